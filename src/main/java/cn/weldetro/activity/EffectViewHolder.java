/*
 * Holds the two child views of one effects list row, so that EffectsAdapter can rebind a recycled
 * row without looking the views up again.
 */
package cn.weldetro.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class EffectViewHolder {
	
	final EffectsAdapter adapter;
	public ImageView selectImage;
	public TextView text;

	public EffectViewHolder(EffectsAdapter adapter) {
		this.adapter = adapter;
	}

}
