/*
 * Handles the reply to verifyCode. It shows the spinner when the request starts and hides it on
 * any reply. On errcode "0" it reads the string member "code" from the JSON body _response, passes
 * it as the "checkCode" extra to MarketingResetPasswordActivity and finishes the current activity;
 * otherwise it shows errmsg in a toast.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.weldetro.entity.MarketingResponseEntity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ResetCodeCallback extends BaseCallback {
	
	final PhoneForgetFragment fragment;
	
	ResetCodeCallback(PhoneForgetFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		fragment.showLoading();
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		fragment.hideLoading();
		String errcode = response.errcode;
		String errmsg = response.errmsg;
		if ("0".equals(errcode)) {
			JsonParser parser = new JsonParser();
			// The body must be a JSON object with a "code" member; the server's value, not the
			// code the user typed, goes to the next screen.
			JsonObject object = parser.parse(response._response).getAsJsonObject();
			String code = object.get("code").getAsString();
			Intent intent = new Intent();
			intent.putExtra("checkCode", code);
			intent.setClass(fragment.activity,
					MarketingResetPasswordActivity.class);
			fragment.startActivity(intent);
			// Finishing after starting the reset screen removes this screen from the back stack,
			// so Back from the reset screen does not return here.
			fragment.activity.finish();
		} else {
			Toast.makeText(fragment.activity, errmsg, Toast.LENGTH_SHORT).show();
		}
	}

}
