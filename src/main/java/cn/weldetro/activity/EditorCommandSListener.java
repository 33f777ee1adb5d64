package cn.weldetro.activity;

import android.view.View;

class EditorCommandSListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    EditorCommandSListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the subscript command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setSubscript();
    }
}
