/*
 * Click listener for the rich-text editor screen. Every click inserts a link through the editor
 * field of MarketingRicheditorActivity, using the URL and label given here.
 */
package cn.weldetro.activity;

import android.view.View;

class InsertLinkListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    InsertLinkListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Always inserts the same fixed link and label. No user input is read.
     */
    public void onClick(View v) {
        activity.editor.insertLink("https://links.example/sample", "sample");
    }
}
