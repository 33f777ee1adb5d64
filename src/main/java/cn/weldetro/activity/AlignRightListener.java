package cn.weldetro.activity;

import android.view.View;

class AlignRightListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    AlignRightListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the right-align command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setAlignRight();
    }
}
