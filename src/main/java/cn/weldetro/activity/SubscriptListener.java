package cn.weldetro.activity;

import android.view.View;

class SubscriptListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    SubscriptListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the subscript command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setSubscript();
    }
}
