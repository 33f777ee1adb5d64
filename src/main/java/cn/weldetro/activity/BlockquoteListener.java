package cn.weldetro.activity;

import android.view.View;

class BlockquoteListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    BlockquoteListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Sends the blockquote command to the editor.
     */
    public void onClick(View v) {
        this.this$0.editor.setBlockquote();
    }
}
