package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.view.View;

import cn.weldetro.ui.widget.color.ColorPickerCallback;

class NoOpColorPickerListener implements ColorPickerCallback {
    final MarketingRicheditorActivity2 this$0;

    NoOpColorPickerListener(MarketingRicheditorActivity2 this$0) {
        this.this$0 = this$0;
    }

    /**
     * Ignores every colour change. The callback is satisfied without touching any activity state.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onColorChanged(View v, int newColor) {
    }
}
