/*
 * Wraps one shared Gson instance for serialization. getString reads a single top-level key without
 * binding the JSON to a class.
 */
package cn.weldetro.animation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtil {

	private static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * 读取 JSON 对象中某个键的字符串值；键不存在或为 null 时返回 null
	 */
	public static String getString(String json, String key) {
		// getAsJsonObject throws if the top-level JSON is not an object. A number or boolean value
		// comes back as its text form.
		JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
