package cn.weldetro.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final MarketingPicturelibraryActivity activity;

	NoOpClickListener(MarketingPicturelibraryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Performs no action. Setting it still makes the target view clickable.
	 */
	@Override
	public void onClick(View view) {

	}
}
