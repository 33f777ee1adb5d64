/*
 * Logout handler: it cancels the activity's dialog, clears all stored preferences, marks the app
 * as logged out and opens the login screen.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.view.View;

import cn.weldetro.WeldeTro;

class LogoutClickListener2
        implements View.OnClickListener {

    final BaseProgressActivity activity;

    LogoutClickListener2(BaseProgressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.dialog.cancel();

        // commit writes synchronously, so the cleared preferences are stored before the login
        // screen is started.
        WeldeTro.preferences.edit().clear().commit();
        WeldeTro.loggedIn = false;
        Intent intent = new Intent();
        intent.setClass(activity, MarketingLoginActivity.class);
        activity.startActivity(intent);

    }

}
