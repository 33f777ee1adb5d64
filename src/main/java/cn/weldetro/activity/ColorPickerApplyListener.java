package cn.weldetro.activity;

import android.view.View;

import cn.weldetro.ui.widget.color.ColorPickerCallback;

class ColorPickerApplyListener implements ColorPickerCallback {
    final MarketingRicheditorActivity this$0;

    ColorPickerApplyListener(MarketingRicheditorActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onColorChanged(View v, int newColor) {
        // pickedColor 1 means text colour, set by the text toggle. Any other value applies the
        // background colour.
        if (1 == this.this$0.pickedColor) {
            this.this$0.editor.setTextColor(newColor);
        } else {
            this.this$0.editor.setTextBackgroundColor(newColor);
        }
    }
}
