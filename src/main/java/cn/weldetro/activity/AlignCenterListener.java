/*
 * Click listener for the rich-text editor screen; every click applies centre alignment through the
 * editor field of MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class AlignCenterListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    AlignCenterListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the centre-align command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setAlignCenter();
    }
}
