package cn.weldetro.activity;

import android.view.View;

/**
 * Click handler that sends the strike-through command to the rich-text editor.
 */
class StrikethroughListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    StrikethroughListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.editor.setStrikeThrough();
    }
}
