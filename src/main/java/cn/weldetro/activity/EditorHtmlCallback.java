/*
 * HTML-change callback that stores every new HTML string in the activity's pendingHtml field and
 * then calls reloadHtml(), with no check for repeated values.
 */
package cn.weldetro.activity;

import cn.weldetro.ui.widget.richededot.HtmlChangeListener;

class EditorHtmlCallback implements HtmlChangeListener {
    final MarketingRicheditorActivity activity;

    EditorHtmlCallback(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHtmlChanged(String html) {
        activity.pendingHtml = html;
        activity.reloadHtml();
    }
}
