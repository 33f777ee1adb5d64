package cn.weldetro.activity;

import android.view.View;

class HeadingTwoListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    HeadingTwoListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Asks the editor for heading level 2 on the current block.
     */
    public void onClick(View v) {
        this.this$0.editor.setHeading(2);
    }
}
