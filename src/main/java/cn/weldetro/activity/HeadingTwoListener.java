/*
 * Click handler that sets the rich editor's heading level to 2 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingTwoListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingTwoListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(2);
    }
}
