/*
 * Registers a new account from a phone number or email and a password typed twice. Submission also
 * requires the terms checkbox to be agreed. attemptRegist runs its checks in a fixed order and
 * shows a toast for the first one that fails. Only when all pass does it call dataApi.register
 * with registCallback. showLoading and hideLoading are package-visible. They swap the button text,
 * start or stop the spinner and lock or unlock the form while a request is pending.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.ServiceAgreementDialog;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

/**
 * 注册页面
 */
public class MarketingRegistActivity extends BaseActivity {
	// 手机号或者邮箱
	private EditText usernameInput;
	// 输入密码
	private EditText passwordInput;
	// 再次输入密码
	private EditText repeatPasswordInput;
	// 服务条款
	private RelativeLayout serviceTermsLayout;
	// 注册按钮
	private RelativeLayout registButton;
	// 同意条款勾选框
	private ImageView serviceImage;
	// 条款内容
	private TextView serviceText;
	// 服务协议
	private ServiceAgreementDialog agreementDialog;
	// 注册文字显示
	private TextView registText;
	// 注册动态
	private CircularProgressBar registLoading;
	// 是否同意条款
	private boolean agreed = true;

	/**
	 * Receives the result of the register request sent by attemptRegist.
	 */
	private BaseCallback registCallback = new RegistCallback(this);

	/**
	 * The register button is disabled through setClickable, not setEnabled. The terms checkbox
	 * image and the terms text are not touched, so they stay tappable while loading.
	 */
	private void setFormEnabled(boolean enabled) {
		usernameInput.setEnabled(enabled);
		passwordInput.setEnabled(enabled);
		repeatPasswordInput.setEnabled(enabled);
		serviceTermsLayout.setEnabled(enabled);
		registButton.setClickable(enabled);
		serviceTermsLayout.setEnabled(enabled);
	}

	private void initViews() {
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		repeatPasswordInput = (EditText) findViewById(R.id.repeat_password);
		serviceTermsLayout = (RelativeLayout) findViewById(R.id.service_terms);
		registButton = (RelativeLayout) findViewById(R.id.regist_btn);
		serviceImage = (ImageView) findViewById(R.id.service_img);
		registLoading = (CircularProgressBar) findViewById(R.id.regist_loading);
		registText = (TextView) findViewById(R.id.regist_text);
		serviceText = (TextView) findViewById(R.id.service_text);
		agreementDialog = new ServiceAgreementDialog(this,
				R.style.emailForgetDialog);
	}

	private void bindListeners() {
		registButton.setOnClickListener(this);
		serviceImage.setOnClickListener(this);
		serviceText.setOnClickListener(this);
	}

	/**
	 * 注册
	 */
	private void attemptRegist() {
		// All three values are trimmed. Spaces at either end of a password are dropped both for
		// the checks and for the request.
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String repeatPassword = repeatPasswordInput.getText().toString().trim();
		if (StringUtils.isEmpty(username)) {
			Toast.makeText(MarketingRegistActivity.this, "输入手机号或邮箱注册",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isPhoneNumber(username)
				|| StringUtils.isEmail(username)) {
			if (StringUtils.isEmpty(password)) {
				Toast.makeText(MarketingRegistActivity.this, "请输入密码",
						Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				Toast.makeText(MarketingRegistActivity.this,
						"密码须由6－32位的数字、字母、特殊字符组成",
						Toast.LENGTH_SHORT).show();
			} else if (StringUtils.isEmpty(repeatPassword)) {
				Toast.makeText(MarketingRegistActivity.this, "请再次输入密码",
						Toast.LENGTH_SHORT).show();
			} else if (!password.equals(repeatPassword)) {
				Toast.makeText(MarketingRegistActivity.this, "两次密码输入不一致",
						Toast.LENGTH_SHORT).show();
			} else if (!agreed) {
				Toast.makeText(MarketingRegistActivity.this,
						"您必须同意软件使用条款才能完成注册", Toast.LENGTH_SHORT).show();
			} else {
				WeldeTro.dataApi.register(registCallback, username,
						password);
			}
		} else {
			Toast.makeText(MarketingRegistActivity.this, "账号仅能是手机号或邮箱",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 显示注册加载页面
	 */
	final void showLoading() {
		registText.setText("注册中...");
		((CircularProgressDrawable) registLoading.getIndeterminateDrawable())
				.start();
		// Starts the drawable's animation and shows the spinner, then locks the form, so a second
		// tap cannot send a duplicate request.
		registLoading.setVisibility(View.VISIBLE);
		setFormEnabled(false);
	}

	/**
	 * 隐藏注册加载页面
	 */
	final void hideLoading() {
		((CircularProgressDrawable) registLoading.getIndeterminateDrawable())
				.stopAnimation();
		// Reverses showLoading: it hides the spinner, restores the button text and unlocks the
		// form.
		registLoading.setVisibility(View.GONE);
		registText.setText("注册");
		setFormEnabled(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_regist_layout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.regist_btn:
			attemptRegist();
			break;
		case R.id.service_img:
			// The image shown is the opposite of the current state, and then the flag flips. With
			// agreed true, a tap shows the unselected image and sets agreed to false.
			if (agreed) {
				serviceImage.setBackgroundResource(R.drawable.multiselect);
			} else {
				serviceImage
						.setBackgroundResource(R.drawable.multiselect_selected);
			}
			agreed = !agreed;
			break;
		case R.id.service_text:
			// show() runs before the size is set, so the new height is applied to a window that is
			// already displayed. For example, a display 1920 pixels high gives a dialog height of
			// 1632.
			agreementDialog.show();
			// 使Dialog高度为屏幕0.85
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			Window dialogWindow = agreementDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 高度为屏幕0.85
			lp.height = (int) (display.getHeight() * 0.85);
			dialogWindow.setAttributes(lp);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be found before listeners are attached to them.
		initViews();
		bindListeners();
	}

}
