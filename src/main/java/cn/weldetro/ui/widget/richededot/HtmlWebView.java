/*
 * HtmlView whose body style only removes the margin.
 */
package cn.weldetro.ui.widget.richededot;

import android.content.Context;

/**
 * 原样显示元素自带的 HTML
 */
public class HtmlWebView extends HtmlView {
	public HtmlWebView(Context context) {
		super(context, "margin:0;");
	}
}
