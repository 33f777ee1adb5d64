/*
 * Supplies the rows of the list in EffectsDialog, one row per MarketingEffectsEntity. Each row
 * shows the effect's name and a selected or plain mark, chosen by comparing the effect's id with
 * the dialog scene's current effect. Rows are recycled: an EffectViewHolder is stored as each
 * inflated view's tag and read back when Android passes the view in again.
 */
package cn.weldetro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.MarketingEffectsEntity;

import java.util.List;

class EffectsAdapter extends BaseAdapter {
	private List<MarketingEffectsEntity> effects;
	final EffectsDialog dialog;
	
	/**
	 * The list is kept by reference, not copied, so the caller's later changes to it show up on
	 * the next redraw.
	 */
	public EffectsAdapter(EffectsDialog dialog, List effects) {
		this.dialog = dialog;
		this.effects = effects;
	}
	
	public MarketingEffectsEntity getEffect(int position) {
		return effects.get(position);
	}

	@Override
	public int getCount() {
		return effects.size();
	}

	@Override
	public Object getItem(int position) {
		return getEffect(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; EffectsDialog.onItemClick looks effects up by position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketingEffectsEntity effect = effects.get(position);
		EffectViewHolder holder;
		// A new row is inflated only when Android has no recycled view to pass in; its views are
		// looked up once and cached in the tag.
		if (convertView == null) {
			convertView = View.inflate(WeldeTro.appContext,
					R.layout.item_effects_layout, null);
			holder = new EffectViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.effect_text);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.select_img);
			convertView.setTag(holder);
		} else {
			holder = (EffectViewHolder) convertView.getTag();
		}
		// Only rows whose effect id matches the scene's current effect get the selected image; the
		// rest are reset to the plain one, which recycled rows need.
		if(dialog.scene.getScene_effects() == effect.getEffects_id()) {
			holder.selectImage.setBackgroundResource(R.drawable.multiselect_selected);
		} else {
			holder.selectImage.setBackgroundResource(R.drawable.multiselect);
		}
		holder.text.setText(effect.getName());
		return convertView;
	}
	
}
