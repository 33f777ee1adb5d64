/*
 * Completes the picture pick once the chosen image has loaded: it returns the image URL and the
 * bitmap's width and height to the calling activity with RESULT_OK, then finishes it. It reaches
 * the activity through the animator listener that created it.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.PicturelibraryEntity;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class PictureLoadCallback extends BitmapLoadCallBack<View> {
    final PictureAnimatorListener animationListener;

	PictureLoadCallback(PictureAnimatorListener animationListener, PicturelibraryEntity entity) {
        this.animationListener = animationListener;
        this.entity = entity;
    }

    private final PicturelibraryEntity entity;

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// Index 0 is put as the width and index 1 as the height, matching the extras below.
		int[] widthAndHeight = StringUtils.getBitmapSize(bitmap);
		Intent data = new Intent();
		data.putExtra("pictureWidth", widthAndHeight[0]);
		data.putExtra("pictureHeight", widthAndHeight[1]);
		data.putExtra("picture", entity.getImg_url());
        // The result must be set before finish for the caller to receive it.
        animationListener.activity.setResult(Activity.RESULT_OK, data);
        animationListener.activity.finish();
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}
}
