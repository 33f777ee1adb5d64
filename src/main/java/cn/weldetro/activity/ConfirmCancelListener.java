package cn.weldetro.activity;

import android.view.View;

/**
 * Confirm button: runs the pending action, then closes the dialog.
 */
class ConfirmCancelListener implements View.OnClickListener {
	final SceneListFragment activity;

	ConfirmCancelListener(SceneListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmAction();
		activity.confirmDialog.cancel();
	}
}
