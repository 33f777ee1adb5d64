/*
 * Models one scene page: Gson-mapped raw fields, a list of MaSceneDetailElement items and a parsed
 * properties object that MaScene.asJsonToObj fills through asJSONObjectFromProperties. The
 * background string links getMaSceneColor, which reads rgb()/rgba() text into an Android color
 * int, and setDetailBackground, which writes a color int back in that same text format. deepCopy
 * clones the page and its elements by Java serialization.
 */
package cn.weldetro.entity;

import android.graphics.Color;

import cn.weldetro.animation.StringUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class MaSceneDetail implements Serializable{

	private String id;
	private String scene_id;
	private String single_scene_img_id;
	private String background;
	private String link;
	private String effect;
	private String app_id;
	private String app_attr_name;
	private String app_param;
	private String is_del;
	private int create_at;
	private String properties;

	private String uid;
	private List<MaSceneDetailElement> elements;
	private int page;

	/**
	 * Parsed from properties; null when the string was empty or never parsed.
	 */
	private Properties propertiesObj;

	/**
	 * Returns null for empty input instead of calling Gson; it does not store the result, so the
	 * caller must pass it to setPropertiesObj.
	 */
	public  Properties asJSONObjectFromProperties(String p) {
		Gson gson = new Gson();
		Properties pp = null;
		if(StringUtils.isNotEmpty(p)){
			pp = gson.fromJson(p, Properties.class);
		}
		return pp;
	}


	/**
	 * 当前的PageColor，没有背景时为-1，不是rgb格式时为-2
	 */
	public int getMaSceneColor() {
		if (StringUtils.isNotEmpty(background)) {
			int color = Color.WHITE;
			int pt = background.indexOf("rgb");
			if (pt != -1) {
				// Takes the text between the first "(" and the last ")" and splits on commas;
				// "rgba(255, 0, 0, 0.5)" yields four parts.
				String[] values = background.substring(background.indexOf("(") + 1, background.lastIndexOf(")")).split(",");
				int a = 0xff;
				if (values.length == 4) {
					float temp = Float.parseFloat(values[3].trim());
					// A fourth value up to 1 is a fraction scaled to 0..255, so 0.5 gives
					// (int)127.5 = 127; larger values are used as-is, so 128 stays 128.
					if (temp <= 1) {
						a = (int) (temp * 255);
					} else {
						a = (int) temp;
					}
				}
				// Non-numeric channels throw NumberFormatException; channels are not clamped, so
				// values outside 0..255 go straight into Color.argb.
				int r = Integer.parseInt(values[0].trim());
				int g = Integer.parseInt(values[1].trim());
				int b = Integer.parseInt(values[2].trim());
				color = Color.argb(a, r, g, b);
			} else {
				color =-2;
			}
			return color;
		}
		return -1;
	}

	public String getMaSceneBackground() {
		return background;
	}

	public String getScene_id() {
		return scene_id;
	}

	public void setScene_id(String scene_id) {
		this.scene_id = scene_id;
	}


	public String getSingle_scene_img_id() {
		return single_scene_img_id;
	}

	public void setSingle_scene_img_id(String single_scene_img_id) {
		this.single_scene_img_id = single_scene_img_id;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * Inverse of getMaSceneColor: alpha 255 gives "rgb(r, g, b)", any other alpha gives "rgba(r,
	 * g, b, a)" with a as alpha/255, so alpha 51 writes 0.2.
	 */
	public void setDetailBackground(int color){
		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		float floatAlpha = alpha / 255f;
		if(floatAlpha == 1.0f){
			this.background = "rgb("+red + ", "+green + ", "+blue+")";
		}else{
			this.background = "rgba("+red + ", "+green + ", "+blue+", "+floatAlpha+")";
		}
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getApp_attr_name() {
		return app_attr_name;
	}

	public void setApp_attr_name(String app_attr_name) {
		this.app_attr_name = app_attr_name;
	}

	public String getApp_param() {
		return app_param;
	}

	public void setApp_param(String app_param) {
		this.app_param = app_param;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public int getCreate_at() {
		return create_at;
	}

	public void setCreate_at(int create_at) {
		this.create_at = create_at;
	}

	public List<MaSceneDetailElement> getElements() {
		return elements;
	}

	public void setElements(List<MaSceneDetailElement> elements) {
		this.elements = elements;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Properties getPropertiesObj() {
		return propertiesObj;
	}

	public void setPropertiesObj(Properties propertiesObj) {
		this.propertiesObj = propertiesObj;
	}

	public MaSceneDetail deepCopy() {
		// Serializes this page and reads it back, giving a copy whose element list and elements
		// are separate objects; any exception is printed and null is returned, so callers must
		// check for null.
		MaSceneDetail dest = null;
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new ObjectOutputStream(bos).writeObject(this);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(bos.toByteArray());

			ObjectInputStream in = new ObjectInputStream(byteIn);

			dest = (MaSceneDetail) in.readObject();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return dest;
	}

	@Override
	public String toString() {

		// Lists most raw fields but omits scene_id, uid, properties and propertiesObj; elements
		// print through their own toString.
		return "MaSceneDetail [id=" + id + ", single_scene_img_id=" + single_scene_img_id + ", background=" + background + ", link=" + link + ", effect=" + effect + ", app_id=" + app_id + ", app_attr_name=" + app_attr_name + ", app_param=" + app_param + ", is_del=" + is_del + ", create_at=" + create_at + ", elements=" + elements + ", page=" + page + "]";
	}

	/**
	 * Page settings parsed from the properties JSON, holding page height and page time as Gson
	 * maps them by field name.
	 */
	public class Properties implements Serializable, Cloneable {
		public int scene_height;
		public String pagetime;
	}
}
