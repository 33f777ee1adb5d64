/*
 * Runs the phone branch of password recovery. Tapping the code button checks the phone number
 * locally and sends requestCode with CheckCodeCallback; on success that callback starts a
 * CheckCodeTimer, which locks the button and counts down on it. Tapping next checks the code, then
 * the number, and sends verifyCode with ResetCodeCallback, which shows the spinner and, on
 * success, opens MarketingResetPasswordActivity. checkCodeButton and countDownTimer are
 * package-private because the timer and that callback change them directly.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

public class PhoneForgetFragment extends LoginExpiredFragment implements
		View.OnClickListener {

	/**
	 * The timer's onTick and onFinish change this button's state, label and colours directly.
	 */
	Button checkCodeButton;
	private EditText phoneInput;
	private EditText codeInput;
	private RelativeLayout nextButton;

	/**
	 * This stays null until the first successful code request; CheckCodeCallback then creates it
	 * and reuses it from then on.
	 */
	CheckCodeTimer countDownTimer;
	private CircularProgressBar progressBar;

	private void initViews(View rootView) {
		checkCodeButton = (Button) rootView.findViewById(R.id.check_code_btn);
		phoneInput = (EditText) rootView.findViewById(R.id.phone_no);
		codeInput = (EditText) rootView.findViewById(R.id.check_code);
		nextButton = (RelativeLayout) rootView.findViewById(R.id.next_btn);
		progressBar = ((CircularProgressBar) rootView
				.findViewById(R.id.login_loading));
	}

	/**
	 * During a countdown, passing true re-enables checkCodeButton only until the timer's next tick
	 * disables it again.
	 */
	private void setInputEnabled(boolean enable) {
		phoneInput.setEnabled(enable);
		codeInput.setEnabled(enable);
		checkCodeButton.setEnabled(enable);
		nextButton.setClickable(enable);
	}

	private void bindListeners() {
		checkCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Created when the fragment is constructed, so the same callback object serves every code
	 * request this fragment makes.
	 */
	private BaseCallback checkCodeCallback = new CheckCodeCallback(this);

	private void requestCheckCode() {
		// trim() makes an input of only spaces count as empty for the check below.
		String phoneNo = phoneInput.getText().toString().trim();
		if (StringUtils.isEmpty(phoneNo)) {
			Toast.makeText(activity, "请输入注册或者认证的手机号", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isPhoneNumber(phoneNo)) {
			Toast.makeText(activity, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			// This passes 1 with a phone number, where EmailForgetFragment passes 2 with an email
			// address to the same call.
			WeldeTro.dataApi.requestCode(checkCodeCallback, phoneNo,
					1);
		}
	}

	private BaseCallback resetCallback = new ResetCodeCallback(this);

	private void submitCheckCode() {
		String code = codeInput.getText().toString().trim();
		// The number is read again here, not taken from the code request, so the current field
		// value is sent with the code.
		String phoneNo = phoneInput.getText().toString().trim();
		// The code is checked first, so an empty code stops here before the phone number is
		// checked at all.
		if (StringUtils.isEmpty(code)) {
			Toast.makeText(activity, "请先获取验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(phoneNo)) {
			Toast.makeText(activity, "请输入注册或者认证的手机号", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isPhoneNumber(phoneNo)) {
			Toast.makeText(activity, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			WeldeTro.dataApi.verifyCode(resetCallback, phoneNo, code);
		}
	}
	
	/**
	 * Called from ResetCodeCallback.onStart; it locks all four controls until hideLoading runs on
	 * the reply.
	 */
	final void showLoading() {
		((CircularProgressDrawable) progressBar.getIndeterminateDrawable())
				.start();
		progressBar.setVisibility(View.VISIBLE);
		setInputEnabled(false);
	}

	/**
	 * Called on every verify reply, success or error, so the inputs become usable again.
	 */
	final void hideLoading() {
		((CircularProgressDrawable) progressBar.getIndeterminateDrawable())
				.stopAnimation();
		progressBar.setVisibility(View.GONE);
		setInputEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_code_btn:
			requestCheckCode();
			break;
		case R.id.next_btn:
			submitCheckCode();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.marketing_forget_phone_layout, container, false);
		initViews(rootView);
		bindListeners();
		return rootView;
	}

}
