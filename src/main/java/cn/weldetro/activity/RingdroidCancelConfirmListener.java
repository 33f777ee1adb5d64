package cn.weldetro.activity;

import android.content.DialogInterface;

class RingdroidCancelConfirmListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity this$0;

    RingdroidCancelConfirmListener(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
        // isRecording false makes onProgress return false.
        this.this$0.isRecording = false;
        // cancelled makes the loader thread finish the activity instead of posting success.
        this.this$0.cancelled = true;
    }
}
