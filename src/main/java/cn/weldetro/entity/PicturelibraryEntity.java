/*
 * Serializable record for one picture in the picture library: its own id, its class and parent
 * ids, a creation value, and the image id and URL.
 */
package cn.weldetro.entity;

import java.io.Serializable;

/**
 * 图片库 PicturelibraryEntity
 * 
 */
public class PicturelibraryEntity implements Serializable {

	private int class_id;

	/**
	 * Stored as an int, so the value must fit in 32 bits.
	 */
	private int create_at;

	private int id;

	private String img_id;

	private String img_url;

	private int parent_id;

	public int getClass_id() {
		return class_id;
	}

	public int getCreate_at() {
		return create_at;
	}

	public int getId() {
		return id;
	}

	public String getImg_id() {
		return img_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public void setCreate_at(int create_at) {
		this.create_at = create_at;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

}
