package com.auto.learning.store.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Brings a table up to its class: the old table is renamed, the new one created and the columns
 * both have are copied over.
 */
public class DatabaseUtil {

	public enum OPERATION_TYPE {
		ADD
	}

	public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
			OPERATION_TYPE type) throws SQLException {
		// The name comes from the class's @DatabaseTable tableName, or from ORMLite's default name
		// for the class.
		String table = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), clazz);
		List<String> oldColumns = columns(db, table);
		// No columns means there is no table yet, so the table is only created.
		if (oldColumns.isEmpty()) {
			TableUtils.createTableIfNotExists(connectionSource, clazz);
			return;
		}
		// For example, tb_lable is renamed tb_lable_temp while its rows are copied.
		String temp = table + "_temp";
		db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
		TableUtils.createTable(connectionSource, clazz);
		List<String> common = new ArrayList<String>();
		// Only columns present in both the old and the new table are copied. New columns keep
		// their defaults and dropped columns are lost. For example, old (id, name) and new (id,
		// name, desc) copy "id,name".
		for (String column : columns(db, table)) {
			if (oldColumns.contains(column)) {
				common.add(column);
			}
		}
		String list = TextUtils.join(",", common);
		db.execSQL("INSERT INTO " + table + " (" + list + ") SELECT " + list + " FROM " + temp);
		db.execSQL("DROP TABLE " + temp);
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		return names;
	}
}
