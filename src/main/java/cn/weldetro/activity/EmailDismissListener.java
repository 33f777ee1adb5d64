/*
 * When the notice dialog of EmailForgetFragment is dismissed, finishes the activity that hosts it,
 * so closing the success notice also closes the recovery screen.
 */
package cn.weldetro.activity;

import android.content.DialogInterface;

class EmailDismissListener implements DialogInterface.OnDismissListener {
	
	final EmailForgetFragment fragment;
	
	EmailDismissListener(EmailForgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.getActivity().finish();
	}

}
