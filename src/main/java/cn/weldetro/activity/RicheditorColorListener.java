/*
 * Color picker callback for MarketingRicheditorActivity; onColorChanged uses neither the view nor
 * the value, so a picked color changes nothing here.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.view.View;

import cn.weldetro.ui.widget.color.ColorPickerCallback;

class RicheditorColorListener implements ColorPickerCallback {
    final MarketingRicheditorActivity activity;

    RicheditorColorListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
	@Override
	public void onColorChanged(View pickerView, int alphaValue) {
	}
}
