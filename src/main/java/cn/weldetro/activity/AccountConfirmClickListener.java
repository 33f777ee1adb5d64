/*
 * On click, resets app state, cancels logoutDialog, then finishes the account activity, in that
 * order.
 */
package cn.weldetro.activity;

import android.view.View;

class AccountConfirmClickListener implements View.OnClickListener {
	final MarketingAccountActivity activity;

	AccountConfirmClickListener(MarketingAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetAppState();
		activity.logoutDialog.cancel();
		activity.finish();
	}
}
