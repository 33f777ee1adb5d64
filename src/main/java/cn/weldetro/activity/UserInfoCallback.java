/*
 * Handles the reply to the account screen's user-info request. The response is logged and passed
 * to the activity's handleResponse, and on success it is parsed into a MarketingUserEntity.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.JsonUtil;

class UserInfoCallback extends BaseCallback {
	final MarketingAccountActivity activity;

	UserInfoCallback(MarketingAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		Log.e("reqeustCheckCodeCallback", response.toString());
		// handleResponse runs for every response, before errcode is checked.
		activity.handleResponse(response);
		if ("0".equals(response.errcode)) {
			MarketingUserEntity user = JsonUtil.fromJson(response._response,
					MarketingUserEntity.class);
			// On errcode "0" the parsed user is shown first and then cached under
			// MarketingUserEntity.class.
			activity.showUserInfo(user);
			CacheUtils.save(MarketingUserEntity.class, user);
		} else {
			// On error nothing is shown or cached beyond the toast of errmsg.
			Toast.makeText(activity, response.errmsg,
					Toast.LENGTH_SHORT).show();
		}
	}

}
