/*
 * Keeps an optional circular progress bar with paired show and hide helpers, plus a public dialog
 * field that the two package listeners built here act on. Each listener is given this activity and
 * cancels that dialog when clicked, reading the field at click time.
 */
package cn.weldetro.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.weldetro.ui.widget.circular.CircularProgressBar;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class BaseProgressActivity extends
		FragmentActivity {

	protected CircularProgressBar progressBar;



	private android.view.View.OnClickListener logoutListener = new LogoutClickListener2 (
			this);
	/**
	 * 取消对话框点击事件
	 */

	private android.view.View.OnClickListener cancelListener = new CancelDialogClickListener(
			this);

	public NiftyDialogBuilder dialog;

	/**
	 * Starts the drawable's animation before making the bar visible, and does nothing while
	 * progressBar is unassigned. The cast requires the bar's indeterminate drawable to be a
	 * CircularProgressDrawable.
	 */
	protected void showProgress() {
		if (progressBar != null) {
			((CircularProgressDrawable) progressBar.getIndeterminateDrawable())
					.start();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirrors showProgress: it stops the animation and uses INVISIBLE, so the bar keeps its layout
	 * space.
	 */
	protected void hideProgress() {
		if (progressBar != null) {
			((CircularProgressDrawable) progressBar.getIndeterminateDrawable())
					.stopAnimation();
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
