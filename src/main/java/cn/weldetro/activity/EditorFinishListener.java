/*
 * Dialog button handler that closes the editor activity for any button, since the which argument
 * is ignored.
 */
package cn.weldetro.activity;

import android.content.DialogInterface;

class EditorFinishListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity activity;

    EditorFinishListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
