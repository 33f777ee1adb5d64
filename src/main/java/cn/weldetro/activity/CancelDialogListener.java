package cn.weldetro.activity;

import android.view.View;

/**
 * Cancel button: closes the confirm dialog without running any action.
 */
class CancelDialogListener implements View.OnClickListener {
	final SceneListFragment activity;

	CancelDialogListener(SceneListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.cancel();
	}
}
