package cn.weldetro.activity;

import android.view.View;

class RicheditorClickListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    RicheditorClickListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click is handed to the editor, whichever view was tapped.
        activity.editor.handleClick();
    }
}
