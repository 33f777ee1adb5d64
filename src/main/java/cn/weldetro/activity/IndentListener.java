/*
 * Click listener for the rich-text editor screen; every click indents through the editor field of
 * MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class IndentListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    IndentListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the indent command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setIndent();
    }
}
