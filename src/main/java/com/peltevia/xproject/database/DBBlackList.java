/*
 * Keeps blacklist entries in tb_black_list, each keyed by an authorwareId when its type is 0 or by
 * a videoId for any other type. insert adds a row only when a lookup finds none, query returns one
 * type's ids as strings, and clearTable deletes all rows; each gets its database from
 * DBChannelHelper.creatSql.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.xproject.bean.BlackListBean;

import java.util.ArrayList;

public class DBBlackList {

	private Context context;

	public DBBlackList(Context context) {
		this.context = context;
	}

	/**
	 * 插入视频、频道信息
	 * 
	 * @param bean
	 */
	public void insert(BlackListBean bean) {
		// A null bean is ignored. The lookup matches on authorwareId for type 0 and on videoId for
		// every other type; for example, type 1 with videoId 42 runs "where videoId=42 and type =
		// 1".
		if (bean != null) {
			SQLiteDatabase db = DBChannelHelper.creatSql(context);

			String sql = "";
			String[] args = null;

			if (bean.getType() == 0) {
				String authorwareId = bean.getaID();
				if (authorwareId != null) {
					// 编号作为参数绑定，不拼接进SQL
					sql = "Select * from tb_black_list where authorwareId=?"
							+ " and type = " + bean.getType();
					args = new String[] { authorwareId };
				} else {
					sql = "Select * from tb_black_list where authorwareId=null"
							+ " and type = " + bean.getType();
				}
			} else {
				int videoId = bean.getVideoId();
				sql = "Select * from tb_black_list where videoId=" + videoId
						+ " and type = " + bean.getType();
			}

			Cursor cursor = db.rawQuery(sql, args);
			// 已有该编号：
			if (cursor.getCount() != 0) {
				db.close();
			} else {
				db.close();
				SQLiteDatabase db1 = DBChannelHelper.creatSql(context);
				// All three columns are written whatever the type, so a type 0 row also stores the
				// bean's videoId and a type 1 row its aID.
				ContentValues values = new ContentValues();
				values.put(DBCommonInfo.DOWNLOAD_AUTHORWAREID, bean.getaID());
				values.put(DBCommonInfo.videoId, bean.getVideoId());
				values.put(DBCommonInfo.BLACKLIST_TYPE, bean.getType());
				db1.insert(DBCommonInfo.TB_BLACKLIST, null, values);
				cursor.close();
			}
		}
	}

	/**
	 * 查询指定类型的黑名单
	 * 
	 * @return
	 */
	public ArrayList<String> query(int type) {
		ArrayList<String> dmbList = new ArrayList<String>();
		String authorwareId;
		int videoId;
		SQLiteDatabase db = DBChannelHelper.creatSql(context);

		String sql = "Select * from tb_black_list where type=" + type;

		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {

			// Only types 0 and 1 add entries, so any other type returns an empty list even when
			// rows match; a type 1 videoId of 42 is returned as "42".
			if (type == 0) {
				authorwareId = cursor.getString(cursor
						.getColumnIndex(DBCommonInfo.DOWNLOAD_AUTHORWAREID));
				dmbList.add(authorwareId);
			} else if (type == 1) {
				videoId = cursor.getInt(cursor
						.getColumnIndex(DBCommonInfo.videoId));
				dmbList.add(videoId + "");
			}

		}
		cursor.close();
		return dmbList;
	}

	/*
	 * 清空黑名单表
	 */
	public void clearTable() {
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Removes the rows of every type while the table itself remains.
		String sql = "delete from " + DBCommonInfo.TB_BLACKLIST;
		db.execSQL(sql);
		db.close();
	}

}
