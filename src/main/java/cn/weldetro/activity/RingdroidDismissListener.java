/*
 * Dialog button handler that only clears isRecording, so the next onProgress returns false; unlike
 * the cancel listener it leaves cancelled unset.
 */
package cn.weldetro.activity;

import android.content.DialogInterface;

class RingdroidDismissListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity activity;

    RingdroidDismissListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.isRecording = false;
    }
}
