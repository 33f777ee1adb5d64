package cn.weldetro.activity;

import android.view.View;

class TextColorPanelToggleListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    TextColorPanelToggleListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Mode 1 points the shared picker at text colour.
        this.this$0.pickedColor = 1;
        // 8 is View.GONE and 0 is View.VISIBLE, so each click flips the picker.
        if (8 == this.this$0.colorPickerView.getVisibility()) {
            this.this$0.colorPickerView.setVisibility(0);
        } else {
            this.this$0.colorPickerView.setVisibility(8);
        }
    }
}
