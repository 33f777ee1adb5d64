/*
 * Forwards each tap on the redo control to the activity's editor; the tapped view itself is never
 * read.
 */
package cn.weldetro.activity;

import android.view.View;

class RedoListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    RedoListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the redo command to the editor.
     */
    public void onClick(View v) {
        activity.editor.redo();
    }
}
