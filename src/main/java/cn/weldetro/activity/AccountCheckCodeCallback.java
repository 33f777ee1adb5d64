/*
 * Handles the reply to a check-code request on the account check screen. On success it starts the
 * screen's shared countdown timer and shows the server's message; on failure it only shows that
 * message.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class AccountCheckCodeCallback extends BaseCallback{
	final MarketingAccountCheckActivity activity;

	AccountCheckCodeCallback(MarketingAccountCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		Log.e("reqeustCheckCodeCallback", response.toString());
		// An errcode of "0" marks success; the message toast appears in both branches, so the user
		// always sees the server's text.
		if ("0".equals(response.errcode)) {
			// Created once and then reused on later successful requests. 60000 ms at 1000 ms
			// intervals gives 60 one-second ticks.
			if (activity.countDownTimer == null) {
				activity.countDownTimer = new CheckCodeCountDownTimer(activity,
						60000L, 1000L);
			}
			activity.countDownTimer.start();
			Toast.makeText(activity, response.errmsg,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, response.errmsg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
