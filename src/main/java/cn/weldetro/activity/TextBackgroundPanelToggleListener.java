/*
 * Click handler that sets colorTarget to 2 for background colour, then toggles the picker: GONE
 * becomes VISIBLE, and any other state, INVISIBLE included, becomes GONE.
 */
package cn.weldetro.activity;

import android.view.View;

class TextBackgroundPanelToggleListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    TextBackgroundPanelToggleListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.colorTarget = 2;
        if (View.GONE == activity.colorPickerView.getVisibility()) {
            activity.colorPickerView.setVisibility(View.VISIBLE);
        } else {
            activity.colorPickerView.setVisibility(View.GONE);
        }
    }
}
