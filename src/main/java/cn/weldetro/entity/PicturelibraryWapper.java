/*
 * Wraps one batch of picture-library records together with a total count.
 */
package cn.weldetro.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片库封装 PicturelibraryWapper
 * 
 */
public class PicturelibraryWapper implements Serializable {

	/**
	 * Starts as an empty list, so a new wrapper yields an empty list instead of null.
	 */
	private List<PicturelibraryEntity> data = new ArrayList<PicturelibraryEntity>();

	private int total_num;

	public List<PicturelibraryEntity> getData() {
		return data;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setData(List<PicturelibraryEntity> data) {
		this.data = data;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

}
