/*
 * Click listener for the rich-text editor screen; every click applies right alignment through the
 * editor field of MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class AlignRightListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    AlignRightListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the right-align command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setAlignRight();
    }
}
