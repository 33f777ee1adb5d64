/*
 * Drives PhoneForgetFragment's code button while a resend countdown runs. Each tick disables the
 * button, greys it and shows the whole seconds left. When the time runs out, the button is enabled
 * again and gets back its get-code label, selector background and orange text colour.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;

import cn.weldetro.R;

class CheckCodeTimer extends CountDownTimer {
	
	final PhoneForgetFragment fragment;

	public CheckCodeTimer(PhoneForgetFragment fragment, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onFinish() {
		fragment.checkCodeButton.setEnabled(true);
		fragment.checkCodeButton.setText("获取验证码");
		fragment.checkCodeButton
				.setBackgroundResource(R.xml.marketing_check_code_selector);
		fragment.checkCodeButton.setTextColor(0xFFF15B29);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onTick(long millisUntilFinished) {
		// This runs on every tick, not just the first, so the button goes back to disabled one
		// tick after any other code enables it.
		fragment.checkCodeButton.setEnabled(false);
		fragment.checkCodeButton
				.setBackgroundResource(R.drawable.check_code_clickable);
		fragment.checkCodeButton.setTextColor(Color.LTGRAY);
		// Integer division truncates, so 59999 ms remaining shows as 59 and the last tick before
		// finish can show 0.
		fragment.checkCodeButton
				.setText("重新获取(" + (millisUntilFinished / 1000) + ")秒");
	}

}
