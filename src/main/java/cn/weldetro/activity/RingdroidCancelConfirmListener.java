/*
 * Dialog button handler that stops recording and sets the activity's cancelled flag, whichever
 * button was pressed.
 */
package cn.weldetro.activity;

import android.content.DialogInterface;

class RingdroidCancelConfirmListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity activity;

    RingdroidCancelConfirmListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // isRecording false makes onProgress return false.
        this.activity.isRecording = false;
        this.activity.cancelled = true;
    }
}
