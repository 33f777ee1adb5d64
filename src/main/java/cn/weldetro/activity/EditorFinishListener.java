package cn.weldetro.activity;

import android.content.DialogInterface;

class EditorFinishListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity this$0;

    EditorFinishListener(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any button of this dialog closes the activity. which is ignored.
        this.this$0.finish();
    }
}
