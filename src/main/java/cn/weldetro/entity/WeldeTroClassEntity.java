/*
 * A category with an id and a name. It has only getters, and nothing in the class assigns them.
 */
package cn.weldetro.entity;

/**
 * 营销应用分类
 */
public class WeldeTroClassEntity {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
