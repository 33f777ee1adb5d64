/*
 * A centred text footer whose label follows setStatus, starting at status 1.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的“加载更多”：0 没有更多，1 加载更多，2 加载中
 */
public class LoadMoreFooter extends TextView {

	private int status;

	public LoadMoreFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 12dp converted to pixels with the screen density, for example 36 px at density 3, with
		// any fraction cut off by the cast.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setStatus(1);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Any status other than 0 or 2 shows the status-1 text, but the given value is still stored
	 * and returned by getStatus.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (status == 0) {
			setText("没有更多了");
		} else if (status == 2) {
			setText("加载中…");
		} else {
			setText("加载更多");
		}
	}
}
