/*
 * Click handler that sets the rich editor's heading level to 1 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingOneListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingOneListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(1);
    }
}
