/*
 * setHtml wraps the fragment in a full page with a device-width viewport and the fixed body style,
 * then loads it, so each call replaces the whole page.
 */
package cn.weldetro.ui.widget.richededot;

import android.content.Context;
import android.webkit.WebView;

/**
 * 只读的 HTML 显示，bodyStyle 决定正文的排版
 */
public class HtmlView extends WebView {
	private final String bodyStyle;

	public HtmlView(Context context, String bodyStyle) {
		super(context);
		this.bodyStyle = bodyStyle;
	}

	public void setHtml(String html) {
		loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\""
				+ bodyStyle + "\">" + html + "</body></html>", "text/html", "utf-8", null);
	}
}
