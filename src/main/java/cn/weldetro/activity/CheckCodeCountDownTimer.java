/*
 * Drives the verification-code button of MarketingAccountCheckActivity from a countdown. Every
 * tick keeps the button disabled and grey and shows the remaining seconds. When the countdown
 * finishes, the button is re-enabled with its selector background, orange text and request label.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;

import cn.weldetro.R;

class CheckCodeCountDownTimer extends CountDownTimer {
	final MarketingAccountCheckActivity accountActivity;

	public CheckCodeCountDownTimer(MarketingAccountCheckActivity accountCheckActivity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.accountActivity = accountCheckActivity;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onFinish() {
		accountActivity.checkCodeButton.setEnabled(true);
		accountActivity.checkCodeButton.setText("获取验证码");
		accountActivity.checkCodeButton.setBackgroundResource(R.xml.marketing_check_code_selector);
		//倒计时为0时验证码按钮的颜色
		accountActivity.checkCodeButton.setTextColor(0xFFF15B29);
	}

	/**
	 * Seconds use integer division, so 4500 ms left shows 4.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void onTick(long millisUntilFinished) {
		accountActivity.checkCodeButton.setEnabled(false);
		accountActivity.checkCodeButton.setBackgroundResource(R.drawable.check_code_clickable);
		//倒计时中验证码按钮的颜色
		accountActivity.checkCodeButton.setTextColor(Color.LTGRAY);
		//倒计时中验证码按钮的显示文本
		accountActivity.checkCodeButton.setText("重新获取"+"(" + millisUntilFinished / 1000 + ")秒");
	}
}
