/*
 * A ProgressBar whose constructor sets a CircularProgressDrawable as its indeterminate drawable.
 * The stroke is 3dp converted to pixels with the screen density, and both constructors go through
 * the two-argument one.
 */
package cn.weldetro.ui.widget.circular;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形进度条，其不确定进度图为 CircularProgressDrawable
 */
public class CircularProgressBar extends ProgressBar {

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		setIndeterminateDrawable(new CircularProgressDrawable(0xFF33B5E5, 3 * density));
	}
}
