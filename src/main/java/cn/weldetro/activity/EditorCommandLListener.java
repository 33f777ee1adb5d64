package cn.weldetro.activity;

import android.view.View;

class EditorCommandLListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    EditorCommandLListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the centre-align command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setAlignCenter();
    }
}
