/*
 * Forwards each tap to the activity's editor, which is read at click time; the tapped view is not
 * used.
 */
package cn.weldetro.activity;

import android.view.View;

/**
 * Click handler that sends the strike-through command to the rich-text editor.
 */
class StrikethroughListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    StrikethroughListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setStrikeThrough();
    }
}
