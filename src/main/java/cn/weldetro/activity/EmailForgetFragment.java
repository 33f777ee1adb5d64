/*
 * Runs the email branch of password recovery. The user types an email address and taps the button.
 * The address is checked locally for emptiness and format, with a toast on failure; otherwise
 * requestCode is sent with EmailRequestCallback. That callback shows the spinner while the request
 * runs and, on success, shows the EmailForgetDialog, and dismissing that dialog finishes the
 * activity through EmailDismissListener.
 */
package cn.weldetro.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.EmailForgetDialog;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

public class EmailForgetFragment extends LoginExpiredFragment implements
		View.OnClickListener {

	private RelativeLayout loginButton;
	private EditText emailInput;
	/**
	 * Package-private so that EmailRequestCallback can show the dialog after a successful reply.
	 */
	EmailForgetDialog noticeDialog;

	private CircularProgressBar progressBar;
	/**
	 * Field initialisers run when the fragment is constructed, so this listener and
	 * requestCallback exist before any view does.
	 */
	private DialogInterface.OnDismissListener dismissListener = new EmailDismissListener(
			this);

	private void initViews(View rootView) {
		loginButton = (RelativeLayout) rootView.findViewById(R.id.login_btn);
		emailInput = (EditText) rootView.findViewById(R.id.user_email);
		// A new dialog is created each time the view is created; bindListeners then attaches the
		// dismiss listener to that dialog.
		noticeDialog = new EmailForgetDialog(getActivity(),
				R.style.emailForgetDialog);
		progressBar = ((CircularProgressBar) rootView
				.findViewById(R.id.login_loading));
	}

	/**
	 * Disabling the input and the button while a request runs stops a second submission until
	 * hideLoading runs.
	 */
	private void setInputEnabled(boolean enable) {
		emailInput.setEnabled(enable);
		loginButton.setClickable(enable);
	}

	private void bindListeners() {
		loginButton.setOnClickListener(this);
		noticeDialog.setOnDismissListener(dismissListener);
	}

	private BaseCallback requestCallback = new EmailRequestCallback(this);

	private void submitEmail() {
		// trim() makes an input of only spaces count as empty for the check below.
		String email = emailInput.getText().toString().trim();
		if (StringUtils.isEmpty(email)) {
			Toast.makeText(getActivity(), "请输入注册邮箱", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isEmail(email)) {
			Toast.makeText(getActivity(), "请填写正确的邮箱", Toast.LENGTH_SHORT)
					.show();
		} else {
			// This passes 2 with an email address, where PhoneForgetFragment passes 1 with a phone
			// number to the same call.
			WeldeTro.dataApi
					.requestCode(requestCallback, email, 2);
		}
	}

	/**
	 * Called from EmailRequestCallback.onStart and paired with hideLoading; it starts the
	 * spinner's animation and locks the inputs.
	 */
	final void showLoading() {
		((CircularProgressDrawable) progressBar.getIndeterminateDrawable())
				.start();
		progressBar.setVisibility(View.VISIBLE);
		setInputEnabled(false);
	}

	/**
	 * Called on every reply, success or error, so the inputs never stay locked after a response.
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
		case R.id.login_btn:
			submitEmail();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.marketing_forget_email_layout, container, false);
		initViews(rootView);
		bindListeners();
		return rootView;
	}
}
