/*
 * Colour-picker callback whose onColorChanged is empty, so a pick made with it attached changes
 * neither the editor nor the activity's html.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.view.View;

import cn.weldetro.ui.widget.color.ColorPickerCallback;

class NoOpColorPickerListener implements ColorPickerCallback {
    final MarketingRicheditorActivity2 activity;

    NoOpColorPickerListener(MarketingRicheditorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onColorChanged(View v, int newColor) {
    }
}
