package cn.weldetro.activity;

import android.view.View;

class UndoListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    UndoListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the undo command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.undo();
    }
}
