/*
 * Previews a text element as an HtmlView with no margin and long words wrapped.
 */
package cn.weldetro.ui.widget.richededot;

import android.content.Context;

/**
 * 文字元素的预览
 */
public class RichPreviewView extends HtmlView {
	public RichPreviewView(Context context) {
		super(context, "margin:0;word-wrap:break-word;");
	}
}
