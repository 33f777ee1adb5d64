package cn.weldetro.activity;

import android.view.View;

class AlignCenterListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    AlignCenterListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the centre-align command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setAlignCenter();
    }
}
