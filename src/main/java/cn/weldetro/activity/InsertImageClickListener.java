package cn.weldetro.activity;

import android.view.View;

class InsertImageClickListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    InsertImageClickListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Like the link button, always inserts the same fixed image and alt text. No user input is read.
     */
    public void onClick(View v) {
        this.this$0.editor.insertImage("https://links.example/sample.png", "sample");
    }
}
