/*
 * Mirrors the download DAO for a second table, tb_download_tv_recommend, holding recommended TV
 * entries as TVBean rows. Each call opens a fresh handle from DBChannelHelper.creatSql using the
 * stored Context. Writes go through insert, which refuses a second row for the same videoId, then
 * later change through updateLocalCollect or updateLooked, or are removed by videoId, by derived
 * file name, or all at once. Reads map the thirteen stored columns back onto new TVBean objects,
 * sorted by videoId or filtered to one id.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.CommonMethod;

import java.util.ArrayList;

public class DBDownloadTVRecommendDao {

	/**
	 * Context handed to DBChannelHelper.creatSql for every operation; only this reference is kept
	 * between calls.
	 */
	private Context context;

	public DBDownloadTVRecommendDao(Context context) {
		this.context = context;
	}

	/**
	 * Inserts the bean unless its videoId is already present; the existence check and the insert
	 * use separate handles.
	 */
	public void insert(TVBean dmb) {
		if (null != dmb) {
			SQLiteDatabase db1 = DBChannelHelper.creatSql(context);
			String sql1 = "Select * from " + "tb_download_tv_recommend" + " where " + "videoId" + "=" + dmb.getVideoId();
			Cursor c = db1.rawQuery(sql1, null);
			// A count of zero means no row holds this videoId, so the bean is written; otherwise
			// nothing changes.
			if (c.getCount() == 0) {
				SQLiteDatabase db = DBChannelHelper.creatSql(context);
				// Column keys here form the schema contract that both query methods rely on when
				// reading back.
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
				db.insert("tb_download_tv_recommend", null, cv);
				c.close();
			}

		}

	}


	/**
	 * 根据name删除记录
	 */
	public void delByName(String name) {

		// Walks every row, derives a name from each stored fileName with CommonMethod.getFileName,
		// and deletes at most one row.
		SQLiteDatabase db1 = DBChannelHelper.creatSql(context);
		String sql1 = "Select * from " + "tb_download_tv_recommend";
		Cursor c = db1.rawQuery(sql1, null);
		while (c.moveToNext()) {
			String temp = CommonMethod.getFileName(c.getString(c.getColumnIndex("fileName")));
			// A substring check, so name "abc" would match a derived "xabcx"; the loop breaks
			// after the first hit.
			if (temp.contains(name)) {
				// Closed here so the delete runs on a separate handle; the isOpen test after the
				// loop stops a second close.
				db1.close();
				SQLiteDatabase sdb = DBChannelHelper.creatSql(context);
				// Bound as a parameter, and it compares against the derived name temp, so only a
				// stored fileName equal to temp is removed.
				String dbCommand = "DELETE" + " FROM " + "tb_download_tv_recommend" + " where " + "fileName" + "=?";
				sdb.execSQL(dbCommand, new Object[]{temp});
				sdb.close();
				break;
			}
		}
		c.close();
		if (db1.isOpen()) {
			db1.close();
		}

	}

	/**
	 * 删除指定记录
	 */
	public void delete(TVBean dmb) {
		if (null != dmb) {
			SQLiteDatabase db = DBChannelHelper.creatSql(context);
			// Deletes all rows with this videoId; null input is ignored.
			String dbCommand = "DELETE" + " FROM " + "tb_download_tv_recommend" + " where " + "videoId" + "=" + dmb.getVideoId();
			db.execSQL(dbCommand);
			db.close();
		}
	}


	/**
	 * 清空表中所有记录
	 */
	public void clearTable() {

		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Empties the table without dropping it.
		String dbCommand = "delete from " + "tb_download_tv_recommend";
		db.execSQL(dbCommand);
		db.close();
	}

	/**
	 * 获取表中所有信息
	 */
	public ArrayList<TVBean> query() {
		ArrayList<TVBean> dmbList = new ArrayList<TVBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Results are sorted by videoId; with no rows the method returns an empty list.
		String sql = "Select * from " + "tb_download_tv_recommend" + " ORDER BY videoId";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			TVBean dmb = new TVBean();
			// Columns are looked up by name, so their physical order in the table does not matter.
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
		// Writes collect as given; if no row has videoID, zero rows change and no error occurs.
		String sql = "update " + "tb_download_tv_recommend" + " SET collect = " + collect +" WHERE videoId="+videoID;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 更新已看记录
	 */
	public void updateLooked(int videoID) {
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Always sets look to 1; no method here resets it to another value.
		String sql = "update " + "tb_download_tv_recommend" + " SET look = 1  WHERE videoId="+videoID;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 根据ID查询信息
	 */
	public ArrayList<TVBean> query(int id) {
		ArrayList<TVBean> dmbList = new ArrayList<TVBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Concatenates id into the SQL, so id 7 gives "... where videoId=7"; the result is empty
		// when no row matches.
		String sql = "Select * from " + "tb_download_tv_recommend" + " where " + "videoId" + "=" + id;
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
