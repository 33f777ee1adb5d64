/*
 * Uses reflection to check that DrawableResourceIds has exactly 426 public fields and that each
 * equals the R.drawable field of the same name. A name missing from R.drawable throws
 * NoSuchFieldException, and a mismatch reports the field name.
 */
package cn.weldetro;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class DrawableResourceIdsTest {

	// aapt 生成的 R.drawable 必须与代码里写死的 426 个 id 一一相同
	@Test
	public void everyDrawableIdMatchesTheResourceTable() throws Exception {
		Field[] fields = DrawableResourceIds.class.getFields();
		assertEquals(426, fields.length);
		for (Field field : fields) {
			assertEquals(field.getName(), field.getInt(null), R.drawable.class.getField(field.getName()).getInt(null));
		}
	}
}
