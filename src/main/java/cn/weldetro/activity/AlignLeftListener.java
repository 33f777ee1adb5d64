/*
 * Click listener for the rich-text editor screen; every click applies left alignment through the
 * editor field of MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class AlignLeftListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    AlignLeftListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the left-align command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setAlignLeft();
    }
}
