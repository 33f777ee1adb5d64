/*
 * Click listener that cancels the dialog held by a LoginExpiredFragment; that dialog must be set
 * before any click.
 */
package cn.weldetro.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final LoginExpiredFragment fragment;

	CancelClickListener(LoginExpiredFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.cancel();
	}

}
