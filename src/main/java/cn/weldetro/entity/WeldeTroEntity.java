/*
 * Bean for a marketing app entry with a name, a url and a params string.
 */
package cn.weldetro.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 营销应用bean
 */
public class WeldeTroEntity implements Serializable {
	private String name;
	private String url;
	private String params;

	/**
	 * Copies the array into a new ArrayList in the same order, so index i of the list holds
	 * entitys[i]. An empty array gives an empty list, and a null array makes the loop throw.
	 */
	public static List<WeldeTroEntity> toArrays(WeldeTroEntity[] entitys) {
		List<WeldeTroEntity> arrays = new ArrayList<WeldeTroEntity>();
		for (int i = 0; i < entitys.length; i++) {
			arrays.add(i, entitys[i]);
		}
		return arrays;
	}

	public String getName() {
		return name;
	}

	public String getParams() {
		return params;
	}

	public String getUrl() {
		return url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "WeldeTroEntity [name=" + name + ", url=" + url + ", params=" + params + "]";
	}

}
