/*
 * Save-button listener for the crop screen. Each click starts a new thread that runs a
 * CropSaveTask, and the task is given this listener.
 */
package cn.weldetro.activity;

import android.view.View;

class CropImage3SaveListener implements View.OnClickListener {
	
	final MarketingCropImageActivity activity;
	
	CropImage3SaveListener(MarketingCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Encoding and file I/O run on a new thread, not the click thread.
		Thread t = new Thread(new CropSaveTask(this));
		t.start();
	}

}
