/*
 * Links the email code request to EmailForgetFragment. It shows the spinner when the request
 * starts and hides it on any reply; errcode "0" then shows the notice dialog, and anything else is
 * shown as the server's errmsg in a toast.
 */
package cn.weldetro.activity;

import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class EmailRequestCallback extends BaseCallback {
	
	final EmailForgetFragment fragment;

	EmailRequestCallback(EmailForgetFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStart() {
		fragment.showLoading();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		// The spinner is hidden before branching, so the controls are usable again after a failure
		// too.
		fragment.hideLoading();
		String errcode = response.errcode;
		if ("0".equals(errcode)) {
			fragment.noticeDialog.show();
		} else {
			Toast.makeText(fragment.getActivity(), response.errmsg,
					Toast.LENGTH_SHORT).show();
		}
	}

}
