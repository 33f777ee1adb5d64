/*
 * On click, cancels the account activity's logoutDialog and does nothing else.
 */
package cn.weldetro.activity;

import android.view.View;

class AccountCancelClickListener implements View.OnClickListener {
	final MarketingAccountActivity activity;

	AccountCancelClickListener(MarketingAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.cancel();

	}

}
