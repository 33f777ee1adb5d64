/*
 * HtmlView whose body fills the view height as a centred flex column, so the content sits in the
 * vertical middle.
 */
package cn.weldetro.ui.widget.richededot;

import android.content.Context;

/**
 * 按钮文字，在按钮中垂直居中
 */
public class CenteredHtmlView extends HtmlView {
	public CenteredHtmlView(Context context) {
		super(context, "margin:0;height:100vh;display:flex;flex-direction:column;justify-content:center;");
	}
}
