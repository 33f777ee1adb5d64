package cn.weldetro.activity;

import android.view.View;

class ItalicListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    ItalicListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the italic command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setItalic();
    }
}
