/*
 * Drives the crop screen's save state around an upload: from onStart until a reply arrives, the
 * save button is disabled and any loading bar spins, and both are restored on every reply.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.weldetro.R;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.MarketingFileUploadEntity;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.ui.widget.circular.CircularProgressDrawable;
import cn.weldetro.ui.widget.crop.CropImageView;

/**
 * Uploads the cropped image. On success the uploaded file and the picture's size go back to the
 * screen that opened the crop, and the crop closes.
 */
class UploadImageCallback extends BaseCallback {
	final MarketingCropImageActivity activity;

	UploadImageCallback(MarketingCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Disabling save keeps a second upload from starting while this one is pending.
		activity.saveButton.setEnabled(false);
		// Layout 4 has no loading bar.
		if (activity.loadingBar != null) {
			((CircularProgressDrawable) activity.loadingBar.getIndeterminateDrawable()).start();
			activity.loadingBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResponse(MarketingResponseEntity response) {
		// The button and bar are restored before errcode is checked, so the user can retry after
		// an error.
		activity.saveButton.setEnabled(true);
		if (activity.loadingBar != null) {
			((CircularProgressDrawable) activity.loadingBar.getIndeterminateDrawable()).stopAnimation();
			activity.loadingBar.setVisibility(View.INVISIBLE);
		}
		if ("0".equals(response.errcode)) {
			MarketingFileUploadEntity file = JsonUtil.fromJson(response._response,
					MarketingFileUploadEntity.class);
			// The size is given as the picture library gives it: 80 wide, the height by the crop's ratio.
			int[] size = StringUtils.getBitmapSize(((CropImageView) activity
					.findViewById(R.id.cropImg)).getCropImage());
			// The size comes from the crop view's current crop image, read after the upload
			// replies, not from the uploaded file.
			Intent data = new Intent();
			data.putExtra("file", file);
			data.putExtra("pictureWidth", size[0]);
			data.putExtra("pictureHeight", size[1]);
			// A result is set only on success; on error the crop screen stays open with its toast.
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
