/*
 * Click handler that cancels the activity's sessionExpiredDialog, closing it without clearing
 * preferences or opening another screen.
 */
package cn.weldetro.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final BaseActivity activity;

    DialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.sessionExpiredDialog.cancel();
    }
}
