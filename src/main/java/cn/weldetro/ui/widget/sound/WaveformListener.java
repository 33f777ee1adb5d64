/*
 * Callbacks a WaveformView sends: touches in view-local x, fling speed, tap or cancel at the end
 * of a touch, a notice after each draw, and one zoom step per pinch threshold.
 */
package cn.weldetro.ui.widget.sound;

/**
 * WaveformView 的触摸、缩放和绘制回调。
 */
public interface WaveformListener {

	void onWaveformTouchStart(float x);

	void onWaveformDrag(float x);

	void onWaveformFling(float velocityX);

	/**
	 * 手指抬起（未形成滑动）。
	 */
	void onWaveformTap();

	/**
	 * 每次绘制之后调用，此时可以读取测量好的宽度。
	 */
	void onWaveformMeasured();

	/**
	 * 触摸被取消。
	 */
	void onWaveformIdle();

	void onZoomIn();

	void onZoomOut();
}
