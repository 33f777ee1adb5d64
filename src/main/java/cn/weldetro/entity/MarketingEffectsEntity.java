/*
 * Serializable holder for one effect's numeric id and name, filled through its setters.
 */
package cn.weldetro.entity;

import java.io.Serializable;

/**
 * 特效 MarketingEffectsEntity
 * 
 */
public class MarketingEffectsEntity implements Serializable {

	private int effects_id;

	private String name;

	public int getEffects_id() {
		return effects_id;
	}

	public String getName() {
		return name;
	}

	public void setEffects_id(int effects_id) {
		this.effects_id = effects_id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
