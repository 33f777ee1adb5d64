// Stand-in for xUtils 2 (com.lidroid.xutils): loads images into views off the main thread, with a memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadingImage(int resId) {
	}

	public void configDefaultLoadFailedImage(int resId) {
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
	}

	public void configDefaultBitmapMaxSize(BitmapSize size) {
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
	}
}
