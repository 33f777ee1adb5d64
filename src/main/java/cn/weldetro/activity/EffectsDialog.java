/*
 * A dialog that lists the available effects for one MaScene. onCreate inflates the layout, builds
 * an EffectsAdapter over the list from the constructor and makes the dialog the list's item-click
 * handler. Tapping a row writes that effect's id into the scene, reports the scene to the
 * OnEffectSelectedListener with prop 3 and closes the dialog. The adapter reads the same scene to
 * decide which row to mark.
 */
package cn.weldetro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.weldetro.R;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MarketingEffectsEntity;

import java.util.ArrayList;

public class EffectsDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	private ListView effectsList;
	private EffectsAdapter adapter;
	private OnEffectSelectedListener listener;
	private ArrayList<MarketingEffectsEntity> effects;
	
	/**
	 * Package-private so that EffectsAdapter can read the scene's current effect when it draws
	 * rows.
	 */
	MaScene scene;
	
	public EffectsDialog(Context context, int theme, MaScene scene, ArrayList<MarketingEffectsEntity> effects) {
        super(context, theme);
        this.scene = scene;
        this.effects = effects;
	}
	
	private void initViews() {
		effectsList = (ListView) findViewById(R.id.effects);
		adapter = new EffectsAdapter(this, effects);
		effectsList.setAdapter(adapter);
	}

	private void bindListeners() {
		effectsList.setOnItemClickListener(this);
	}
	
	/**
	 * This must be set before any row is tapped, because onItemClick calls the listener without a
	 * null check.
	 */
	public void setListener(OnEffectSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_effects_dialog);
		// initViews has to follow setContentView, since findViewById searches the inflated layout;
		// bindListeners in turn needs the effectsList that initViews sets.
		initViews();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MarketingEffectsEntity effect = adapter.getEffect(position);
		// The scene is changed in place, so the caller also sees the new effect through its own
		// reference to this scene.
		scene.setScene_effects(effect.getEffects_id());
		listener.onEffectSelected(3, scene);
		dismiss();
		
	}

	@Override
	public void show() {
		super.show();
	}

}
