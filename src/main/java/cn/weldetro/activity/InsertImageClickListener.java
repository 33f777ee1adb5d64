/*
 * Click listener for the rich-text editor screen. Every click inserts an image through the editor
 * field of MarketingRicheditorActivity, using the image URL and alt text given here.
 */
package cn.weldetro.activity;

import android.view.View;

class InsertImageClickListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    InsertImageClickListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Like the link button, always inserts the same fixed image and alt text. No user input is read.
     */
    public void onClick(View v) {
        activity.editor.insertImage("https://links.example/sample.png", "sample");
    }
}
