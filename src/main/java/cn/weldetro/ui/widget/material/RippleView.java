/*
 * Each enabled ACTION_DOWN starts a ripple at the press point and animates a fraction from 0 to 1
 * over 400 ms. Every update redraws the view, and dispatchDraw paints the circle over the children
 * while the animator runs. Touch handling otherwise goes to RelativeLayout, so clicks behave as
 * before.
 */
package cn.weldetro.ui.widget.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 按下时从触点扩散出波纹的布局
 */
public class RippleView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator ripple = ValueAnimator.ofFloat(0f, 1f);
	private float touchX, touchY;
	private float fraction;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(0x33000000);
		ripple.setDuration(400);
		ripple.addUpdateListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
			touchX = event.getX();
			touchY = event.getY();
			// Calling start on a running animator restarts it, so each new press begins a fresh
			// ripple from its own point.
			ripple.start();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		fraction = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (ripple.isRunning()) {
			// 半径扩到能盖住整个视图，同时渐隐
			float radius = fraction * (float) Math.hypot(getWidth(), getHeight());
			// Alpha falls linearly from 0x33 at the start to 0 at the end, while the paint's
			// colour stays the same.
			paint.setAlpha((int) (0x33 * (1 - fraction)));
			canvas.drawCircle(touchX, touchY, radius, paint);
		}
	}
}
