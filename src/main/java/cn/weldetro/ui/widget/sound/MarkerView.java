/*
 * A focusable image view that turns touches and directional keys into MarkerListener calls and
 * never moves itself. Touch callbacks pass raw screen x. A press requests focus, and gaining focus
 * then reports onMarkerFocusChanged. Each repeated key-down raises velocity, which sets the step
 * size, and any key-up resets it and reports release.
 */
package cn.weldetro.ui.widget.sound;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 波形上可拖动的开始或结束标记。触摸位置用屏幕坐标（getRawX），
 * 这样标记本身移动时不影响计算；方向键按住越久移动越快。
 */
public class MarkerView extends ImageView {

	/**
	 * Count of key-down events since the last key-up; onKeyDown turns it into the step size.
	 */
	private int velocity;
	private MarkerListener listener;

	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		velocity = 0;
	}

	public void setListener(MarkerListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike the key and focus paths, this does not check listener for null, so setListener
		// must be called before the view receives touches.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			listener.onMarkerTouchStart(this, event.getRawX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.onMarkerDrag(this, event.getRawX());
			break;
		case MotionEvent.ACTION_UP:
			listener.onMarkerTouchEnd(this);
			break;
		default:
			break;
		}
		// Always consumes the event, so the move and up events of the same gesture keep coming to
		// this view.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus && listener != null) {
			listener.onMarkerFocusChanged(this);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		velocity++;
		// Uses integer division before the square root, so the step grows slowly. Velocity 1 gives
		// sqrt(1)=1, velocity 4 gives sqrt(3) truncated to 1, velocity 6 gives sqrt(4)=2, and
		// velocity 16 gives sqrt(9)=3.
		int delta = (int) Math.sqrt(1 + velocity / 2);
		if (listener != null) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				listener.onMarkerMoved(this, delta);
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				listener.onMarkerMovedForward(this, delta);
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				listener.onMarkerEnter(this);
				return true;
			default:
				break;
			}
		}
		// Other keys, and any key when no listener is set, fall through to ImageView's default
		// handling; velocity has still been raised for them.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key-up, not only the arrow keys, resets the step and reports release.
		velocity = 0;
		if (listener != null) {
			listener.onMarkerRelease();
		}
		return super.onKeyUp(keyCode, event);
	}
}
