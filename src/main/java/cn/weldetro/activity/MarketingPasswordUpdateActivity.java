/*
 * Changes the account password. initViews binds the three password fields, the submit control and
 * the back button; bindListeners routes their clicks to onClick. Submitting checks the input
 * locally and, only when every check passes, sends the old and new password to WeldeTro.dataApi.
 * PasswordUpdateCallback receives the reply.
 */
package cn.weldetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.material.RippleView;

public class MarketingPasswordUpdateActivity extends BaseActivity {

	private EditText oldPassword, newPassword, confirmPassword;
	private RippleView submitButton;
	private Button backButton;
	private BaseCallback callback = new PasswordUpdateCallback(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		confirmPassword = (EditText) findViewById(R.id.again_password);
		submitButton = (RippleView) findViewById(R.id.submit_btn);
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * The checks run in order. The first one that fails shows its toast and returns, so at most
	 * one message appears per tap.
	 */
	private void submitPasswordUpdate() {
		// All three values are trimmed, and the trimmed text is both checked and sent.
		String oldpassword = oldPassword.getText().toString().trim();
		String newpassword = newPassword.getText().toString().trim();
		String confirmpassword = confirmPassword.getText().toString().trim();

		if (StringUtils.isEmpty(oldpassword)) {
			Toast tt = Toast.makeText(MarketingPasswordUpdateActivity.this,
					"请输入旧密码", Toast.LENGTH_SHORT);
			tt.show();
			return;
		}
		if (StringUtils.isEmpty(newpassword)) {
			Toast tt = Toast.makeText(MarketingPasswordUpdateActivity.this,
					"请输入新密码", Toast.LENGTH_SHORT);
			tt.show();
			return;
		}
		if (StringUtils.isEmpty(confirmpassword)) {
			Toast tt = Toast.makeText(MarketingPasswordUpdateActivity.this,
					"请再次输入新密码", Toast.LENGTH_SHORT);
			tt.show();

			return;
		}

		// The comparison uses the trimmed values, so "abc " and "abc" count as the same password.
		if (!newpassword.equals(confirmpassword)) {
			Toast tt = Toast.makeText(MarketingPasswordUpdateActivity.this,
					"两次输入密码不一样", Toast.LENGTH_SHORT);
			tt.show();
			return;
		}
		// Only the old and new passwords are sent; the confirmation is used only for the local
		// check.
		WeldeTro.dataApi.updatePassword(callback, oldpassword, newpassword);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_password_update_layout;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this screen's own ids are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.submit_btn: {
			submitPasswordUpdate();
			break;
		}
		default:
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
