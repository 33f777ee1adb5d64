/*
 * Logout click handler that clears all stored preferences, marks the app as logged out, opens the
 * login screen and cancels the sessionExpiredDialog.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.view.View;

import cn.weldetro.WeldeTro;

class LogoutConfirmListener implements View.OnClickListener {
    final BaseActivity activity;

    LogoutConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // commit() writes the cleared preferences before returning, unlike apply().
        WeldeTro.preferences.edit().clear().commit();
        WeldeTro.loggedIn = false;
        Intent intent = new Intent();
        intent.setClass(activity, MarketingLoginActivity.class);
        activity.startActivity(intent);
        activity.sessionExpiredDialog.cancel();
    }
}
