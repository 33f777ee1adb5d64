/*
 * Closes the crop activity when its view is clicked, without saving or uploading anything.
 */
package cn.weldetro.activity;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	
	final MarketingCropImageActivity activity;
	
	CropCancelListener(MarketingCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
