/*
 * Passes style 3, so corner drags ignore the crop size's ratio.
 */
package cn.weldetro.ui.widget.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可自由缩放的裁剪框
 */
public class CropImageView3 extends CropImageView {

	public CropImageView3(Context context, AttributeSet attrs) {
		super(context, attrs, 3);
	}
}
