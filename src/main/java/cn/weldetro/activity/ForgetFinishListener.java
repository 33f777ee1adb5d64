/*
 * Click handler that finishes MarketingForgetActivity, closing the password-recovery screen.
 */
package cn.weldetro.activity;

import android.view.View;

class ForgetFinishListener implements View.OnClickListener {
	
	final MarketingForgetActivity activity;
	
	ForgetFinishListener(MarketingForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
