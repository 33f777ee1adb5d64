/*
 * Holds one template index entry: image and preview URLs, scene id and name, share title and text,
 * and a tag name. Instances arrive as an array, which toArrays turns into a list.
 */
package cn.weldetro.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版索引 MarketingIndexEntity
 * 
 */
public class MarketingIndexEntity {

	private String img_url;

	private String preview_url;

	private int scene_id;

	private String scene_name;
	
	private String share_desc;
	
	private String share_title;
	
	private String tag_name;

	/**
	 * Copies the array into a new ArrayList in the same order; add(i, …) always inserts at the
	 * end, because i equals the list size at each step. An empty array gives an empty list, and a
	 * null array throws.
	 */
	public static List<MarketingIndexEntity> toArrays(
			MarketingIndexEntity[] arrays) {
		List<MarketingIndexEntity> lists = new ArrayList<MarketingIndexEntity>();
		for (int i = 0; i < arrays.length; i++)
			lists.add(i, arrays[i]);
		return lists;
	}
	

	public String getImg_url() {
		return img_url;
	}

	public String getPreview_url() {
		return preview_url;
	}

	public int getScene_id() {
		return scene_id;
	}

	public String getScene_name() {
		return scene_name;
	}

	
	public String getShare_desc() {
		return share_desc;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setPreview_url(String preview_url) {
		this.preview_url = preview_url;
	}

	public void setScene_id(int scene_id) {
		this.scene_id = scene_id;
	}

	public void setScene_name(String scene_name) {
		this.scene_name = scene_name;
	}

	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	
	
}
