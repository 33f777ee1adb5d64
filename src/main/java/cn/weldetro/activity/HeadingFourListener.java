/*
 * Click handler that sets the rich editor's heading level to 4 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingFourListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingFourListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(4);
    }
}
