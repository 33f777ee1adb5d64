/*
 * Forwards each tap on the undo control to the activity's editor; the tapped view itself is never
 * read.
 */
package cn.weldetro.activity;

import android.view.View;

class UndoListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    UndoListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the undo command to the editor.
     */
    public void onClick(View v) {
        activity.editor.undo();
    }
}
