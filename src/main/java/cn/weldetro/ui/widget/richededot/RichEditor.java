/*
 * Every formatting command parses html with jsoup and rewrites it as a whole. apply pushes the old
 * value onto undoList and clears redoList, then show stores the new html, notifies the listener
 * and reloads the page. Typing in the editable body reaches InputBridge.onInput, which records and
 * stores the text without reloading. undo and redo move html between the two stacks. No command
 * looks at a selection; each one applies to all the content.
 */
package cn.weldetro.ui.widget.richededot;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.LinkedList;

/**
 * 富文本编辑器。HTML 保存在 html 中：每个命令作用于全部内容，改写 html 后重新显示，
 * 所以 getHtml() 随时是最新的；页面中输入的文字经 input 事件写回 html。
 */
public class RichEditor extends WebView {
	private static final String INDENT = "margin-left: 40px;";
	/**
	 * The stored copy of the content; the page is always rebuilt from it.
	 */
	private String html = "";
	private String placeholder = "";
	private HtmlChangeListener listener;
	/**
	 * Both stacks keep the newest entry at the head through push and pop, and nothing limits their
	 * size.
	 */
	private final LinkedList<String> undoList = new LinkedList<String>();
	private final LinkedList<String> redoList = new LinkedList<String>();

	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		// The page's oninput handler calls this object under the name editor.
		addJavascriptInterface(new InputBridge(), "editor");
	}

	/**
	 * 页面的 input 事件把输入后的正文交回 html
	 */
	public class InputBridge {
		@JavascriptInterface
		public void onInput(final String text) {
			// JavascriptInterface calls arrive off the UI thread; posting moves the update onto
			// the UI thread, where html and the stacks are changed.
			post(new Runnable() {
				@Override
				public void run() {
					record();
					// changed rather than show: the page already shows the typed text, so it is
					// not reloaded.
					changed(text);
				}
			});
		}
	}

	public void setHtml(String html) {
		// null becomes empty; setHtml neither records undo nor notifies the listener.
		this.html = html == null ? "" : html;
		render();
	}

	public String getHtml() {
		return html;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
		// Renders again so the new placeholder shows at once while the body is empty.
		render();
	}

	public void setOnTextChangeListener(HtmlChangeListener listener) {
		this.listener = listener;
	}

	public void undo() {
		if (!undoList.isEmpty()) {
			// The current html goes onto the redo stack before the previous value is shown; show
			// notifies the listener but records nothing.
			redoList.push(html);
			show(undoList.pop());
		}
	}

	public void redo() {
		if (!redoList.isEmpty()) {
			undoList.push(html);
			show(redoList.pop());
		}
	}

	public void setBold() {
		toggle("b");
	}

	public void setItalic() {
		toggle("i");
	}

	public void setSubscript() {
		toggle("sub");
	}

	// 上标（工具栏的上标按钮调用）
	public void setSuperscript() {
		toggle("sup");
	}

	public void setStrikeThrough() {
		toggle("strike");
	}

	public void setUnderline() {
		toggle("u");
	}

	public void setBlockquote() {
		toggle("blockquote");
	}

	/**
	 * 标题 1..7：去掉原有的标题，整体套上 hN
	 */
	public void setHeading(int heading) {
		Element body = body();
		// unwrap keeps each heading's children, so only the new level remains; the number is used
		// as given, with no range check.
		body.select("h1, h2, h3, h4, h5, h6, h7").unwrap();
		apply("<h" + heading + ">" + body.html() + "</h" + heading + ">");
	}

	/**
	 * 所有 font 改为新颜色（保存时无颜色的 font 会被补上默认色），外层再套一个只带颜色的 font
	 */
	public void setTextColor(int color) {
		String hex = hex(color);
		Element body = body();
		for (Element font : body.select("font")) {
			// A font carrying only a colour is removed, while fonts with other attributes keep
			// them and take the new colour. For example, <font color="#FF0000">a</font> becomes
			// just a, and then all the content is wrapped.
			if (font.attributes().size() == 1 && font.hasAttr("color")) {
				font.unwrap();
			} else {
				font.attr("color", hex);
			}
		}
		apply("<font color=\"" + hex + "\">" + body.html() + "</font>");
	}

	public void setTextBackgroundColor(int color) {
		Element body = body();
		// Earlier background spans are removed first, so backgrounds do not pile up.
		body.select("span[style^=background-color]").unwrap();
		apply("<span style=\"background-color: " + hex(color) + ";\">" + body.html() + "</span>");
	}

	public void setIndent() {
		// Each call adds one more nested indent div.
		apply("<div style=\"" + INDENT + "\">" + body().html() + "</div>");
	}

	public void setOutdent() {
		Element body = body();
		for (Element div : body.select("div")) {
			// Only a div whose style equals INDENT exactly counts, and only the first one found is
			// removed, so one call undoes one indent.
			if (INDENT.equals(div.attr("style"))) {
				div.unwrap();
				apply(body.html());
				return;
			}
		}
	}

	public void setAlignLeft() {
		align("left");
	}

	public void setAlignCenter() {
		align("center");
	}

	public void setAlignRight() {
		align("right");
	}

	public void insertLink(String href, String title) {
		// Appends at the end of the content, with href and title placed into the markup as given.
		apply(html + "<a href=\"" + href + "\">" + title + "</a>");
	}

	public void insertImage(String url, String alt) {
		apply(html + "<img src=\"" + url + "\" alt=\"" + alt + "\" style=\"max-width: 100%;\">");
	}

	/**
	 * 已有 text-align 的元素改为新的对齐，没有则整体套上一个对齐的 div
	 */
	private void align(String align) {
		Element body = body();
		Elements aligned = body.select("[style*=text-align]");
		if (aligned.isEmpty()) {
			apply("<div style=\"text-align: " + align + ";\">" + body.html() + "</div>");
			return;
		}
		for (Element e : aligned) {
			// Example: the style "text-align: left; color: red" becomes "text-align: center;
			// color: red".
			e.attr("style", e.attr("style").replaceAll("text-align\\s*:\\s*[a-z]+", "text-align: " + align));
		}
		apply(body.html());
	}

	/**
	 * 有该标签则全部去掉，没有则整体套上
	 */
	private void toggle(String tag) {
		Element body = body();
		// select matches the tag anywhere, so if any part is bold, one toggle removes bold from
		// all of it.
		Elements tagged = body.select(tag);
		if (tagged.isEmpty()) {
			apply("<" + tag + ">" + body.html() + "</" + tag + ">");
		} else {
			tagged.unwrap();
			apply(body.html());
		}
	}

	private Element body() {
		Document doc = Jsoup.parseBodyFragment(html);
		// With pretty printing off, body.html() keeps the original whitespace and line breaks.
		doc.outputSettings().prettyPrint(false);
		return doc.body();
	}

	private static String hex(int color) {
		// Masks off the alpha byte: 0x80FF0000 gives #FF0000.
		return String.format("#%06X", 0xFFFFFF & color);
	}

	private void record() {
		undoList.push(html);
		// Any new change wipes the redo history.
		redoList.clear();
	}

	private void apply(String newHtml) {
		record();
		show(newHtml);
	}

	private void show(String newHtml) {
		changed(newHtml);
		render();
	}

	private void changed(String newHtml) {
		html = newHtml;
		if (listener != null) {
			listener.onHtmlChanged(newHtml);
		}
	}

	private void render() {
		// The CSS shows the placeholder attribute's text while the body is empty; every call
		// reloads the whole page.
		loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<style>body:empty:before{content:attr(placeholder);color:#999;}</style></head>"
				+ "<body contenteditable=\"true\" placeholder=\"" + placeholder
				+ "\" oninput=\"editor.onInput(document.body.innerHTML)\">" + html + "</body></html>",
				"text/html", "utf-8", null);
	}
}
