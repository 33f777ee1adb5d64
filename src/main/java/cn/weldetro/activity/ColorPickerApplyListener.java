package cn.weldetro.activity;

import android.view.View;

import cn.weldetro.ui.widget.color.ColorPickerCallback;

class ColorPickerApplyListener implements ColorPickerCallback {
    final MarketingRicheditorActivity activity;

    ColorPickerApplyListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(View v, int newColor) {
        // pickedColor 1 means text colour, set by the text toggle. Any other value applies the
        // background colour.
        if (1 == activity.pickedColor) {
            activity.editor.setTextColor(newColor);
        } else {
            activity.editor.setTextBackgroundColor(newColor);
        }
    }
}
