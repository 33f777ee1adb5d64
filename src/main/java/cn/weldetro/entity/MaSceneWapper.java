/*
 * Holds one page of scene results: the scene list, a total count and a list of marketing effects.
 * The scene list starts as an empty list, while effects_all stays null until it is set.
 */
package cn.weldetro.entity;

import java.util.ArrayList;
import java.util.List;

public class MaSceneWapper {
	private int total_num; 
	private ArrayList<MarketingEffectsEntity> effects_all; 
	private List<MaScene> data = new ArrayList<MaScene>();

	public List<MaScene> getData() {
		return data;
	}

	public ArrayList<MarketingEffectsEntity> getEffects_all() {
		return effects_all;
	}
	public int getTotal_num() {
		return total_num;
	}
	public void setData(List<MaScene> data) {
		this.data = data;
	}

	public void setEffects_all(ArrayList<MarketingEffectsEntity> effects_all) {
		this.effects_all = effects_all;
	}
	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}
}
