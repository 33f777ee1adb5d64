/*
 * Verifies a phone number by SMS code. One button validates the typed number and asks the data API
 * to send a code. The other validates both fields and submits the code. onClick dispatches by
 * button id, and both requests report back through callbacks built with this activity.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.ui.widget.material.RippleView;
import cn.weldetro.animation.StringUtils;

/**
 * 验证手机
 *
 */
public class MarketingAccountCheckActivity extends BaseActivity {
	Button checkCodeButton;
	CheckCodeCountDownTimer countDownTimer;
	private EditText phoneInput;
	private EditText codeInput;
	private RippleView checkOverButton;	// 验证完毕按钮
	
	/**
	 * Each callback is created once and reused for every send or submit.
	 */
	private BaseCallback sendCodeCallback = new AccountCheckCodeCallback(this);
	private BaseCallback verifyCallback = new NextStepCallback(this);
	
	private void initViews() {
		checkCodeButton = (Button) findViewById(R.id.check_code_btn);
		phoneInput = (EditText) findViewById(R.id.phone_no);
		codeInput = (EditText) findViewById(R.id.check_code);
		checkOverButton = (RippleView) findViewById(R.id.check_over_btn);
	}
	
	private void bindListeners() {
		checkCodeButton.setOnClickListener(this);
		checkOverButton.setOnClickListener(this);
	}
	
	/**
	 * 处理发送验证码
	 */
	private void sendCode() {
		// Trimmed so stray spaces do not fail isPhoneNumber.
		String phoneNoStr = phoneInput.getText().toString().trim();
		// 验证错误
		if (StringUtils.isEmpty(phoneNoStr)) {
			Toast.makeText(this, "请输入注册或者认证的手机号", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isPhoneNumber(phoneNoStr)) {
			Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			WeldeTro.dataApi.sendCheckCode(sendCodeCallback, phoneNoStr);
		}
	}
	
	/**
	 * 提交验证码
	 */
	private void verifyCode() {
		// Both fields are trimmed, so surrounding spaces neither make a field look filled nor
		// break isPhoneNumber.
		String codeStr = codeInput.getText().toString().trim();
		String phoneNoStr = phoneInput.getText().toString().trim();
		// 验证错误
		if (StringUtils.isEmpty(codeStr)) {
			Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(phoneNoStr)) {
			Toast.makeText(this, "请输入注册或者认证的手机号", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isPhoneNumber(phoneNoStr)) {
			Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			// The phone must pass the same checks as in sendCode, but only the code string is
			// passed to verifyCheckCode.
			WeldeTro.dataApi.verifyCheckCode(verifyCallback, codeStr);
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.marketing_account_check_layout;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.check_code_btn:
				sendCode();
				break;
			case R.id.check_over_btn:
				verifyCode();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}

}
