/*
 * Models one element of a scene page, keeping its style and custom properties both as raw JSON
 * strings (css, properties) and as parsed objects (cssObj, propertiesObj). asJSONObject builds an
 * element from JSON with Gson and then parses those two strings into Css and Properties, while the
 * four-argument constructor builds a new element with default position, size, animation and link
 * data. Css stores CSS-like text such as "50px", "rotateZ(30deg)" or "rgba(255, 0, 0, 0.5)"; its
 * getters parse that text into floats and Android color ints, and its setters write ints back in
 * the same text forms. Elements sort by the numeric zIndex of their cssObj. The setters here
 * assign the string and object forms separately, so changing one does not change the other.
 */
package cn.weldetro.entity;

import android.graphics.Color;
import android.util.Log;

import cn.weldetro.animation.StringUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 活动场景详情元素实体
 *
 */
public class MaSceneDetailElement implements Serializable, Comparable<MaSceneDetailElement>{
	/**图元素id*/
	public String id;
	/**图元素所属场景id*/
	public String scene_id;
	/**图元素所属场景详情id*/
	public String scene_detail_id;
	/**图元素内容*/
	public String content;
	/**图元素的样式属性*/
	public String css;
	/**图元素的类型*/
	public String type;
	/**图元素的自定义属性集*/
	public String properties;
	/**创建图元素时间*/
	public int create_at;
	public String inside_id;
	
