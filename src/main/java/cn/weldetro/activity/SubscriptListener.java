/*
 * Forwards each tap on the subscript control to the activity's editor; the tapped view itself is
 * never read.
 */
package cn.weldetro.activity;

import android.view.View;

class SubscriptListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    SubscriptListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the subscript command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setSubscript();
    }
}
