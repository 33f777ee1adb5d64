/*
 * On click, starts a new thread that runs CropSaveRunnable, so PNG encoding and file writing
 * happen off the UI thread.
 */
package cn.weldetro.activity;

import android.view.View;

class CropSaveClickListener implements View.OnClickListener {
	
	final MarketingCropImageActivity activity;
	
	CropSaveClickListener(MarketingCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Thread t = new Thread(new CropSaveRunnable(this));
		t.start();
	}

}
