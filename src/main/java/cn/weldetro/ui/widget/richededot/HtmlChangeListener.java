/*
 * Callback through which a RichEditor hands its whole new HTML after each change.
 */
package cn.weldetro.ui.widget.richededot;

/**
 * 编辑器内容改变时收到新的 HTML
 */
public interface HtmlChangeListener {
	void onHtmlChanged(String html);
}
