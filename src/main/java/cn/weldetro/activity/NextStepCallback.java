/*
 * Handles the reply to the account-check activity's request. It logs the whole response and toasts
 * errmsg in either case, but finishes the activity only when errcode is "0".
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class NextStepCallback extends BaseCallback {
	final MarketingAccountCheckActivity activity;

	NextStepCallback(MarketingAccountCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		Log.e("reqeustNextCallback", response.toString());
		String code = response.errcode;
		String message = response.errmsg;
		// A null errcode takes the else branch, because the literal is the receiver of equals.
		if ("0".equals(code)) {
			Toast.makeText(activity,
					message, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, message,
					Toast.LENGTH_SHORT).show();
		}
	}
}
