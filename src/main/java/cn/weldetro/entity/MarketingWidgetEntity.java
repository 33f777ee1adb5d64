/*
 * Models one scene page parsed from JSON with Gson: a page name, background colour and URL, page
 * number and count, an effect, a list of elements and link data. The nested classes follow the
 * JSON object shapes. Element links each item's Css layout to its Properties, which in turn hold
 * Anim and UrlData. asJSONArrayList turns a JsonArray of pages into these objects.
 */
package cn.weldetro.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面组件 MarketingWidgetEntity
 */
public class MarketingWidgetEntity implements Serializable{
	private static final long serialVersionUID = 1222311545L;
	public String name;
	public String background;
	public String backgroundUrl;
	public int page;
	public int num;
	public Effect effect;
	public List<Element> elements;
	public Bgurldata bgurldata;

	/**
	 * url模块数据
	 */
	public class Bgurldata implements Serializable{

		public String sceneappparam;
		public String sceneappid;
		public String sceneappname;
	}
	/**
	 * 特效
	 */
	public class Effect implements Serializable{
		private static final long serialVersionUID = 1222444L;
		public String name;
		public String bgsrc;
		public String fingerprint;
		public String custom;
		public String scale;
		public String title;

		@Override
		public String toString() {
			return "Effect [name=" + name + ", bgsrc=" + bgsrc
					+ ", fingerprint=" + fingerprint + ", custom=" + custom
					+ ", scale=" + scale + ", title=" + title + "]";
		}
	}

	/**
	 * 图片链接
	 */
	public class UrlData implements Serializable{

		public String sceneappparam;
		public String sceneappid;
		public String sceneappname;
	}

	/**
	 * 元素即图片或者其他模块
	 */
	public class Element implements Serializable{
		private static final long serialVersionUID = 155599L;
		public int id;
		public String type;
		public String content;
		public int scene_id;
		public int scene_detail_id;
		public int create_at;
		public Css css;
		public Properties properties;

		@Override
		public String toString() {
			return "Element [type=" + type + ", content=" + content
					+ ", css=" + css + ", properties=" + properties + "]";
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object o) {
			if(o instanceof Element){
				Element e = (Element)o;
			}
			return super.equals(o);
		}
	}

	public class Properties implements Serializable {
		public String src;
		public Anim anim;
		public String typebtn;
		public String href;
		public UrlData urldata;

		@Override
		public String toString() {
			return "Properties [anim=" + anim + ", href=" + href + "]";
		}
	}

	public class Anim implements Serializable {
		public String duration;
		public String delay;
		public int count;
		public int type;

		@Override
		public String toString() {
			return "Anim [delay=" + delay + ", direction=" + count
					+ ", duration=" + duration + ", type=" + type + "]";
		}
	}

	/**
	 * Layout values such as position and size stay strings as sent; only opacity is read as a
	 * float.
	 */
	public class Css implements Serializable {
		public String left;
		public String top;
		public String height;
		public String width;
		public String lineHeight;
		public String borderRadius;
		public String boxShadow;
		public String zIndex;
		public String WebkitAnimation;
		public String visibility;
		public float opacity;
		public String border;

		@Override
		public String toString() {
			return "Css [left=" + left + ", top=" + top + ", height=" + height
					+ ", width=" + width + ", zIndex=" + zIndex + "]";
		}
	}

	/**
	 * Parses each array element on its own into a MarketingWidgetEntity and keeps their order. If
	 * any element does not fit the class, Gson throws and no list is returned.
	 */
	public static List<MarketingWidgetEntity> asJSONArrayList(JsonArray items){

		Gson gson = new Gson();
		List<MarketingWidgetEntity> lists = new ArrayList<MarketingWidgetEntity>();
		for(JsonElement item : items){

			lists.add(gson.fromJson(item, MarketingWidgetEntity.class));
		}
		return lists;
	}

	@Override
    public String toString() {
	    return "MarketingWidgetEntity [name=" + name + ", background=" + background + ", page=" + page + ", num=" + num + ", effect=" + effect + ", elements=" + elements + "]";
    }
}
