/*
 * Draws a fixed 270-degree arc whose start angle a ValueAnimator turns from 0 to 360 once a
 * second, forever, at constant speed. Each update stores the angle and calls invalidateSelf, and
 * draw paints the arc from that angle. The arc only moves between start and stop, and only when
 * the drawable's callback redraws it.
 */
package cn.weldetro.ui.widget.circular;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 旋转的圆弧
 */
public class CircularProgressDrawable extends Drawable implements Animatable,
		ValueAnimator.AnimatorUpdateListener {

	private static final float SWEEP_ANGLE = 270f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
	private float angle;

	public CircularProgressDrawable(int color, float strokeWidth) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		rotation.setDuration(1000);
		rotation.setRepeatCount(ValueAnimator.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.addUpdateListener(this);
	}

	@Override
	public void draw(Canvas canvas) {
		// Half the stroke width is inset because the stroke is centred on the arc. For example, a
		// 6 px stroke in 100 px bounds gives an arc box from 3 to 97, so the stroke stays inside
		// the bounds.
		float inset = paint.getStrokeWidth() / 2;
		arcBounds.set(getBounds());
		arcBounds.inset(inset, inset);
		canvas.drawArc(arcBounds, angle, SWEEP_ANGLE, false, paint);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		angle = (Float) animation.getAnimatedValue();
		invalidateSelf();
	}

	@Override
	public void start() {
		// The guard keeps a second start from restarting the rotation at 0.
		if (!rotation.isStarted()) {
			rotation.start();
		}
	}

	@Override
	public void stop() {
		stopAnimation();
	}

	public void stopAnimation() {
		// cancel leaves angle at its last value, so the arc stays where it stopped.
		rotation.cancel();
	}

	@Override
	public boolean isRunning() {
		return rotation.isRunning();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Translucent because the arc covers only part of the bounds.
		return PixelFormat.TRANSLUCENT;
	}
}
