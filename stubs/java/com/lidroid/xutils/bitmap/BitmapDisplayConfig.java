// Stand-in for xUtils 2 (com.lidroid.xutils): display settings handed to BitmapLoadCallBack.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {
	public int loadingImage;
	public int loadFailedImage;
	public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	public BitmapSize maxSize;
}
