/*
 * Handles the login reply for MarketingLoginActivity. The loading state starts in onStart and ends
 * on every reply. On errcode "0" the user is parsed and cached, the global loggedIn flag is set,
 * and the login screen closes with RESULT_OK.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;

/**
 * Handles the reply to a login.
 */
class LoginCallback extends BaseCallback {
	final MarketingLoginActivity activity;

	LoginCallback(MarketingLoginActivity activity) {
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
		if ("0".equals(response.errcode)) {
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			// 缓存用户，同时写入 uid、mobile_token、username
			MarketingUserEntity user = JsonUtil.fromJson(response._response, MarketingUserEntity.class);
			CacheUtils.save(MarketingUserEntity.class, user);
			// MarketingHomeActivity reads this flag to decide between the account or scene screens
			// and the login screen.
			WeldeTro.loggedIn = true;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
