/*
 * Click listener that finishes the given MarketingBusinessActivity, so the view it is set on
 * closes that screen.
 */
package cn.weldetro.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final MarketingBusinessActivity activity;

	FinishOnClickListener(MarketingBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
