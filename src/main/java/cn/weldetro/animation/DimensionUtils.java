/*
 * Pixel and density conversions. The screen width and height are static fields set from outside,
 * and the other values are read from the Context resources on each call.
 */
package cn.weldetro.animation;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DimensionUtils {

	// 屏幕宽高（像素），由 WeldeTro 启动时设置
	public static int screenWidth;
	public static int screenHeight;

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float dpToPx(Context context, float dp) {
		return dp * getDensity(context);
	}

	public static int dipToPx(Context context, float dp) {
		// Rounds to the nearest pixel. With density 1.5, 3 dp gives 4.5 + 0.5, which truncates to
		// 5.
		return (int) (dpToPx(context, dp) + 0.5f);
	}

	/**
	 * 屏幕像素换算为场景的 px（即 dp）
	 */
	public static float toPx(Context context, int px) {
		// The inverse of dpToPx without rounding. With density 2, 300 px gives 150.
		return px / getDensity(context);
	}

	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Gives 0 when the platform has no status_bar_height dimen.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static int[] getScreenSize() {
		return new int[] { screenWidth, screenHeight };
	}
}
