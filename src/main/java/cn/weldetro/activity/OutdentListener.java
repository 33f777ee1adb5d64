package cn.weldetro.activity;

import android.view.View;

class OutdentListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    OutdentListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the outdent command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setOutdent();
    }
}
