package cn.weldetro.activity;

import android.view.View;

/**
 * Click handler that sends the underline command to the rich-text editor.
 */
class UnderlineListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    UnderlineListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.editor.setUnderline();
    }
}
