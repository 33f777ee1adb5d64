/*
 * Holds the id and URL of an uploaded image. It has only getters, and nothing in the class assigns
 * the fields.
 */
package cn.weldetro.entity;

import java.io.Serializable;

/**
 * 图片上传结果 MarketingFileUploadEntity
 */
public class MarketingFileUploadEntity implements Serializable {

	private String image_id;

	private String image_url;

	public String getImage_id() {
		return image_id;
	}

	public String getImage_url() {
		return image_url;
	}
}
