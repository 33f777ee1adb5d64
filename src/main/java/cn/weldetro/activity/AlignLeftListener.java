package cn.weldetro.activity;

import android.view.View;

class AlignLeftListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    AlignLeftListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the left-align command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setAlignLeft();
    }
}
