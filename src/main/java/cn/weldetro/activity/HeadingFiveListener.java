/*
 * Click handler that sets the rich editor's heading level to 5 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingFiveListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingFiveListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(5);
    }
}
