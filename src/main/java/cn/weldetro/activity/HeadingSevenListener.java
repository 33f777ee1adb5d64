package cn.weldetro.activity;

import android.view.View;

class HeadingSevenListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    HeadingSevenListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Passes heading level 7 to the editor as it stands.
     */
    public void onClick(View v) {
        this.this$0.editor.setHeading(7);
    }
}
