/*
 * Click handler that cancels the owning fragment's confirmation dialog without running its action.
 */
package cn.weldetro.activity;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final SceneListFragment fragment;

	CancelDialogListener(SceneListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.cancel();
	}
}
