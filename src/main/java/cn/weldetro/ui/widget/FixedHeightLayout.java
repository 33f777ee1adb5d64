/*
 * RelativeLayout that stores a height given at construction; measuring is the plain RelativeLayout
 * pass.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class FixedHeightLayout extends RelativeLayout {
	private int height;

	public FixedHeightLayout(Context context, int height) {
		super(context);
		setHeight(height);
	}

	private void setHeight(int height) {
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
