/*
 * Describes one template scene: detail id, class id, name, thumbnail URL, and the scene content as
 * a MaSceneDetail. createDefault builds a blank scene to start from, and toArrays turns a response
 * array into a list.
 */
package cn.weldetro.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版场景 MarketingTemplateEntity
 * 
 */
public class MarketingTemplateEntity {

	private String scene_detail_id;

	private String class_id;

	private String template_name;

	private String templates_img_url;

	private MaSceneDetail scene_json;

	/**
	 * Blank template with a white background given as an rgb string and an empty, mutable element
	 * list; its id, class id and name stay null. Its thumbnail value is the fixed string "-1", so
	 * code can tell it apart from templates that have a real image URL.
	 */
	public static MarketingTemplateEntity createDefault() {
		MarketingTemplateEntity result = new MarketingTemplateEntity();

		MaSceneDetail detail = new MaSceneDetail();
		detail.setBackground("rgb(255, 255, 255)");
		detail.setElements(new ArrayList<>());
		result.scene_json = detail;
		result.templates_img_url = "-1";
		return result;
	}

	/**
	 * Appends each array element in order; an empty array gives an empty list, and a null array
	 * throws.
	 */
	public static List<MarketingTemplateEntity> toArrays(
			MarketingTemplateEntity[] arrays) {
		List<MarketingTemplateEntity> lists = new ArrayList<MarketingTemplateEntity>();
		for (int i = 0; i < arrays.length; i++)
			lists.add(arrays[i]);
		return lists;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getScene_detail_id() {
		return scene_detail_id;
	}

	public MaSceneDetail getScene_json() {
		return scene_json;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public String getTemplates_img_url() {
		return templates_img_url;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setScene_detail_id(String scene_detail_id) {
		this.scene_detail_id = scene_detail_id;
	}

	public void setScene_json(MaSceneDetail scene_json) {
		this.scene_json = scene_json;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	public void setTemplates_img_url(String templates_img_url) {
		this.templates_img_url = templates_img_url;
	}

	@Override
	public String toString() {
		return "MarketingTemplateEntity [scene_detail_id=" + scene_detail_id
				+ ", class_id=" + class_id + ", template_name=" + template_name
				+ ", templates_img_url=" + templates_img_url + ", scene_json="
				+ scene_json + "]";
	}

}
