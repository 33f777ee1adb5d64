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
        // colorTarget 1 means text colour, set by the text toggle. Any other value applies the
        // background colour.
        if (1 == activity.colorTarget) {
            activity.editor.setTextColor(newColor);
        } else {
            activity.editor.setTextBackgroundColor(newColor);
        }
    }
}
