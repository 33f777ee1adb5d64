// Stand-in for xUtils 2 (com.lidroid.xutils): a WHERE clause with its values as bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().add(null, column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return add("AND", column, op, value);
	}

	private WhereBuilder add(String join, String column, String op, Object value) {
		if (join != null) {
			sql.append(' ').append(join).append(' ');
		}
		sql.append('"').append(column).append("\" ").append(op).append(" ?");
		// A null value becomes a null bind argument; xUtils 2 instead writes IS NULL for = and IS
		// NOT NULL for <>.
		args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
		return this;
	}

	public String toSql() {
		return sql.toString();
	}

	public String[] args() {
		String[] out = new String[args.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
		}
		return out;
	}
}
