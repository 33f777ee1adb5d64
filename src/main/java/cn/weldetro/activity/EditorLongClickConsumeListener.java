package cn.weldetro.activity;

import android.view.View;

class EditorLongClickConsumeListener implements View.OnLongClickListener {
    final MarketingRicheditorActivity this$0;

    EditorLongClickConsumeListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Returning true consumes the long press, so no default long-press handling runs.
     */
    public boolean onLongClick(View v) {
        return true;
    }
}
