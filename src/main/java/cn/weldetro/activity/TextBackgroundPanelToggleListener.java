package cn.weldetro.activity;

import android.view.View;

class TextBackgroundPanelToggleListener implements View.OnClickListener {
    final MarketingRicheditorActivity this$0;

    TextBackgroundPanelToggleListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Mode 2 points the shared picker at background colour. If the picker is already open for
        // text, this click sets mode 2 but hides it.
        this.this$0.pickedColor = 2;
        if (8 == this.this$0.colorPickerView.getVisibility()) {
            this.this$0.colorPickerView.setVisibility(0);
        } else {
            this.this$0.colorPickerView.setVisibility(8);
        }
    }
}
