package cn.weldetro.activity;

import android.view.View;

class EditorCommandIListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    EditorCommandIListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the indent command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setIndent();
    }
}
