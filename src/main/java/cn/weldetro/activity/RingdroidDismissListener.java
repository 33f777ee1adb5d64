package cn.weldetro.activity;

import android.content.DialogInterface;

class RingdroidDismissListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity this$0;

    RingdroidDismissListener(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Stops progress reporting but leaves cancelled unset, so a completed load still posts
        // success.
        this.this$0.isRecording = false;
    }
}
