package cn.weldetro.animation;

import android.content.SharedPreferences;

import cn.weldetro.WeldeTro;
import cn.weldetro.entity.MaScene;
import cn.weldetro.entity.MaSceneDetail;
import cn.weldetro.entity.MarketingUserEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 按类缓存对象（以 JSON 存入首选项）
 */
public class CacheUtils {

	public static void save(Class<?> clazz, Object object) {
		SharedPreferences.Editor editor = WeldeTro.preferences.edit();
		editor.putString(clazz.getName(), JsonUtil.toJson(object));
		// 保存用户时同时写入登录信息，DataApi 与 WeldeTro 读取这些键
		if (object instanceof MarketingUserEntity) {
			MarketingUserEntity user = (MarketingUserEntity) object;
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
		editor.commit();
	}

	public static Object getObject(Class<?> clazz) {
		String json = WeldeTro.preferences.getString(clazz.getName(), null);
		return json == null ? null : JsonUtil.fromJson(json, clazz);
	}

	/**
	 * 场景及其页面的 JSON，URL 编码后作为 scene/save 的 data
	 */
	public static String encodeScene(MaScene scene, List<MaSceneDetail> pages)
			throws UnsupportedEncodingException {
		scene.setData(pages);
		return URLEncoder.encode(JsonUtil.toJson(scene), "UTF-8");
	}
}
