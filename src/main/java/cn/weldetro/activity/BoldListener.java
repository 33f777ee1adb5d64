package cn.weldetro.activity;

import android.view.View;

class BoldListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    BoldListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the bold command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setBold();
    }
}
