/*
 * Click handler that sets the rich editor's heading level to 6 for the current text.
 */
package cn.weldetro.activity;

import android.view.View;

class HeadingSixListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    HeadingSixListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editor.setHeading(6);
    }
}
