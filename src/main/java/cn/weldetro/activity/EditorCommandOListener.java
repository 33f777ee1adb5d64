package cn.weldetro.activity;

import android.view.View;

class EditorCommandOListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    EditorCommandOListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the undo command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.undo();
    }
}
