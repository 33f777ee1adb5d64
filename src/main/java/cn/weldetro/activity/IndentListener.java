package cn.weldetro.activity;

import android.view.View;

class IndentListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    IndentListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the indent command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setIndent();
    }
}
