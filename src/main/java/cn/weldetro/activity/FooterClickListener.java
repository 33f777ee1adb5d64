/*
 * Click listener for the picture library screen. It keeps a reference to the activity but does
 * nothing when the view is clicked.
 */
package cn.weldetro.activity;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final MarketingPicturelibraryActivity activity;

	FooterClickListener(MarketingPicturelibraryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Performs no action. Setting it still makes the target view clickable.
	 */
	@Override
	public void onClick(View view) {

	}
}
