/*
 * xUtils bitmap callback that sets the scene background image as the target view's background once
 * it has loaded. A failed load leaves the view's current background unchanged.
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class SceneBackgroundCallback extends BitmapLoadCallBack<View>{
    final SceneBuilder director;

    SceneBackgroundCallback(SceneBuilder director) {
        this.director = director;
    }

    @Override
    @SuppressLint("NewApi") 
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
    		BitmapDisplayConfig config, BitmapLoadFrom from) {
    	// The loaded bitmap is wrapped in a drawable, which as a background is stretched to the
    	// view's bounds.
    	container.setBackground(new BitmapDrawable(bitmap));
	}

    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {
    }
};
