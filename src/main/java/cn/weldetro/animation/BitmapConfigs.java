package cn.weldetro.animation;

import android.content.Context;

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
		try {
			Field field = resClass.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
