/*
 * Represents a menu entry loaded from a JSON array string; asJSONArray parses it, and equality
 * depends on id alone.
 */
package cn.weldetro.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入菜单
 */
public class MenuEntity {
	public int id;
	public String name;
	public String image_name;
	public int parent_id;
	public int is_show;
	public int sort_by;
	public int type;
	public String level;
	public String background_res;

	/**
	 * Parses the whole string and needs a JSON array at the top level, or Gson throws. Each
	 * element is mapped to a MenuEntity and added in order.
	 */
	public static List<MenuEntity> asJSONArray(String json){
		JsonArray items  = new JsonParser().parse(json).getAsJsonArray();
		List<MenuEntity> menus = new ArrayList<MenuEntity>();
		Gson gson = new Gson();
		for(JsonElement item : items){
			menus .add(gson.fromJson(item, MenuEntity.class));
		}
		return menus;
	}

	/**
	 * Two entries are equal when their ids match, whatever their other fields hold; anything that
	 * is not a MenuEntity, null included, is unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof MenuEntity){
			MenuEntity e = (MenuEntity)o;

			return e.id == this.id;
		}
		return false;
	}

	@Override
	public String toString() {
		return "MenuEntity [id=" + id + ", name=" + name + ", image_name="
		        + image_name + ", parent_id=" + parent_id + ", is_show="
		        + is_show + ", sort_by=" + sort_by + ", type=" + type
		        + ", level=" + level + "]";
	}



}
