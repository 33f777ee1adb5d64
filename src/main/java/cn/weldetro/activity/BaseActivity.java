/*
 * Base activity for the app's screens: onCreate inflates the layout that a subclass names through
 * getLayoutId and wires an optional back button to finish the activity. Subclasses and request
 * callbacks call its shared helpers. handleResponse turns the expired-session error code into a
 * blocking dialog, the two update dialogs send their button taps to listener objects built with
 * this activity, and startApkUpdate hands a version's file name and download URL to a service.
 * resetAppState wipes stored preferences, and showProgress and hideProgress drive an optional
 * circular spinner.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingVersionEntityn;
import cn.weldetro.service.MarketingApkUpdateService;
import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public abstract class BaseActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Optional spinner that subclasses assign; while it is null, showProgress and hideProgress do
	 * nothing.
	 */
	protected CircularProgressBar progressBar;
	// 返回按钮
	private Button backButton;
	/**
	 * Each builder is reassigned every time its matching show method runs, so it holds the most
	 * recently built dialog, or null before the first call.
	 */
	public NiftyDialogBuilder sessionExpiredDialog;
	public NiftyDialogBuilder updateDialog;
	public NiftyDialogBuilder upgradeDialog;

	public abstract int getLayoutId();

	/**
	 * The listeners are built once, when the activity object is constructed, and each receives
	 * this activity; the same instance is reused every time its dialog is shown.
	 */
	private View.OnClickListener sessionOkListener = new LogoutConfirmListener(this);
	private View.OnClickListener sessionCancelListener = new DialogCancelListener(
			this);
	private View.OnClickListener updateOkListener = new UpdateConfirmClickListener(
			this);
	private View.OnClickListener upgradeOkListener = new UpgradeConfirmClickListener(
			this);
	private View.OnClickListener upgradeCancelListener = new DialogDismissClickListener(
			this);

	// 检查服务器返回是否有错
	public void handleResponse(MarketingResponseEntity response) {
		// Only the expired-session code is acted on here; success and every other code are left
		// for the caller to handle.
		String errorCode = response.errcode;
		// 登录失效判断
		if ("10004".equals(errorCode)) {
			showSessionExpiredDialog();
		}
	}

	protected MarketingVersionEntityn versionEntity;

	public void startApkUpdate(MarketingVersionEntityn versionEntity) {
		Intent intent = new Intent(this,MarketingApkUpdateService.class);
		// The file name is built from the version string, so version 2.1 gives
		// markegingapp_2.1.apk.
		intent.putExtra("Key_App_Name", "markegingapp_" +
				versionEntity.getVersion() + ".apk");
		intent.putExtra("Key_Down_Url",
				versionEntity.getDownload_url());
		startService(intent);
	}

	public void showUpdateDialog(final String message) {

		updateDialog = NiftyDialogBuilder.getInstance(this);
		Effectstype effect = Effectstype.Newspager;
		// This dialog cannot be dismissed by the back key or by an outside touch, and its only
		// button is wired to updateOkListener.
		updateDialog
				.withTitle("版本更新提示")
				.withTitleColor("#FF666666")
				.withDividerColor("#11000000")
				.withMessage(message)
				.withMessageColor("#FF666666")
				.withDialogColor("#FFEEEEEE")
				.withIcon(getResources().getDrawable(R.drawable.icon))
				.isCancelableOnTouchOutside(false).isCancelable(false)
				.withDuration(700).withEffect(effect).withButton1Text("确定")
				.setButton1Click(updateOkListener);
		// The dialog is not shown while the activity is finishing, because its window is going
		// away.
		if (!isFinishing()) {
			updateDialog.show();
		}
	}

	/**
	 * Clears every stored preference and the login flag but keeps is_first: the flag is read
	 * before the clear and written back in a second commit, so a value that was never set comes
	 * back as false.
	 */
	public void resetAppState() {
		// 重置状态
		// 清理偏好设置
		boolean is_first = WeldeTro.preferences.getBoolean("is_first",
				false);
		WeldeTro.preferences.edit().clear().commit();
		// 重置登录状态
		WeldeTro.loggedIn = false;
		WeldeTro.preferences.edit().putBoolean("is_first", is_first)
				.commit();
	}

	public void showUpgradeDialog(String message) {
		upgradeDialog = NiftyDialogBuilder.getInstance(this);
		Effectstype effect = Effectstype.Slideright;
		// Unlike the update dialog, this one closes on an outside touch and has a cancel button
		// wired to upgradeCancelListener.
		upgradeDialog
				.withTitle("版本更新提示")
				.withTitleColor("#FF666666")
				.withDividerColor("#11000000")
				.withMessage(message)
				.withMessageColor("#FF666666")
				.withDialogColor("#FFEEEEEE")
				.withIcon(getResources().getDrawable(R.drawable.icon))
				.isCancelableOnTouchOutside(true).withDuration(700)
				.withEffect(effect).withButton1Text("确定")
				.withButton2Text("取消").setButton1Click(upgradeOkListener)
				.setButton2Click(upgradeCancelListener);
		upgradeDialog.show();
	}

	/**
	 * Empty hook that does no work here; subclasses can override it.
	 */
	public void onTaskEvent(int type, int code, String type_id, String... data) {

	}

	public void showSessionExpiredDialog() {
		sessionExpiredDialog = NiftyDialogBuilder.getInstance(this);
		Effectstype effect = Effectstype.Newspager;
		// The user cannot dismiss this dialog by touching outside it or pressing back, so it stays
		// open until the confirm button runs sessionOkListener.
		sessionExpiredDialog
				.withTitle("Marketing app")
				.withTitleColor("#FF666666")
				.withDividerColor("#11000000")
				.withMessage("您的本次登录已失效，请重新登录？")
				.withMessageColor("#FF666666")
				.withDialogColor("#FFEEEEEE")
				.withIcon(getResources().getDrawable(R.drawable.icon))
				.isCancelableOnTouchOutside(false).isCancelable(false)
				.withDuration(700).withEffect(effect).withButton1Text("确定")
				.setButton1Click(sessionOkListener)
				.setButton2Click(sessionCancelListener);

		if (!isFinishing()) {
			sessionExpiredDialog.show();
		}

	}

	protected void showProgress() {
		if (progressBar != null) {
			// The cast requires the bar's indeterminate drawable to be a CircularProgressDrawable,
			// or a ClassCastException is thrown; the animation starts before the view becomes
			// visible.
			CircularProgressDrawable progressDrawable = (CircularProgressDrawable) progressBar
					.getIndeterminateDrawable();
			progressDrawable.start();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	protected void hideProgress() {
		if (progressBar != null) {
			CircularProgressDrawable progressDrawable = (CircularProgressDrawable) progressBar
					.getIndeterminateDrawable();
			progressDrawable.stopAnimation();
			// INVISIBLE keeps the bar's space in the layout, unlike GONE.
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the back id is handled here, so a subclass that overrides onClick loses the back
		// behaviour unless it calls super.
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before findViewById below, since the lookup searches the layout set here.
		setContentView(getLayoutId());

		backButton = (Button) findViewById(R.id.back);
		// Layouts without a back view are allowed; the listener is attached only when one is
		// found.
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
	}

}
