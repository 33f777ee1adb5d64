/*
 * Click listener for the rich-text editor screen; every click applies italics through the editor
 * field of MarketingRicheditorActivity.
 */
package cn.weldetro.activity;

import android.view.View;

class ItalicListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    ItalicListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the italic command to the editor.
     */
    public void onClick(View v) {
        activity.editor.setItalic();
    }
}
