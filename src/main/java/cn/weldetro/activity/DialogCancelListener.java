package cn.weldetro.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final BaseActivity this$0;

    DialogCancelListener(BaseActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Only closes the dialog. Preferences and login state stay unchanged.
        this.this$0.sessionExpiredDialog.cancel();
    }
}
