/*
 * Models a scene as Gson-mapped fields plus a list of MaSceneDetail pages. asJsonToObj maps the
 * JSON, then walks each page to fill its parsed properties object and, through asCssAndProperties,
 * each element's css and properties objects, and finally parses the scene's own properties string.
 * The list readers only map raw fields and leave these parsed objects unset. deepCopy clones the
 * whole tree through Java serialization, so every type reachable from a scene must stay
 * Serializable.
 */
package cn.weldetro.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaScene implements Serializable {

	public Properties getPropertiesObj() {
		return propertiesObj;
	}

	public void setPropertiesObj(Properties propertiesObj) {
		this.propertiesObj = propertiesObj;
	}

	/**
	 * Field names match the JSON keys, since Gson maps by field name and no annotations rename
	 * them here.
	 */
	private String id;
	private String uid;
	private String scene_name;
	private String scene_code;
	private String preview_url;
	private int create_at;
	private int update_at;
	private int scene_type;
	private String scene_switch;
	private String scene_img_url;
	private String scene_desc;
	private String loading_img;
	private int scene_effects;
	private String share_friends_desc;
	private String auto_page_switch;
	private String circle_switch;
	private String scene_img_id;
	private String is_del;
	private int publish_at;
	private String scene_voice_id;
	private String voice_name;
	private int scene_view_count;
	/**
	 * Raw JSON text of scene-level settings; asJsonToObj parses it into propertiesObj.
	 */
	private String properties;
	private List<MaSceneDetail> data;
	/**
	 * Parsed form of properties; null until asJsonToObj or setPropertiesObj fills it.
	 */
	private Properties propertiesObj;

	/**
	 * 反序列化出一个对象
	 */
	public static MaScene asJsonToObj(String jsonStr) {

		JsonParser parse = new JsonParser();
		Gson gson = new Gson();
		// getAsJsonObject throws if the top-level text is a JSON array or primitive rather than an
		// object.
		JsonObject json = parse.parse(jsonStr).getAsJsonObject();

		MaScene ms = gson.fromJson(json, MaScene.class);
		// data must be present in the JSON, otherwise ms.data stays null and this loop throws a
		// NullPointerException.
		for (int i = 0; i < ms.data.size(); i++) {
			MaSceneDetail headerDetail = ms.data.get(i);
			// Turns each page's raw properties string into a parsed object, which is null when the
			// string is empty.
			headerDetail.setPropertiesObj(headerDetail.asJSONObjectFromProperties(headerDetail.getProperties()));
			asCssAndProperties(headerDetail);
		}

		// Scene-level properties are parsed last; an absent properties string yields a null
		// propertiesObj.
		ms.setPropertiesObj(gson.fromJson(ms.getProperties(), Properties.class));
		return ms;
	}

	/**
	 * 反序列化出一个列表对象
	 */

	public static List<MaScene> asStringToObjArray(String jsonStr) {

		JsonParser parse = new JsonParser();
		// getAsJsonArray requires the top-level text to be a JSON array.
		JsonArray array = parse.parse(jsonStr).getAsJsonArray();
		return asJSONArrayList(array);
	}

	/**
	 * Maps each array item with Gson only; unlike asJsonToObj it fills no propertiesObj or element
	 * css objects, so callers needing those must run asCssAndProperties per page.
	 */
	public static List<MaScene> asJSONArrayList(JsonArray array) {
		Gson gson = new Gson();
		List<MaScene> iterable = new ArrayList<MaScene>();
		for (JsonElement item : array) {
			MaScene ms = gson.fromJson(item, MaScene.class);
			iterable.add(ms);
		}
		return iterable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getScene_name() {
		return scene_name;
	}

	public void setScene_name(String scene_name) {
		this.scene_name = scene_name;
	}

	public String getScene_code() {
		return scene_code;
	}

	public void setScene_code(String scene_code) {
		this.scene_code = scene_code;
	}

	public String getPreview_url() {
		return preview_url;
	}

	public void setPreview_url(String preview_url) {
		this.preview_url = preview_url;
	}

	public int getCreate_at() {
		return create_at;
	}

	public void setCreate_at(int create_at) {
		this.create_at = create_at;
	}

	public int getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(int update_at) {
		this.update_at = update_at;
	}

	public int getScene_type() {
		return scene_type;
	}

	public void setScene_type(int scene_type) {
		this.scene_type = scene_type;
	}

	public String getScene_switch() {
		return scene_switch;
	}

	public void setScene_switch(String scene_switch) {
		this.scene_switch = scene_switch;
	}

	public String getScene_img_url() {
		return scene_img_url;
	}

	public void setScene_img_url(String scene_img_url) {
		this.scene_img_url = scene_img_url;
	}

	public String getScene_desc() {
		return scene_desc;
	}

	public void setScene_desc(String scene_desc) {
		this.scene_desc = scene_desc;
	}

	public String getLoading_img() {
		return loading_img;
	}

	public void setLoading_img(String loading_img) {
		this.loading_img = loading_img;
	}

	public int getScene_effects() {
		return scene_effects;
	}

	public void setScene_effects(int scene_effects) {
		this.scene_effects = scene_effects;
	}

	public String getShare_friends_desc() {
		return share_friends_desc;
	}

	public void setShare_friends_desc(String share_friends_desc) {
		this.share_friends_desc = share_friends_desc;
	}

	public String getAuto_page_switch() {
		return auto_page_switch;
	}

	public void setAuto_page_switch(String auto_page_switch) {
		this.auto_page_switch = auto_page_switch;
	}

	public String getCircle_switch() {
		return circle_switch;
	}

	public void setCircle_switch(String circle_switch) {
		this.circle_switch = circle_switch;
	}

	public String getScene_img_id() {
		return scene_img_id;
	}

	public void setScene_img_id(String scene_img_id) {
		this.scene_img_id = scene_img_id;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public int getPublish_at() {
		return publish_at;
	}

	public void setPublish_at(int publish_at) {
		this.publish_at = publish_at;
	}

	public String getScene_voice_id() {
		return scene_voice_id;
	}

	public void setScene_voice_id(String scene_voice_id) {
		this.scene_voice_id = scene_voice_id;
	}

	public String getVoice_name() {
		return voice_name;
	}

	public void setVoice_name(String voice_name) {
		this.voice_name = voice_name;
	}

	public int getScene_view_count() {
		return scene_view_count;
	}

	public void setScene_view_count(int scene_view_count) {
		this.scene_view_count = scene_view_count;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public List<MaSceneDetail> getData() {
		return data;
	}

	public void setData(List<MaSceneDetail> data) {
		this.data = data;
	}

	/**
	 * 通过序列化深拷贝对象，失败时返回null
	 */
	public  MaScene deepCopy() {
		// Nested pages, elements and inner Properties objects are copied too; inner Properties
		// also carry a reference to their enclosing MaScene, which serialization writes as part of
		// the graph.
		MaScene dest = null;
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// writeObject walks every reachable field, so a non-Serializable type anywhere in the
			// tree fails here and the method returns null.
			new ObjectOutputStream(bos).writeObject(this);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(bos.toByteArray());

			ObjectInputStream in = new ObjectInputStream(byteIn);

			dest = (MaScene) in.readObject();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return dest;
	}
	
	/**
	 * 解析页面中每个元素的css和properties字符串
	 */
	public static void asCssAndProperties(MaSceneDetail headerDetail){
		// The page's element list must be non-null; each element gets cssObj and propertiesObj
		// parsed from its own css and properties strings, which ElementsComparator then relies on
		// for zIndex.
		List<MaSceneDetailElement> elements = headerDetail.getElements();
		for (int j = 0; j < elements.size(); j++) {
			MaSceneDetailElement ele = elements.get(j);
			String css = ele.getCss();
			String properties = ele.getProperties();
			MaSceneDetailElement.Css cssObj = ele.asStringToCss(css);
			MaSceneDetailElement.Properties p = ele.asStringToProperties(properties);
			ele.setCssObj(cssObj);
			ele.setPropertiesObj(p);
		}
	}

	/**
	 * Scene-level settings parsed from the properties JSON; as a non-static inner class it carries
	 * a hidden outer-instance field.
	 */
	public class Properties implements Serializable {
		public int voice_pos;
		public int voice_type;
	}

}
