/*
 * Lets a MarkerView report touch gestures, with raw screen x, and key presses to a single handler.
 * Key moves carry a pixel step that grows while the key is held, and onMarkerRelease follows every
 * key release.
 */
package cn.weldetro.ui.widget.sound;

/**
 * MarkerView 的拖动和按键回调。
 */
public interface MarkerListener {

	void onMarkerTouchStart(MarkerView marker, float x);

	void onMarkerDrag(MarkerView marker, float x);

	void onMarkerTouchEnd(MarkerView marker);

	void onMarkerFocusChanged(MarkerView marker);

	/**
	 * 方向键左：向左移动 delta 像素。
	 */
	void onMarkerMoved(MarkerView marker, int delta);

	/**
	 * 方向键右：向右移动 delta 像素。
	 */
	void onMarkerMovedForward(MarkerView marker, int delta);

	void onMarkerEnter(MarkerView marker);

	/**
	 * 方向键松开。
	 */
	void onMarkerRelease();
}
