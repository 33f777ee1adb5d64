/*
 * Sets a new password using the check code that the previous screen put in the "checkCode" extra.
 * attemptReset checks that the two passwords are non-empty, match and are at least 6 characters
 * long. It then calls dataApi.resetPassword with resetCallback. showLoading and hideLoading are
 * package-visible and lock or unlock the form around the request. The back button just closes the
 * screen.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

/**
 * 重置密码
 */
public class MarketingResetPasswordActivity extends BaseActivity {
	// 新密码
	private EditText newPasswordInput;
	// 重复密码
	private EditText againPasswordInput;
	// 提交按钮
	private RelativeLayout submitLayout;
	// 验证码
	private String checkCode;
	// 登录动画
	private CircularProgressBar loadingBar;
	// 返回按钮
	private Button backButton;
	/**
	 * Receives the result of the resetPassword request.
	 */
	private BaseCallback resetCallback = new ResetPasswordCallback(this);

	/**
	 * The back button is left active, so the user can still leave while a request is pending.
	 */
	private void setFormEnabled(boolean enabled) {
		newPasswordInput.setEnabled(enabled);
		againPasswordInput.setEnabled(enabled);
		submitLayout.setClickable(enabled);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		againPasswordInput = (EditText) findViewById(R.id.again_password);
		submitLayout = (RelativeLayout) findViewById(R.id.submit_btn);
		loadingBar = (CircularProgressBar) findViewById(R.id.login_loading);
	}

	private void bindListeners() {
		submitLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 重置密码
	 */
	private void attemptReset() {
		// The match check comes before the length check, unlike the register screen. For example,
		// "abc" and "abcd" get the mismatch toast, while "abc" typed twice gets the length toast.
		String newPassword = newPasswordInput.getText().toString().trim();
		String rePassword = againPasswordInput.getText().toString().trim();
		if (StringUtils.isEmpty(newPassword)) {
			Toast.makeText(MarketingResetPasswordActivity.this, "请输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(rePassword)) {
			Toast.makeText(MarketingResetPasswordActivity.this, "请再次输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(rePassword)) {
			Toast.makeText(MarketingResetPasswordActivity.this, "两次输入密码不一样",
					Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6) {
			Toast.makeText(MarketingResetPasswordActivity.this,
					"密码须由6－32位的数字、字母、特殊字符组成",
					Toast.LENGTH_SHORT).show();
		} else {
			// checkCode is sent as it was received. It is null if the launching intent had no
			// "checkCode" extra.
			WeldeTro.dataApi.resetPassword(resetCallback, checkCode, newPassword);
		}
	}

	/**
	 * 显示加载页面
	 */
	final void showLoading() {
		((CircularProgressDrawable) loadingBar.getIndeterminateDrawable())
				.start();
		loadingBar.setVisibility(View.VISIBLE);
		setFormEnabled(false);
	}

	/**
	 * 隐藏加载页面
	 */
	final void hideLoading() {
		((CircularProgressDrawable) loadingBar.getIndeterminateDrawable()).stopAnimation();
		loadingBar.setVisibility(View.GONE);
		setFormEnabled(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_reset_password_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_btn:
			attemptReset();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read before any request can be made, because attemptReset sends it.
		checkCode = intent.getStringExtra("checkCode");
		initViews();
		bindListeners();
	}
}
