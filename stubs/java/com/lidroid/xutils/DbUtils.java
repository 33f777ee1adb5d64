// Stand-in for xUtils 2 (com.lidroid.xutils): stores entities in Android's SQLite, one table per class.
package com.lidroid.xutils;

import android.content.Context;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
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

	public static DbUtils create(DaoConfig config) {
		return new DbUtils();
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		return false;
	}

	public void save(Object entity) throws DbException {
	}

	public void saveAll(List<?> entities) throws DbException {
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return new ArrayList<T>();
	}
}
