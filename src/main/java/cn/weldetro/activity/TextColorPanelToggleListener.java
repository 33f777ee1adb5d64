/*
 * Click handler that sets colorTarget to 1, so the next picked colour goes to the text, then
 * toggles the colour picker between GONE and VISIBLE.
 */
package cn.weldetro.activity;

import android.view.View;

class TextColorPanelToggleListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    TextColorPanelToggleListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Set before the toggle, so the target changes even when this click hides the picker.
        activity.colorTarget = 1;
        // Each click flips the picker.
        if (View.GONE == activity.colorPickerView.getVisibility()) {
            activity.colorPickerView.setVisibility(View.VISIBLE);
        } else {
            activity.colorPickerView.setVisibility(View.GONE);
        }
    }
}
