package cn.weldetro.activity;

import android.view.View;

class TextColorPanelToggleListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    TextColorPanelToggleListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Mode 1 points the shared picker at text colour.
        activity.pickedColor = 1;
        // 8 is View.GONE and 0 is View.VISIBLE, so each click flips the picker.
        if (8 == activity.colorPickerView.getVisibility()) {
            activity.colorPickerView.setVisibility(0);
        } else {
            activity.colorPickerView.setVisibility(8);
        }
    }
}
