/*
 * Stores and reads downloaded TV entries as TVBean rows in the SQLite table tb_download_tv, with
 * videoId used as the practical key. Every data method opens its own handle through
 * DBChannelHelper.creatSql, so callers need nothing beyond the constructor's Context and no call
 * order is required. insert skips a bean whose videoId already has a row, delete and both update
 * methods target rows by videoId, and delByName matches on the name CommonMethod.getFileName
 * derives from the stored fileName. Both query methods rebuild TVBeans from the same thirteen
 * columns that insert writes.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.CommonMethod;

import java.util.ArrayList;

public class DBDownloadTVDao {

	/**
	 * Passed to DBChannelHelper.creatSql on each call; no database handle is kept in a field
	 * between calls.
	 */
	private Context context;

	public DBDownloadTVDao(Context context) {
		this.context = context;
	}

	/**
	 * Adds a row only when no row with this videoId exists, so a null bean or a repeated videoId
	 * leaves the table unchanged.
	 */
	public void insert(TVBean dmb) {
		if (null != dmb) {
			SQLiteDatabase db1 = DBChannelHelper.creatSql(context);
			// The videoId is spliced into the SQL text, so videoId 42 gives "... where
			// videoId=42".
			String sql1 = "Select * from " + "tb_download_tv" + " where " + "videoId" + "=" + dmb.getVideoId();
			Cursor c = db1.rawQuery(sql1, null);
			if (c.getCount() == 0) {
				SQLiteDatabase db = DBChannelHelper.creatSql(context);
				// These column names must match the ones both query methods read back, or fields
				// come back missing.
				ContentValues cv = new ContentValues();
				cv.put("collect", dmb.getCollect());
				cv.put("effectTime", dmb.getEffectTime());
				cv.put("favor", dmb.getFavor());
				cv.put("favorNum", dmb.getFavorNum());
				cv.put("fileName", dmb.getFileName());
				cv.put("free", dmb.getFree());
				cv.put("imgUrl", dmb.getImgUrl());
				cv.put("look", dmb.getLook());
				cv.put("sec", dmb.getSec());
				cv.put("size", dmb.getSize());
				cv.put("smallTitle", dmb.getSmallTitle());
				cv.put("title", dmb.getTitle());
				cv.put("videoId", dmb.getVideoId());
				db.insert("tb_download_tv", null, cv);
				c.close();
			}

		}

	}


	/**
	 * 根据name删除记录
	 */
	public void delByName(String name) {

		// Scans all rows and deletes using the first derived file name that contains the given
		// text, then stops.
		SQLiteDatabase db1 = DBChannelHelper.creatSql(context);
		String sql1 = "Select * from " + "tb_download_tv";
		Cursor c = db1.rawQuery(sql1, null);
		while (c.moveToNext()) {
			String temp = CommonMethod.getFileName(c.getString(c.getColumnIndex("fileName")));
			// contains is a substring test, so "ep1" matches "show_ep1" and also "show_ep10"; only
			// the first match in cursor order is used.
			if (temp.contains(name)) {
				// The scanning handle is closed before a second handle runs the delete, and the
				// isOpen check below keeps it from being closed twice.
				db1.close();
				SQLiteDatabase sdb = DBChannelHelper.creatSql(context);
				// The match compares the stored fileName with the derived name temp, so a row goes
				// only when the two strings are equal.
				String dbCommand = "DELETE" + " FROM " + "tb_download_tv" + " where " + "fileName" + "=?";
				sdb.execSQL(dbCommand, new Object[]{temp});
				sdb.close();
				break;
			}
		}
		c.close();
		// Reached both after a match, when the handle is already closed, and after a full scan
		// with no match.
		if (db1.isOpen()) {
			db1.close();
		}

	}

	/**
	 * 删除指定记录
	 */
	public void delete(TVBean dmb) {
		// Removes every row carrying this bean's videoId; a null bean does nothing.
		if (null != dmb) {
			SQLiteDatabase db = DBChannelHelper.creatSql(context);
			String dbCommand = "DELETE" + " FROM " + "tb_download_tv" + " where " + "videoId" + "=" + dmb.getVideoId();
			db.execSQL(dbCommand);
			db.close();
		}
	}


	/**
	 * 清空表中所有记录
	 */
	public void clearTable() {

		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Deletes all rows but keeps the table itself.
		String dbCommand = "delete from " + "tb_download_tv";
		db.execSQL(dbCommand);
		db.close();
	}

	/**
	 * 获取表中所有信息
	 */
	public ArrayList<TVBean> query() {
		ArrayList<TVBean> dmbList = new ArrayList<TVBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Rows come back in ascending videoId order; an empty table gives an empty list, not null.
		String sql = "Select * from " + "tb_download_tv" + " ORDER BY videoId";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			TVBean dmb = new TVBean();
			dmb.setCollect(c.getInt(c.getColumnIndex("collect")));
			dmb.setEffectTime(c.getString(c.getColumnIndex("effectTime")));
			dmb.setFavor(c.getInt(c.getColumnIndex("favor")));
			dmb.setFavorNum(c.getInt(c.getColumnIndex("favorNum")));
			dmb.setFileName(c.getString(c.getColumnIndex("fileName")));
			dmb.setFree(c.getInt(c.getColumnIndex("free")));
			dmb.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
			dmb.setLook(c.getInt(c.getColumnIndex("look")));
			dmb.setSec(c.getInt(c.getColumnIndex("sec")));
			dmb.setSize(c.getInt(c.getColumnIndex("size")));
			dmb.setSmallTitle(c.getString(c.getColumnIndex("smallTitle")));
			dmb.setTitle(c.getString(c.getColumnIndex("title")));
			dmb.setVideoId(c.getInt(c.getColumnIndex("videoId")));
			dmbList.add(dmb);
		}
		c.close();
		return dmbList;
	}


	/**
	 * 更新收藏记录
	 */
	public void updateLocalCollect(int videoID,int collect) {
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// An unknown videoID updates zero rows without any error.
		String sql = "update " + "tb_download_tv" + " SET collect = " + collect +" WHERE videoId="+videoID;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 更新已看记录
	 */
	public void updateLooked(int videoID) {
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "update " + "tb_download_tv" + " SET look = 1  WHERE videoId="+videoID;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 根据ID查询信息
	 */
	public ArrayList<TVBean> query(int id) {
		// Returns a list, empty when no row has this id; duplicates are unlikely because insert
		// refuses a videoId that is already stored.
		ArrayList<TVBean> dmbList = new ArrayList<TVBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from " + "tb_download_tv" + " where " + "videoId" + "=" + id;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			TVBean dmb = new TVBean();
			dmb.setCollect(c.getInt(c.getColumnIndex("collect")));
			dmb.setEffectTime(c.getString(c.getColumnIndex("effectTime")));
			dmb.setFavor(c.getInt(c.getColumnIndex("favor")));
			dmb.setFavorNum(c.getInt(c.getColumnIndex("favorNum")));
			dmb.setFileName(c.getString(c.getColumnIndex("fileName")));
			dmb.setFree(c.getInt(c.getColumnIndex("free")));
			dmb.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
			dmb.setLook(c.getInt(c.getColumnIndex("look")));
			dmb.setSec(c.getInt(c.getColumnIndex("sec")));
			dmb.setSize(c.getInt(c.getColumnIndex("size")));
			dmb.setSmallTitle(c.getString(c.getColumnIndex("smallTitle")));
			dmb.setTitle(c.getString(c.getColumnIndex("title")));
			dmb.setVideoId(c.getInt(c.getColumnIndex("videoId")));
			dmbList.add(dmb);
		}
		c.close();
		return dmbList;
	}
}
