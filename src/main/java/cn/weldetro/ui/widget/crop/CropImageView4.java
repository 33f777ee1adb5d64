/*
 * Passes style 4: an oval frame and clip, keeping the crop size's ratio.
 */
package cn.weldetro.ui.widget.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 椭圆裁剪框，保持宽高比
 */
public class CropImageView4 extends CropImageView {

	public CropImageView4(Context context, AttributeSet attrs) {
		super(context, attrs, 4);
	}
}