	/**
	 * Parsed form of css; compareTo and the layout getters read this, not the css string.
	 */
	public Css cssObj;
	public Properties propertiesObj;
	public MaSceneDetailElement(){}
	/**
	 * Starts the element at left and top of 50px, with the given width and height stored as "Npx"
	 * text. The Anim gets "0" for count, delay and duration and keeps its int type at 0, so its
	 * getters report no animation. The link data gets empty strings.
	 */
	public MaSceneDetailElement(String type, String sceneId,int elementWidth,int elementHeight){
		setType(type);
		cssObj = new Css();
		propertiesObj = new Properties();
		cssObj.setLeft(50);
		cssObj.setTop(50);
		cssObj.setHeight(elementHeight);
		cssObj.setWidth(elementWidth);
		this.scene_id = sceneId;
		Anim animObj = new Anim();
		animObj.count = "0";
		animObj.delay = "0";
		animObj.duration = "0";
		animObj.delay = "0";
		propertiesObj.anim = animObj;
		UrlData urlData = new UrlData();
		urlData.sceneappid="";
		urlData.sceneappname="";
		urlData.sceneappparam="";
		propertiesObj.urldata = urlData;
	}
	public static Anim asStringToAnim(String str){
		return null;
	}
	public static Bgurldata asStringToBgurldata(String str){
		return null;
	}
	public static UrlData asStringToUrlData(String str){
		return null;
	}
	/**
	 * Ignores this instance and returns a new element parsed by Gson. cssObj and propertiesObj are
	 * then replaced by parsing the css and properties strings, so any object forms in the JSON
	 * itself are overwritten.
	 */
	public MaSceneDetailElement asJSONObject(String json){
		Gson gson  = new Gson();
		MaSceneDetailElement element = gson.fromJson(json, MaSceneDetailElement.class);
		element.cssObj = asStringToCss(element.css);
		element.propertiesObj = asStringToProperties(element.properties);
		return element;
	}
	public Css asStringToCss(String str){
		return new Gson().fromJson(str, Css.class);
	}
	public Properties asStringToProperties(String str){
		return new Gson().fromJson(str, Properties.class);
	}
	/**zIndex值由小到大排列*/
	@Override
	public int compareTo(MaSceneDetailElement another) {
		// Needs cssObj set on both elements and zIndex holding integer text, because
		// Integer.parseInt throws otherwise. The difference gives ascending order: zIndex "3"
		// against "5" returns -2, so the element at 3 sorts first.
		int anotherZIndex = Integer.parseInt(another.cssObj.zIndex);
		int cssZIndex = Integer.parseInt(cssObj.zIndex);
		return cssZIndex-anotherZIndex;
	}
	public String getContent() {
		return content;
	}
	public int getCreate_at() {
		return create_at;
	}
	public String getCss() {
		return css;
	}
	public Css getCssObj() {
		return cssObj;
	}
	public String getId() {
		return id;
	}
	/**
	 * When content is not empty the result comes from StringUtils.parseUrl; otherwise a fixed
	 * default image address is returned.
	 */
	public String getImageUrl(){
		if(StringUtils.isNotEmpty(content)){
			return StringUtils.parseUrl(content);
		}else
		return "http://images.example";
	}
	public String getInside_id() {
		return inside_id;
	}
	public String getProperties() {
		return properties;
	}
	public Properties getPropertiesObj() {
		return propertiesObj;
	}
	public String getScene_detail_id() {
		return scene_detail_id;
	}
	public String getScene_id() {
		return scene_id;
	}
	public String getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_at(int create_at) {
		this.create_at = create_at;
	}
	public void setCss(String css) {
		this.css = css;
	}
	public void setCssObj(Css cssObj) {
		this.cssObj = cssObj;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInside_id(String inside_id) {
		this.inside_id = inside_id;
	}
	public void setProperties(String properties) {
		this.properties = properties;
	}
	public void setPropertiesObj(Properties propertiesObj) {
		this.propertiesObj = propertiesObj;
	}
	public void setScene_detail_id(String scene_detail_id) {
		this.scene_detail_id = scene_detail_id;
	}
	public void setScene_id(String scene_id) {
		this.scene_id = scene_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "MaSceneSetailElement [id=" + id + ", scene_id=" + scene_id + ", scene_detail_id=" + scene_detail_id + ", content=" + content + ", css=" + css + ", type=" + type
				+ ", properties=" + properties + ", create_at=" + create_at + ", cssObj=" + cssObj + ", propertiesObj=" + propertiesObj + "]";
	}

	public class Anim implements Serializable{
		public String delay;
		public String count;
		public String duration;
		public int type;
		/**
		 * 无动画时返回0；有动画而count为0时将count设置为1.
		 */
		public String getAnimCount(){
			// A real animation type with count "0" is stored back as "1", so later reads of count
			// also see "1". Type 0 always yields "0", whatever count holds.
			if("0".equals(count)&&type!=0){
				count="1";
				return count;
			}
			if(type==0){
				return "0";
			}
			return count;
		}
		public String getAnimDelay(){
			return delay;
		}
		/**
		 * 无动画时返回0；有动画而duration为0时将duration设置为2.
		 */
		public String getAnimDuration(){
			// Same rule as getAnimCount: a real type with duration "0" becomes "2" and stays so in
			// the field, while type 0 yields "0".
			if("0".equals(duration)&&type!=0){
				duration="2";
				return duration;
			}
			if(type==0){
				return "0";
			}
			return duration;
		}
		@Override
		public String toString() {
			return "Anim [delay=" + delay + ", count=" + count + ", duration=" + duration + ", type=" + type + "]";
		}
	}

	public class Bgurldata {
		public String sceneappname;
		public String sceneappparam;
		public String sceneappid;

		@Override
		public String toString() {
			return "Bgurldata [sceneappid=" + sceneappid + ", sceneappname=" + sceneappname + ", sceneappparam=" + sceneappparam + "]";
		}
	}

	public class Css implements Serializable {
		/** 行高 */
		public String lineHeight;
		public String boxShadow;
		/** 	字号 	 */
		public String fontSize;
		/** 	背景颜色 	 */
		public String background;
		/** 	颜色 	 */
		public String color;
		/** 	显示属性 	 */
		public String visibility;
		/** 	对齐方式 	 */
		public String textAlign;
		/** 	图框属性 	 */
		public String border;
		/** 	图框弧度 	 */
		public String borderRadius;
		public String WebkitAnimation;
		/** 旋转角度 	 */
		public String transform;
		/** 	左边 	 */
		public String left;
		/** 	顶边 	 */
		public String top;
		/** 	高度 	 */
		public String height;
		/** 	宽度 	 */
		public String width;
		/** 	z轴 前后堆叠 	 */
		public String zIndex;
		/** 	不透明度 	 */
		public String opacity;
		/** 	动画属性 	 */
		public String animation;
		public String backgroundColor;
		public String WebkitMask;

		@Override
		public String toString() {
			return "Css [lineHeight=" + lineHeight + ", boxShadow=" + boxShadow + ", visibility=" + visibility + ", border=" + border + ", borderRadius=" + borderRadius
					+ ", WebkitAnimation=" + WebkitAnimation + ", left=" + left + ", top=" + top + ", height=" + height + ", width=" + width + ", zIndex=" + zIndex + ", opacity="
					+ opacity + "]";
		}
		/**
		 * Drops the last two characters, taken to be the "px" unit, before parsing: "120px" gives
		 * 120.0. Empty or null text gives 50.
		 */
		public float getLeft(){
			return StringUtils.isNotEmpty(left)?Float.parseFloat(left.substring(0,left.length()-2)):50;
		}
		public float getTop(){
			return StringUtils.isNotEmpty(top)?Float.parseFloat(top.substring(0,top.length()-2)):50;
		}
		public float getHeight(){
			// Empty height gives 80, unlike width below, which gives 0.
			return StringUtils.isNotEmpty(height)?Float.parseFloat(height.substring(0,height.length()-2)):80;
		}
		public float getWidth(){
			return StringUtils.isNotEmpty(width)?Float.parseFloat(width.substring(0,width.length()-2)):0;
		}
		public int getRotateZ(){
			// Reads the number between "(" and "deg)", the form setRotateZ writes:
			// "rotateZ(30deg)" gives 30. Empty gives 0, and a decimal angle makes parseInt throw.
			return StringUtils.isNotEmpty(transform)?Integer.parseInt(transform.substring(transform.indexOf("(")+1,transform.indexOf("deg)"))):0;
		}
		public float getOpacity(){
			return StringUtils.isNotEmpty(opacity)?Float.parseFloat(opacity):1.0f;
		}
		/**
		 * 获得元素纯色的背景颜色，加防空处理
		 */
		public int getBackgroundColor(){
			// Only text containing "(" is parsed; anything else, such as a bare color name, gives
			// transparent.
			if(StringUtils.isNotEmpty(background)&&background.indexOf("(")!=-1){
				int alpha= 255;
				// Takes the text between the first "(" and the last ")" and splits on commas:
				// "rgba(255, 0, 0, 0.5)" gives four parts.
				String[] arrays = background.substring(background.indexOf("(")+1,background.lastIndexOf(")")).split(",");
				int len = arrays.length;
				// A fourth value of at most 1 counts as a fraction: 0.5 times 255 is 127.5, cut to
				// 127. A larger value, such as 128, is used as the alpha itself. With three parts
				// alpha stays 255.
				if(len==4){
					float tempAlpha = Float.parseFloat(arrays[3].trim());
					if(tempAlpha<=1.0f){
						alpha = (int) (tempAlpha * 255);
					}else{
						alpha = (int) tempAlpha;
					}
				}
				int red = Integer.parseInt(arrays[0].trim());
				int green = Integer.parseInt(arrays[1].trim());
				int blue = Integer.parseInt(arrays[2].trim());
				return Color.argb(alpha, red, green, blue);
			}
			return Color.TRANSPARENT;
		}
		/**
		 * Width is the first part from getBorderArrays; no border gives 0.
		 */
		public float getBorderSize(){
			String[] array = getBorderArrays();
			float borderSize = 0;
			if(array!=null){
				borderSize = Float.parseFloat(array[0]);
			}
			return borderSize;
		}
		/**
		 * The second part is returned untrimmed, for example " dashed " from "2px dashed rgb(1, 2,
		 * 3)". No border gives "solid".
		 */
		public String getBorderType(){
			String[] array = getBorderArrays();
			if(array!=null){
				return array[1];
			}else{
				return "solid";
			}
		}
		/**
		 * 解析border中的颜色，无边框时返回透明
		 */
		public int getBorderColor(){
			// A border holding the text "null" counts as no border and gives transparent, as
			// getBorderArrays treats it.
			if(StringUtils.isNotEmpty(border)&&border.indexOf("null")==-1){
				int alpha= 255;
				String[] arrays = border.substring(border.indexOf("(")+1,border.lastIndexOf(")")).split(",");
				int len = arrays.length;
				if(len==4){
					float tempAlpha = Float.parseFloat(arrays[3].trim());
					if(tempAlpha<=1.0f){
						alpha = (int) (tempAlpha * 255);
					}else{
						alpha = (int) tempAlpha;
					}
				}
				int red = Integer.parseInt(arrays[0].trim());
				int green = Integer.parseInt(arrays[1].trim());
				int blue = Integer.parseInt(arrays[2].trim());
				return Color.argb(alpha, red, green, blue);
			}
			return Color.TRANSPARENT;
		}
		public float getBorderRadius(){
			float result = 0;
			if(StringUtils.isNotEmpty(borderRadius)){
				result = Float.parseFloat(borderRadius.substring(0,borderRadius.length()-2));
				// The radius is capped at the smaller of width and height, each plus the border
				// width. Radius "100px" with width 80, height 60 and border 2 gives min(82, 62) =
				// 62.
				float maxRadius = Math.min(getWidth()+getBorderSize(), getHeight()+getBorderSize());
				if(maxRadius<result){
					result = (int) maxRadius;
					Log.e("getBorderRadius", result+"");
				}
			}
			return result;
		}
		/**
		 * 根据border属性解析样式显示虚框还是实框 <br/>
		 * @return	返回空	说明无边框<br/>
		 * 返回数组	说明有边框
		 */
		private String[] getBorderArrays(){
			// Returns null for an empty border or one containing "null". Otherwise returns the
			// size and style split on "px".
			String[] arrays = null;
			if(StringUtils.isNotEmpty(border)&&border.indexOf("null")==-1){
				String aimString = null;
				// For "rgb(1, 2, 3) 2px dashed" the text after the last ")" is " 2px dashed",
				// which splits into " 2" and " dashed".
				if(border.startsWith("rgb")){
					aimString = border.substring(border.lastIndexOf(")")+1,border.length());
				}else{
					// For "2px dashed rgb(1, 2, 3)" the text before "rgb(" (or "rgba(") is "2px
					// dashed ", which splits into "2" and " dashed ".
					int index = border.indexOf("rgb(")==-1?border.indexOf("rgba("):border.indexOf("rgb(");
					aimString = border.substring(0,index);
				}
				arrays = aimString.split("px");
			}
			return arrays;
		}
		/**
		 * 根据boxShadow属性 获得文字阴影x坐标偏移
		 */
		public float getBoxShadowX(){
			// Like the other shadow getters, this one needs boxShadow to be set, because
			// getBoxShadowArrays reads it without a null check. Index 0 is the x offset.
			String[] boxShadowArrays = getBoxShadowArrays();
			return Float.parseFloat(boxShadowArrays[0].trim());
		}
		/**
		 * 根据boxShadow属性 获得文字阴影y坐标偏移
		 */
		public float getBoxShadowY(){
			String[] boxShadowArrays = getBoxShadowArrays();
			return Float.parseFloat(boxShadowArrays[1].trim());
		}
		/**
		 * 根据boxShadow属性 获得文字阴影模糊范围
		 */
		public float getBoxShadowBulr(){
			String[] boxShadowArrays = getBoxShadowArrays();
			return Float.parseFloat(boxShadowArrays[2].trim());
		}
		public int getBoxShadowColor(){
			// Uses only the first three channels inside the brackets; alpha is always 255.
			String aimString = boxShadow.substring(boxShadow.indexOf("(")+1,boxShadow.lastIndexOf(")"));
			String[] array = aimString.split(",");
			return Color.argb(255, Integer.parseInt(array[0].trim()), Integer.parseInt(array[1].trim()), Integer.parseInt(array[2].trim()));
		}
		private String[] getBoxShadowArrays(){
			String aimString = null;
			// "rgb(0, 0, 0) 3px 4px 5px" leaves " 3px 4px 5px", which splits into " 3", " 4" and "
			// 5" for x, y and blur.
			if(boxShadow.startsWith("rgb")){
				aimString = boxShadow.substring(boxShadow.lastIndexOf(")")+1,boxShadow.length());
			}else{
				// "3px 4px 5px rgb(0, 0, 0)" is cut before its first ")", and the split still puts
				// x, y and blur first.
				aimString = boxShadow.substring(0,boxShadow.indexOf(")"));
			}
			String[] array = aimString.split("px");
			return array;
		}
		/**
		 * 包含四个值的背景颜色<br/>
		 * 优先获得background的值<br/>
		 * 无则<br/>
		 * 获得backgroundColor的值<br/>
		 * @return Color
		 */
		public int getBtnBackgroundColor(){
			// Prefers background and falls back to backgroundColor only when background is empty.
			// White is the result when neither holds parseable "(...)" text.
			String colorRgb = this.background;
			if(StringUtils.isEmpty(colorRgb)){
				colorRgb = this.backgroundColor;
			}
			int result= Color.WHITE;
			if(StringUtils.isNotEmpty(colorRgb)&&colorRgb.indexOf("(")!=-1){
				int alpha= 255;
				String[] arrays = colorRgb.substring(colorRgb.indexOf("(")+1,colorRgb.lastIndexOf(")")).split(",");
				int len = arrays.length;
				if(len==4){
					float tempAlpha = Float.parseFloat(arrays[3].trim());
					if(tempAlpha<=1.0f){
						alpha = (int) (tempAlpha * 255);
					}else{
						alpha = (int) tempAlpha;
					}
				}
				int red = Integer.parseInt(arrays[0].trim());
				int green = Integer.parseInt(arrays[1].trim());
				int blue = Integer.parseInt(arrays[2].trim());
				result=Color.argb(alpha, red, green, blue);
			}
			return result;
		}
		public int getSVGColor(){
			// Unlike getBackgroundColor, this does not check for "(" before parsing.
			if(StringUtils.isNotEmpty(color)){
				int alpha= 255;
				String[] arrays = color.substring(color.indexOf("(")+1,color.lastIndexOf(")")).split(",");
				int len = arrays.length;
				if(len==4){
					float tempAlpha = Float.parseFloat(arrays[3].trim());
					if(tempAlpha<=1.0f){
						alpha = (int) (tempAlpha * 255);
					}else{
						alpha = (int) tempAlpha;
					}
				}
				int red = Integer.parseInt(arrays[0].trim());
				int green = Integer.parseInt(arrays[1].trim());
				int blue = Integer.parseInt(arrays[2].trim());
				return Color.argb(alpha, red, green, blue);
			}
			return Color.TRANSPARENT;
		}
		public String getSvgImageUrl(){
			String url = "";
			if(StringUtils.isNotEmpty(WebkitMask)){
				// Takes the text after the first "(" and stops one character before the first ")".
				url = WebkitMask.substring(WebkitMask.indexOf("(")+1, WebkitMask.indexOf(")")-1);
			}
			return url;
		}
		public LineHeigthPitEntity getLineHeigth(){
			// Parsing of lineHeight is left to LineHeigthPitEntity.
			return LineHeigthPitEntity.getLineHeigth(lineHeight);
		}
		public void setAnimDefault(String animIndexs){
			this.animation = animIndexs;
		}
		public void setHeight(int height) {
			// The position and size setters append "px" so the matching getters can strip two
			// characters when parsing back.
			this.height = height+"px";
		}

		public void setLeft(int left) {
			this.left = left+"px";
		}

		public void setTop(int top) {
			this.top = top+"px";
		}
		public void  setWidth(int width) {
			this.width = width+"px";
		}
		public void setRotateZ(int rotateZ) {
			this.transform ="rotateZ("+rotateZ+"deg)";
		}
		public void setBorderRadius(int borderRadius) {
			this.borderRadius = borderRadius+"px";
		}
		public void setBorderSize(int borderSize){
			String[] array = getBorderArrays();
			if(array!=null){
				// Keeps the existing style and color channels and replaces only the width. A
				// fourth channel is carried over as written.
				String aimString = border.substring(border.indexOf("(")+1,border.lastIndexOf(")"));
				String[] channels = aimString.split(",");
				if(channels.length==4){
					border = borderSize+"px "+array[1].trim()+" rgb("+channels[0].trim()+", "+channels[1].trim()+", "+channels[2].trim()
							+", "+channels[3].trim()+")";
				}else{
					border = borderSize+"px "+array[1].trim()+" rgb("+channels[0].trim()+", "+channels[1].trim()+", "+channels[2].trim()
							+")";
				}
			}else{
				// With no border yet, a default gray solid border of the given width is created.
				border = borderSize+"px solid rgb(153, 153, 153)";
			}
		}
		public void setBorderType(String borderType){
			String[] array = getBorderArrays();
			if(array==null){
				// With no border yet, a zero-width gray border is created with the given style.
				border = "0px "+borderType+" rgb(153, 153, 153)";
			}else{
				String aimString = border.substring(border.indexOf("(")+1,border.lastIndexOf(")"));
				String[] channels = aimString.split(",");
				if(channels.length==4){
					border = array[0]+"px "+borderType+" rgb("+channels[0].trim()+", "+channels[1].trim()+", "+channels[2].trim()
							+", "+channels[3].trim()+")";
				}else{
					border = array[0]+"px "+borderType+" rgb("+channels[0].trim()+", "+channels[1].trim()+", "+channels[2].trim()
							+")";
				}
			}
		}
		public void setBorderColor(int borderColor){
			int alpha = Color.alpha(borderColor);
			int red = Color.red(borderColor);
			int green = Color.green(borderColor);
			int blue = Color.blue(borderColor);
			// Alpha as a fraction: 255 gives 1 and the color is written as "rgb(...)". Any other
			// value is written as "rgba(..., fraction)", for example 128 gives about 0.502.
			float tempAlpha = (float)alpha/255;
			String colorValue = "";
			if(tempAlpha==1f){
				colorValue = " rgb("+red+", "+green+", "+blue+")";
			}else{
				colorValue = " rgba("+red+", "+green+", "+blue+", "+tempAlpha+")";
			}
			String[] array = getBorderArrays();
			if(array!=null){
					// Keeps the existing width and trimmed style and replaces only the color.
					border = array[0]+"px "+array[1].trim()+colorValue;
			}else{
					// With no border, the new color goes on a zero-width solid border.
					border = "0px solid"+colorValue;
			}
			Log.e("border", border);
		}
		public void setBackgroundColor(int backgroundColor) {
			int alpha = Color.alpha(backgroundColor);
			int red = Color.red(backgroundColor);
			int green = Color.green(backgroundColor);
			int blue = Color.blue(backgroundColor);
			float tempAlpha = (float)alpha/255;
			if(tempAlpha==1f){
				this.background = "rgb("+red+", "+green+", "+blue+")";
			}else{
				// Fully transparent is written as ", 0" rather than the float text "0.0". Other
				// partial alphas use the float fraction as in setBorderColor.
				if(tempAlpha==0.0f){
					this.background = "rgba("+red+", "+green+", "+blue+", 0"+")";
				}else{
				this.background = "rgba("+red+", "+green+", "+blue+", "+tempAlpha+")";
				}
			}
		}
		public void setBtnBackgroundColor(int color){
			int alpha = Color.alpha(color);
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			float tempAlpha = (float)alpha/255;
			if(tempAlpha==1f){
				this.backgroundColor = "rgb("+red+", "+green+", "+blue+")";
			}else{
				// Writes backgroundColor, the fallback that getBtnBackgroundColor reads when
				// background is empty.
				this.backgroundColor = "rgba("+red+", "+green+", "+blue+", "+tempAlpha+")";
			}
		}

		public void setSVGColor(int color){
			int alpha = Color.alpha(color);
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			float tempAlpha = (float)alpha/255;
			if(tempAlpha==1f){
				this.color = "rgb("+red+", "+green+", "+blue+")";
			}else{
				this.color = "rgba("+red+", "+green+", "+blue+", "+tempAlpha+")";
			}
		}
	}

	public class Properties implements Serializable {
		public String dataInput;
		public String degcss;
		public String href;
		public String press_text;
		public String src;

		public Anim anim;
		public UrlData urldata;
		public String typebtn;
		@Override
		public String toString() {
			return "Properties [anim=" + anim + ", href=" + href + ", src=" + src + ", urldata=" + urldata + ", typebtn=" + typebtn + "]";
		}
	}

	public class UrlData implements Serializable{
		public String sceneappname;
		public String sceneappparam;
		public String sceneappid;

		@Override
		public String toString() {
			return "UrlData [sceneappname=" + sceneappname + ", sceneappparam=" + sceneappparam + ", sceneappid=" + sceneappid + "]";
		}
	}
}
