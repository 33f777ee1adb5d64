/*
 * Queries the local database through WeldeTro.dbUtils for menus and categories. All queries go
 * through findAll, so callers always get a list and never have to check for null.
 */
package cn.weldetro.data;

import cn.weldetro.WeldeTro;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MenuEntity;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地菜单与分类查询
 */
public class ClassStore {

	/**
	 * 某父菜单下的菜单，按 sort_by 排序；没有时为空列表
	 */
	public static List<MenuEntity> getMenus(int parentId, int isShow) {
		// Only rows whose is_show equals the given value are returned.
		return findAll(Selector.from(MenuEntity.class).where("parent_id", "=", parentId)
				.and("is_show", "=", isShow).orderBy("sort_by"));
	}

	public static MenuEntity getParentMenu(MenuEntity menu) {
		List<MenuEntity> menus = findAll(Selector.from(MenuEntity.class).where("id", "=", menu.parent_id));
		// Gives null when no menu has the parent's id.
		return menus.isEmpty() ? null : menus.get(0);
	}

	public static boolean hasChildren(MenuEntity menu) {
		// Only shown children (is_show 1) count, so a menu whose children are all hidden has none.
		return !getMenus(menu.id, 1).isEmpty();
	}

	public static boolean hasChildren(MarketingClassEntity clazz) {
		return !getChildClasses(clazz.getId(), clazz.getType()).isEmpty();
	}

	/**
	 * 某父分类下该类型的分类；返回的列表可修改
	 */
	public static List<MarketingClassEntity> getChildClasses(int parentId, int type) {
		return findAll(Selector.from(MarketingClassEntity.class).where("parent_id", "=", parentId)
				.and("type", "=", type));
	}

	private static <T> List<T> findAll(Selector selector) {
		List<T> result = null;
		try {
			result = WeldeTro.dbUtils.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A database error or a null result both give a new empty list, so a failure looks the
		// same as no rows.
		return result == null ? new ArrayList<T>() : result;
	}
}
