/*
 * Forwards each tap to the activity's editor, which is read at click time; the tapped view is not
 * used.
 */
package cn.weldetro.activity;

import android.view.View;

/**
 * Click handler that sends the underline command to the rich-text editor.
 */
class UnderlineListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    UnderlineListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setUnderline();
    }
}
