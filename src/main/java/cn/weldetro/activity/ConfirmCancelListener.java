/*
 * Confirm handler: it runs the fragment's confirmAction first and cancels the dialog only after
 * that call returns.
 */
package cn.weldetro.activity;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
	final SceneListFragment fragment;

	ConfirmCancelListener(SceneListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmAction();
		fragment.confirmDialog.cancel();
	}
}
