/*
 * Click handler that sets the rich editor's heading level to 7 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingSevenListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingSevenListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(7);
    }
}
