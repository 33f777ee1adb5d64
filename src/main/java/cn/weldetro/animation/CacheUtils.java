/*
 * Stores objects as JSON in WeldeTro.preferences, with the class name as the key, and reads them
 * back by class. Saving a MarketingUserEntity also writes its uid, token and username under their
 * own keys. encodeScene builds the request body for a scene. The two sync methods copy the name
 * and icon of the matching child menu from ClassStore onto a menu item.
 */
package cn.weldetro.animation;

import android.content.SharedPreferences;

import cn.weldetro.WeldeTro;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.MenuEntity;
import cn.weldetro.entity.MarketingUserEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * 按类缓存对象（以 JSON 存入首选项）
 */
public class CacheUtils {

	/**
	 * The key is the class name, so each class holds only one cached object, and a later save
	 * replaces the earlier one.
	 */
	public static void save(Class<?> clazz, Object object) {
		SharedPreferences.Editor editor = WeldeTro.preferences.edit();
		editor.putString(clazz.getName(), JsonUtil.toJson(object));
		// 保存用户时同时写入登录信息，DataApi 与 WeldeTro 读取这些键
		if (object instanceof MarketingUserEntity) {
			MarketingUserEntity user = (MarketingUserEntity) object;
			// Fields that are null are skipped, so the value stored earlier under that key stays
			// in place.
			if (user.getUid() != null) {
				editor.putInt("uid", user.getUid());
			}
			if (user.getMobile_token() != null) {
				editor.putString("mobile_token", user.getMobile_token());
			}
			if (user.getUsername() != null) {
				editor.putString("username", user.getUsername());
			}
		}
		// commit writes synchronously, so a getObject called right after this returns the new
		// JSON.
		editor.commit();
	}

	public static Object getObject(Class<?> clazz) {
		String json = WeldeTro.preferences.getString(clazz.getName(), null);
		// A class that was never saved gives null rather than an empty object.
		return json == null ? null : JsonUtil.fromJson(json, clazz);
	}

	/**
	 * 场景及其页面的 JSON，URL 编码后作为 scene/save 的 data
	 */
	public static String encodeScene(MaScene scene, List<MaSceneDetail> pages)
			throws UnsupportedEncodingException {
		// This changes the scene passed in: its data is replaced by pages before it is serialized.
		scene.setData(pages);
		return URLEncoder.encode(JsonUtil.toJson(scene), "UTF-8");
	}

	/**
	 * 动画菜单项显示元素当前的动画：名称和图标取自该动画的子菜单（动画类型 n 为菜单 18 + n）
	 */
	public static void syncMenuState(MenuEntity menu, MaSceneDetailElement element) {
		// For example, animation type 2 selects child menu 20.
		showChild(menu, 18 + element.propertiesObj.anim.type);
	}

	/**
	 * 边框样式菜单项显示元素当前的边框样式：无、实线、虚线、点线依次为菜单 52～55
	 */
	public static void syncBorderMenuState(MenuEntity menu, MaSceneDetailElement element) {
		// For example, "dashed" (with or without spaces around it) is index 2, which gives menu
		// 54. Any other value leaves the menu as it is.
		String type = element.cssObj.getBorderType().trim();
		int index = Arrays.asList("none", "solid", "dashed", "dotted").indexOf(type);
		if (index != -1) {
			showChild(menu, 52 + index);
		}
	}

	/**
	 * Looks only at shown children (is_show 1). When no child has childId the menu is left
	 * unchanged.
	 */
	private static void showChild(MenuEntity menu, int childId) {
		for (MenuEntity child : ClassStore.getMenus(menu.id, 1)) {
			if (child.id == childId) {
				menu.name = child.name;
				menu.image_name = child.image_name;
			}
		}
	}
}
