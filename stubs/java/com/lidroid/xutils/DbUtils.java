// Stand-in for xUtils 2 (com.lidroid.xutils): stores entities in Android's SQLite, one table per class.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	public static class DaoConfig {
		final Context context;
		String dbName = "xUtils.db";
		int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}

	private final SQLiteOpenHelper helper;

	private DbUtils(DaoConfig config) {
		helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			/** A new version starts from empty tables; they are made again on the next save. */
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				List<String> tables = new ArrayList<String>();
				Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'", null);
				while (c.moveToNext()) {
					tables.add(c.getString(0));
				}
				c.close();
				for (String table : tables) {
					db.execSQL("DROP TABLE \"" + table + "\"");
				}
			}
		};
	}

	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try {
			Cursor c = helper.getWritableDatabase().rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { tableName(entityType) });
			try {
				return c.moveToFirst();
			} finally {
				c.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void save(Object entity) throws DbException {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			createTable(db, entity.getClass());
			ContentValues values = new ContentValues();
			Field idField = null;
			for (Field f : columns(entity.getClass())) {
				Object value = f.get(entity);
				// Only a field named id is taken as the key here; xUtils 2 also takes an @Id field
				// or a field named _id.
				if (f.getName().equals("id") && autoId(f) && (value == null || ((Number) value).longValue() == 0)) {
					idField = f;
					continue;
				}
				if (value == null) {
					values.putNull(f.getName());
				} else if (value instanceof Boolean) {
					values.put(f.getName(), (Boolean) value ? 1 : 0);
				} else if (value instanceof Float || value instanceof Double) {
					values.put(f.getName(), ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(f.getName(), ((Number) value).longValue());
				} else {
					values.put(f.getName(), value.toString());
				}
			}
			long rowId = db.insertOrThrow(tableName(entity.getClass()), null, values);
			// Writing the new row id back into the entity is what saveBindingId does in xUtils 2,
			// whose plain save leaves the id field as it was; this save always sets it when the
			// auto-increment id was unset.
			if (idField != null) {
				setField(entity, idField, rowId);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		if (!tableIsExist(entityType)) {
			return;
		}
		try {
			helper.getWritableDatabase().delete(tableName(entityType), where == null ? null : where.toSql(),
					where == null ? null : where.args());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		List<T> result = new ArrayList<T>();
		if (!tableIsExist(selector.entityType)) {
			// A missing table yields an empty list here, where xUtils 2 returns null.
			return result;
		}
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName(selector.entityType)).append('"');
		if (selector.where != null) {
			sql.append(" WHERE ").append(selector.where.toSql());
		}
		if (selector.orderBy != null) {
			sql.append(" ORDER BY \"").append(selector.orderBy).append('"');
		}
		try {
			Cursor c = helper.getWritableDatabase().rawQuery(sql.toString(), selector.where == null ? null : selector.where.args());
			try {
				List<Field> fields = columns(selector.entityType);
				while (c.moveToNext()) {
					Constructor<?> ctor = selector.entityType.getDeclaredConstructor();
					ctor.setAccessible(true);
					T entity = (T) ctor.newInstance();
					for (Field f : fields) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0 && !c.isNull(i)) {
							setField(entity, f, f.getType() == String.class ? c.getString(i)
									: f.getType() == float.class || f.getType() == Float.class
									|| f.getType() == double.class || f.getType() == Double.class ? c.getDouble(i) : c.getLong(i));
						}
					}
					result.add(entity);
				}
			} finally {
				c.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return result;
	}

	private void createTable(SQLiteDatabase db, Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
		boolean first = true;
		for (Field f : columns(type)) {
			sql.append(first ? "" : ", ").append('"').append(f.getName()).append("\" ");
			Class<?> t = f.getType();
			sql.append(t == String.class ? "TEXT" : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL" : "INTEGER");
			if (f.getName().equals("id")) {
				sql.append(" PRIMARY KEY").append(autoId(f) ? " AUTOINCREMENT" : "");
			}
			first = false;
		}
		db.execSQL(sql.append(')').toString());
	}

	private static boolean autoId(Field f) {
		Class<?> t = f.getType();
		return !f.isAnnotationPresent(NoAutoIncrement.class)
				&& (t == int.class || t == Integer.class || t == long.class || t == Long.class);
	}

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	/** The class's and its superclasses' fields of simple types, minus static and transient ones. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				Class<?> t = f.getType();
				// Date, char, byte and byte[] fields get no column here, though xUtils 2 stores
				// them through its column converters.
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
						&& (t.isPrimitive() && t != char.class && t != byte.class || t == String.class || t == Integer.class
								|| t == Long.class || t == Short.class || t == Boolean.class || t == Float.class || t == Double.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** Sets a column value, read as a String, long or double, converted to the field's type. */
	private static void setField(Object entity, Field f, Object value) throws DbException {
		Class<?> t = f.getType();
		try {
			if (value instanceof Number) {
				Number n = (Number) value;
				if (t == int.class || t == Integer.class) {
					value = n.intValue();
				} else if (t == long.class || t == Long.class) {
					value = n.longValue();
				} else if (t == short.class || t == Short.class) {
					value = n.shortValue();
				} else if (t == boolean.class || t == Boolean.class) {
					value = n.longValue() != 0;
				} else if (t == float.class || t == Float.class) {
					value = n.floatValue();
				} else if (t == double.class || t == Double.class) {
					value = n.doubleValue();
				}
			}
			f.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}
}
