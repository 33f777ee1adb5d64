/*
 * Handles the password-change reply: on errcode 0 it parses and logs the returned user, shows a
 * success toast and finishes the activity; any other code toasts errmsg and leaves the screen
 * open.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;

class PasswordUpdateCallback extends BaseCallback {
	final MarketingPasswordUpdateActivity activity;

	PasswordUpdateCallback(MarketingPasswordUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		String errorCode = response.errcode;
		String message = response.errmsg;
		// handleResponse is not called here, so an expired session only shows the errmsg toast.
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
