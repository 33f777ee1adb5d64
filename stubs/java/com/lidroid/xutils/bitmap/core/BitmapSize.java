// Stand-in for xUtils 2 (com.lidroid.xutils): a width and height in pixels.
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {
	public final int width;
	public final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public BitmapSize scaleDown(int factor) {
		return new BitmapSize(width / factor, height / factor);
	}
}
