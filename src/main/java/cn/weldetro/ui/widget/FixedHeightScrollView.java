/*
 * ScrollView built with a fixed height; on each measure pass it sets its minimum height to that
 * value.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class FixedHeightScrollView extends ScrollView {
	private int height;

	public FixedHeightScrollView(Context context, int height) {
		super(context);
		setHeight(height);
	}

	private void setHeight(int height) {
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup  child = (ViewGroup) getChildAt(0);
		
		boolean isRL = child instanceof RelativeLayout;
		int childH = child.getHeight();
		// getDefaultSize with an EXACTLY spec returns the spec size, so minHeight always equals
		// the constructor's height, e.g. 900 gives 900, whatever the suggested minimum.
		int subHeight = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		int minHeight = getDefaultSize(getSuggestedMinimumHeight(), subHeight);
		setMinimumHeight(minHeight);
	}
	
}
