/*
 * Models a picture category row from a service response and stores it through the shared xUtils
 * DbUtils instance on WeldeTro. Factory methods build placeholder categories marked by reserved
 * ids. insertClass replaces all stored rows of one type with a fresh list, and toArrays turns a
 * response array into a list.
 */
package cn.weldetro.entity;

import cn.weldetro.WeldeTro;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分类实体 MarketingClassEntity
 * 
 */
public class MarketingClassEntity extends MarketingResponseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Sub-categories from the response; insertClass saves only this one level, not the children of
	 * children.
	 */
	private List<MarketingClassEntity> child;

	private String class_name;

	/**
	 * NoAutoIncrement makes the database keep this id as given instead of generating one, so the
	 * negative placeholder ids are stored as set.
	 */
	@NoAutoIncrement
	private int id;

	private int parent_id;

	private int type;

	/**
	 * Placeholder with id -1 and parent -1, kept apart from real categories and from the 0 and -2
	 * placeholders below.
	 */
	public static MarketingClassEntity createCleanClass(int type) {
		MarketingClassEntity entity = new MarketingClassEntity();
		entity.setId(-1);
		entity.setParent_id(-1);
		entity.setType(type);
		entity.setClass_name("返回");
		return entity;
	}

	public static MarketingClassEntity createDefultClass(int type) {
		MarketingClassEntity entity = new MarketingClassEntity();
		entity.setId(0);
		entity.setParent_id(0);
		entity.setType(type);
		entity.setClass_name("全部");
		return entity;
	}

	public static MarketingClassEntity createUserClass(int type) {
		MarketingClassEntity entity = new MarketingClassEntity();
		entity.setId(-2);
		entity.setParent_id(0);
		entity.setType(type);
		entity.setClass_name("我的图片");
		return entity;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Deletes every stored row whose type equals the given type, then saves each top-level item
	 * followed by its direct children, in array order. A DbException stops the remaining saves and
	 * is only printed, so rows already deleted or saved stay changed. A null array throws.
	 */
	public static void insertClass(MarketingClassEntity[] arrays, int type) {
		try {
			WeldeTro.dbUtils.delete(MarketingClassEntity.class,
					WhereBuilder.b("type", "=", type));
			for (int i = 0; i < arrays.length; i++) {

				MarketingClassEntity item = arrays[i];
				WeldeTro.dbUtils.save(item);
				List<MarketingClassEntity> items = item.child;
				if (items != null) {
					for (int j = 0; j < items.size(); j++) {
						MarketingClassEntity c = items.get(j);
						WeldeTro.dbUtils.save(c);
					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the array in order; add(i, …) always appends, because i equals the current list size
	 * at each step.
	 */
	public static List<MarketingClassEntity> toArrays(
			MarketingClassEntity[] arrays) {
		List<MarketingClassEntity> lists = new ArrayList<MarketingClassEntity>();
		for (int i = 0; i < arrays.length; i++)
			lists.add(i, arrays[i]);
		return lists;
	}

	public List<MarketingClassEntity> getChild() {
		return child;
	}

	public String getClass_name() {
		return class_name;
	}

	public int getId() {
		return id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public int getType() {
		return type;
	}

	public void setChild(List<MarketingClassEntity> child) {
		this.child = child;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
