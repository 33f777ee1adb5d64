// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner): HTML to styled text through Android's Html.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

public class HtmlSpanner {
	public Spannable fromHtml(String html) {
		return new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
	}
}
