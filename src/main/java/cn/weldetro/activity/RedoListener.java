package cn.weldetro.activity;

import android.view.View;

class RedoListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    RedoListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the redo command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.redo();
    }
}
