/*
 * Click listener for the rich-text editor screen; every click turns on block quoting through the
 * editor field of MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class BlockquoteListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    BlockquoteListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the blockquote command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setBlockquote();
    }
}
