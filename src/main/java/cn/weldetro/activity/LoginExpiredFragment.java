/*
 * Base fragment that keeps its host activity and can warn of an expired login. handleResponse
 * shows a non-cancelable NiftyDialogBuilder dialog when errcode is "10004", using the app icon
 * loaded in onStart, with LogoutClickListener and CancelClickListener on its buttons. Subclasses
 * that override onAttach must call super so that activity is set.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.weldetro.R;
import cn.weldetro.entity.MarketingResponseEntity;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class LoginExpiredFragment extends Fragment {
	public Activity activity;
	public Drawable icon;

	@Override
	public void onAttach(Activity acti) {
		super.onAttach(acti);
		activity = acti;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Calling showDialog before onStart would give the dialog a null icon.
		icon = activity.getResources().getDrawable(R.drawable.icon);
	}

	/**
	 * 登录过期
	 */
	private View.OnClickListener okListener = new LogoutClickListener(this);
	public NiftyDialogBuilder dialog;
	private View.OnClickListener cancelListener = new CancelClickListener(this);

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		dialog = NiftyDialogBuilder.getInstance(activity);
		Effectstype effect = Effectstype.Newspager;
		String btnText = "确定";
		dialog = dialog.withTitle("Marketing app").withTitleColor("#FF666666")
				.withDividerColor("#11000000").withMessage("您的本次登录已失效，请重新登录？")
				.withMessageColor("#FF666666").withDialogColor("#FFEEEEEE")
				.withIcon(icon).isCancelableOnTouchOutside(false)
				.isCancelable(false).withDuration(700).withEffect(effect)
				.withButton1Text(btnText).setButton1Click(okListener)
				.setButton2Click(cancelListener);
		if (!activity.isFinishing())
			dialog.show();
	}

	/**
	 * 响应请求数据
	 * 
	 * @param response
	 */
	public void handleResponse(MarketingResponseEntity response) {
		// Any other errcode is left to the caller.
		if ("10004".equals(response.errcode)) {
			showDialog();
		}
	}
}
