/*
 * Handles the server's reply to a phone verification-code request. If errcode is "0", it starts
 * the fragment's one-minute resend countdown; otherwise it shows the server's errmsg in a short
 * toast.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

class CheckCodeCallback extends BaseCallback {
	
	final PhoneForgetFragment fragment;
	
	CheckCodeCallback(PhoneForgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		Log.e("reqeustCheckCodeCallback", response.toString());
		if ("0".equals(response.errcode)) {
			// The timer is created once per fragment and then reused, so each later successful
			// request restarts the same countdown of 60000 ms with a tick every 1000 ms.
			if (fragment.countDownTimer == null) {
				fragment.countDownTimer = new CheckCodeTimer(fragment,
						1000 * 60, 1000);
			}
			fragment.countDownTimer.start();
		} else {
			Toast.makeText(fragment.activity, response.errmsg, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
