/*
 * Callback through which EffectsDialog reports the changed scene; prop tells which property
 * changed, and the dialog sends 3.
 */
package cn.weldetro.activity;

import cn.weldetro.entity.MaScene;

public interface OnEffectSelectedListener {
	public void onEffectSelected(int prop, MaScene scene);
}
