package cn.weldetro.activity;

import android.view.View;

class RicheditorClickListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    RicheditorClickListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The superscript button sends the superscript command to the editor.
        activity.editor.setSuperscript();
    }
}
