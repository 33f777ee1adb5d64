/*
 * Login screen. attemptLogin checks that both fields are non-empty after trimming, then starts the
 * request with LoginCallback, which calls showLoading when the request starts and hideLoading when
 * the reply arrives. While loading, the inputs and button are turned off so a second login cannot
 * start. A RESULT_OK from LoginCallback or from the registration screen closes this screen with
 * RESULT_OK, so the caller only checks the result code.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

/**
 * 登录页面
 */
public class MarketingLoginActivity extends BaseActivity {
	// 注册页面请求码
	private static final int REQUEST_REGIST = 1;
	// 手机号或者邮箱
	private EditText usernameInput;
	// 输入密码
	private EditText passwordInput;
	// 登录按钮
	private RelativeLayout loginButton;
	// 登录文字显示
	private TextView loginText;
	// 登录动态
	private CircularProgressBar loginLoading;
	// 注册
	private TextView registText;
	// 忘记密码
	private TextView forgetText;

	private BaseCallback loginCallback = new LoginCallback(this);

	/**
	 * Called with false while a login request runs and with true when its reply arrives. The
	 * button is made unclickable rather than disabled.
	 */
	private void setFormEnabled(boolean enabled) {
		usernameInput.setEnabled(enabled);
		passwordInput.setEnabled(enabled);
		loginButton.setClickable(enabled);
	}

	private void initViews() {
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (RelativeLayout) findViewById(R.id.login_btn);
		loginText = (TextView) findViewById(R.id.login_text);
		loginLoading = (CircularProgressBar) findViewById(R.id.login_loading);
		registText = (TextView) findViewById(R.id.regist);
		forgetText = (TextView) findViewById(R.id.forget);
	}

	private void bindListeners() {
		loginButton.setOnClickListener(this);
		registText.setOnClickListener(this);
		forgetText.setOnClickListener(this);
	}

	/**
	 * 登录
	 */
	private void attemptLogin() {
		// Because of the trim, input made only of spaces counts as empty, and the trimmed password
		// is the one sent.
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// The username is checked first, so when both fields are empty only the username prompt
		// appears.
		if (StringUtils.isEmpty(username)) {
			Toast.makeText(MarketingLoginActivity.this, "请输入手机号或邮箱",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(MarketingLoginActivity.this, "请输入密码",
					Toast.LENGTH_SHORT).show();
		} else {
			WeldeTro.dataApi.login(loginCallback, username, password);
		}
	}

	/**
	 * 显示登录加载页面
	 */
	final void showLoading() {
		loginText.setText("登录中...");
		((CircularProgressDrawable) loginLoading.getIndeterminateDrawable())
				.start();
		loginLoading.setVisibility(View.VISIBLE);
		setFormEnabled(false);
	}

	/**
	 * 隐藏登录加载页面
	 */
	final void hideLoading() {
		((CircularProgressDrawable) loginLoading.getIndeterminateDrawable())
				.stopAnimation();
		// LoginCallback calls hideLoading before it checks errcode, so the form comes back in
		// every outcome.
		loginLoading.setVisibility(View.GONE);
		loginText.setText("登录");
		setFormEnabled(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_login_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.login_btn:
			attemptLogin();
			break;
		case R.id.regist:
			intent.setClass(this, MarketingRegistActivity.class);
			// Started for a result so that a successful registration also ends this login screen;
			// see onActivityResult.
			startActivityForResult(intent, REQUEST_REGIST);
			break;
		case R.id.forget:
			intent.setClass(this, MarketingForgetActivity.class);
			// Forgot-password starts without a result, so returning from it leaves this screen
			// unchanged.
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功即已登录
		if (requestCode == REQUEST_REGIST && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}

}
