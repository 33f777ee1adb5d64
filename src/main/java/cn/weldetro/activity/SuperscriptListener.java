/*
 * Forwards a tap to the rich-text editor of MarketingRicheditorActivity as a superscript command.
 */
package cn.weldetro.activity;

import android.view.View;

class SuperscriptListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    SuperscriptListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click is handed to the editor, whichever view was tapped.
        activity.editor.setSuperscript();
    }
}
