/*
 * Handles the password-reset reply: an expired session is checked first, and then the loading
 * indicator is hidden. On errcode 0 the returned user is parsed and logged, a success toast shows
 * and the screen finishes; otherwise the server message is toasted.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;

class ResetPasswordCallback extends BaseCallback {
	final MarketingResetPasswordActivity activity;

	ResetPasswordCallback(MarketingResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		// handleResponse only shows a dialog and does not stop this method, so an expired session
		// also gets the errmsg toast below.
		activity.handleResponse(response);
		activity.hideLoading();
		String errorCode = response.errcode;
		String message = response.errmsg;
		if ("0".equals(errorCode)) {
			MarketingUserEntity user = JsonUtil.fromJson(response._response,
					MarketingUserEntity.class);
			Log.e("change password", user.toString());
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
