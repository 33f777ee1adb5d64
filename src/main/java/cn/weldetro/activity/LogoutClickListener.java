/*
 * Logs the user out: clears every stored preference, resets the global logged-in flag, starts
 * MarketingLoginActivity from the fragment and cancels the fragment's dialog.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.view.View;

import cn.weldetro.WeldeTro;

class LogoutClickListener implements View.OnClickListener {
	
	final LoginExpiredFragment fragment;
	
	LogoutClickListener(LoginExpiredFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// commit() writes synchronously, so the cleared values are saved before the login screen
		// starts.
		WeldeTro.preferences.edit().clear().commit();
		WeldeTro.loggedIn = false;
		Intent intent = new Intent();
		intent.setClass(fragment.activity, MarketingLoginActivity.class);
		fragment.startActivity(intent);
		fragment.dialog.cancel();
	}

}
