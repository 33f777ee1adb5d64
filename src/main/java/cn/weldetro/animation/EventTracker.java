/*
 * A tracking hook whose track method has an empty body, so calls return immediately.
 */
package cn.weldetro.animation;

/**
 * 统计事件：没有要上报的数据
 */
public class EventTracker {

	public static void track() {
	}
}
