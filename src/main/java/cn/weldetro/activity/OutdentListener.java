/*
 * Forwards each tap on the outdent control to the activity's editor; the tapped view itself is
 * never read.
 */
package cn.weldetro.activity;

import android.view.View;

class OutdentListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    OutdentListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the outdent command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setOutdent();
    }
}
