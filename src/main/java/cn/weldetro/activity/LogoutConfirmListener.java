package cn.weldetro.activity;

import android.content.Intent;
import android.view.View;

import cn.weldetro.WeldeTro;

class LogoutConfirmListener implements View.OnClickListener {
    final BaseActivity this$0;

    LogoutConfirmListener(BaseActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // commit() writes synchronously, so the cleared preferences are stored before the login
        // screen starts.
        WeldeTro.preferences.edit().clear().commit();
        WeldeTro.loggedIn = false;
        Intent intent = new Intent();
        intent.setClass(this.this$0, MarketingLoginActivity.class);
        this.this$0.startActivity(intent);
        // The dialog is cancelled after login is started. This activity itself is not finished
        // here.
        this.this$0.sessionExpiredDialog.cancel();
    }
}
