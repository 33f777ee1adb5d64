/*
 * Resource lookups by name through reflection. getShapeResId turns a shape name into a raw
 * resource id and maps the "not found" value 0 to -1.
 */
package cn.weldetro.animation;

import android.content.Context;

import cn.weldetro.R;

import com.lidroid.xutils.BitmapUtils;

import java.lang.reflect.Field;

public class BitmapConfigs {

	public static BitmapUtils createBitmapUtils(Context context) {
		return new BitmapUtils(context);
	}

	/**
	 * 按名称读取资源类中的静态 int 字段；没有该字段时返回 0
	 */
	public static int getResourceId(Class<?> resClass, String name) {
		// A name with no matching public static field throws, and that case is logged and turned
		// into 0.
		try {
			Field field = resClass.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 图形名称（元素的 typebtn）对应的 res/raw 下的 SVG 资源；没有该图形时返回 -1
	 */
	public static int getShapeResId(String typebtn) {
		// When the name is null the lookup is skipped. Both a null name and a missing field end up
		// as -1.
		int resId = typebtn == null ? 0 : getResourceId(R.raw.class, typebtn);
		return resId == 0 ? -1 : resId;
	}
}
