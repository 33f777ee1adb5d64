/*
 * Click listener for the rich-text editor screen; every click applies bold through the editor
 * field of MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class BoldListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    BoldListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the bold command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setBold();
    }
}
