/*
 * Passes style 2, so the frame only moves and is never resized.
 */
package cn.weldetro.ui.widget.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大小固定、只能移动的裁剪框
 */
public class CropImageView2 extends CropImageView {

	public CropImageView2(Context context, AttributeSet attrs) {
		super(context, attrs, 2);
	}
}
