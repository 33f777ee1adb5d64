/*
 * Keeps the marker as fractions of the view size, so it keeps its place across resizes, and maps
 * those fractions to colours with colorAt. onSizeChanged renders colorAt for every pixel into a
 * bitmap. onDraw paints that bitmap and then the marker ring. Touches move the marker and report
 * colorAt of the new spot, while setColor runs the mapping in reverse for a given colour.
 */
package cn.weldetro.ui.widget.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 颜色选择面板：横向为色相，纵向由白经纯色到黑。点按或拖动选色，每次选色都通知监听器。
 */
public class ColorPickerView extends View {
	private ColorPickerCallback listener;
	/**
	 * 选中点在面板上的比例位置，0..1
	 */
	private float markX = 0;
	private float markY = 0;
	private Bitmap palette;
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorPickerView(Context context) {
		super(context);
		init();
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(3);
		markPaint.setColor(Color.GRAY);
	}

	public void setOnColorChangedListener(ColorPickerCallback listener) {
		this.listener = listener;
	}

	/**
	 * 显示给定颜色：选中点移到该颜色在面板上的位置，不通知监听器
	 */
	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		markX = hsv[0] / 360f;
		// 上半部分加白（饱和度降低），下半部分加黑（明度降低）
		if (hsv[2] >= 1f) {
			markY = hsv[1] / 2f;
		} else {
			markY = 1f - hsv[2] / 2f;
		}
		invalidate();
	}

	/**
	 * 面板上比例位置 (x, y) 处的颜色
	 */
	static int colorAt(float x, float y) {
		// Both inputs are clamped to 0..1. Example: y 0.25 gives saturation 0.5 at full value, y
		// 0.75 gives full saturation at value 0.5, and y 0.5 is the pure hue.
		float hue = Math.min(Math.max(x, 0f), 1f) * 359f;
		float v = Math.min(Math.max(y, 0f), 1f);
		float[] hsv;
		if (v <= 0.5f) {
			hsv = new float[] { hue, v * 2f, 1f };
		} else {
			hsv = new float[] { hue, 1f, (1f - v) * 2f };
		}
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cleared first so that a zero-sized view draws no old bitmap.
		palette = null;
		if (w > 0 && h > 0) {
			// Each pixel costs one HSVToColor call, so this work grows with the view's area and is
			// repeated on every size change.
			int[] pixels = new int[w * h];
			for (int j = 0; j < h; j++) {
				for (int i = 0; i < w; i++) {
					pixels[j * w + i] = colorAt((float) i / w, (float) j / h);
				}
			}
			palette = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (palette != null) {
			canvas.drawBitmap(palette, 0, 0, null);
		}
		// A ring of radius 10 px at the marker, drawn even when no bitmap exists.
		canvas.drawCircle(markX * getWidth(), markY * getHeight(), 10, markPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_UP) {
			// Avoids dividing by zero before layout, and the event is still consumed.
			if (getWidth() == 0 || getHeight() == 0) {
				return true;
			}
			markX = Math.min(Math.max(event.getX() / getWidth(), 0f), 1f);
			markY = Math.min(Math.max(event.getY() / getHeight(), 0f), 1f);
			int color = colorAt(markX, markY);
			invalidate();
			if (listener != null) {
				listener.onColorChanged(this, color);
			}
			// Stops ancestor views from intercepting the drag until the finger lifts.
			getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
