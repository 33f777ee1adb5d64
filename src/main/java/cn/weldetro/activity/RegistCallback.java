/*
 * Handles the registration reply. The loading indicator shown on start is hidden for every reply.
 * On errcode 0 it caches the returned user, sets the global login flag and finishes with
 * RESULT_OK; otherwise it toasts the server message and the screen stays open.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;

class RegistCallback extends BaseCallback {
	final MarketingRegistActivity activity;

	RegistCallback(MarketingRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		activity.hideLoading();
		String errorCode = response.errcode;
		String message = response.errmsg;
		if ("0".equals(errorCode)) {
			Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
			MarketingUserEntity user = JsonUtil.fromJson(response._response, MarketingUserEntity.class);
			CacheUtils.save(MarketingUserEntity.class, user);
			WeldeTro.loggedIn = true;
			// RESULT_OK is set only on this success path.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
