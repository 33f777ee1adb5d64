/*
 * Long-click handler that only returns true, which tells Android the long click is consumed so no
 * further long-click handling runs.
 */
package cn.weldetro.activity;

import android.view.View;

class EditorLongClickConsumeListener implements View.OnLongClickListener {
    final MarketingRicheditorActivity activity;

    EditorLongClickConsumeListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        return true;
    }
}
