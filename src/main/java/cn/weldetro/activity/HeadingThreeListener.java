/*
 * Click handler that sets the rich editor's heading level to 3 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingThreeListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingThreeListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(3);
    }
}
