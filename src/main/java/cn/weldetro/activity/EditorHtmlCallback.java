package cn.weldetro.activity;

import cn.weldetro.ui.widget.richededot.HtmlChangeListener;

class EditorHtmlCallback implements HtmlChangeListener {
    final MarketingRicheditorActivity this$0;

    EditorHtmlCallback(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onHtmlChanged(String html) {
        // pendingHtml is updated on every editor change, before reloadHtml() is called.
        this.this$0.pendingHtml = html;
        this.this$0.reloadHtml();
    }
}
