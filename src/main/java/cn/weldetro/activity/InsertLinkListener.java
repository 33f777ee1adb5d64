package cn.weldetro.activity;

import android.view.View;

class InsertLinkListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    InsertLinkListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Always inserts the same fixed link and label. No user input is read.
     */
    public void onClick(View v) {
        this.this$0.editor.insertLink("https://links.example/sample", "sample");
    }
}
