/*
 * Listener that a host passes to ColorPickerView.setOnColorChangedListener.
 */
package cn.weldetro.ui.widget.color;

import android.view.View;

/**
 * Told the colour picked on a ColorPickerView; view is the picker itself.
 */
public interface ColorPickerCallback {
	void onColorChanged(View view, int color);
}
