/*
 * Stores and reads the channel list in tb_channel. insert replaces the table's contents with the
 * given list by calling clearTable and then adding one row per bean, and query rebuilds a
 * ChannelGroupBean from each stored row. Column names come from DBCommonInfo and databases from
 * DBChannelHelper.creatSql.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.xproject.bean.ChannelGroupBean;

import java.util.ArrayList;

public class DBChannelDao {
	private Context context;

	public DBChannelDao(Context context) {
		this.context = context;
	}

	/**
	 * 插入频道信息
	 * 
	 * @param cgbList
	 */
	public void insert(ArrayList<ChannelGroupBean> cgbList) {
		// A null list leaves the table as it is, while an empty list still clears it and adds
		// nothing.
		if (cgbList != null) {
			// 先清空表再插入
			clearTable();

			SQLiteDatabase db = DBChannelHelper.creatSql(context);
			// One ContentValues is reused for every row; each pass puts the same eleven keys
			// again, so no value from the previous bean carries over. The _id column is left out
			// and filled in by its autoincrement.
			ContentValues values = new ContentValues();
			for (int i = 0; i < cgbList.size(); i++) {

				values.put(DBCommonInfo.CHANNEL_CHANNELID, cgbList.get(i)
						.getChannelId());
				values.put(DBCommonInfo.CHANNEL_CHANNELNAME, cgbList.get(i)
						.getChannelName());
				values.put(DBCommonInfo.CHANNEL_COMPANYID, cgbList.get(i)
						.getCompanyId());
				values.put(DBCommonInfo.CHANNEL_ISOPEN, cgbList.get(i)
						.getIsOpen());
				values.put(DBCommonInfo.CHANNEL_ISPLAY, cgbList.get(i).isPlay());
				values.put(DBCommonInfo.CHANNEL_MAXTIME, cgbList.get(i)
						.getMaxTime());
				values.put(DBCommonInfo.CHANNEL_PICRESURL, cgbList.get(i)
						.getPicRes());
				values.put(DBCommonInfo.CHANNEL_IMGOPENURL, cgbList.get(i)
						.getImgOpenUrl());
				values.put(DBCommonInfo.CHANNEL_DESCRIPTION, cgbList.get(i)
						.getDescription());
				values.put(DBCommonInfo.CHANNEL_AUTHORWARETITLE, cgbList.get(i)
						.getAuthorwareTitle());
				values.put(DBCommonInfo.CHANNEL_AUTHORWARESMALLTITLE, cgbList
						.get(i).getAuthorwareSmallTitle());
				db.insert(DBCommonInfo.TB_CHANNEL, null, values);
			}
			db.close();
		}
	}

	/*
	 * 清空频道表
	 */
	public void clearTable() {
		// Deletes every channel row; insert calls this first, so calling it alone leaves the list
		// empty until the next insert.
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "delete from " + DBCommonInfo.TB_CHANNEL;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 查询所有频道信息
	 * 
	 * @return
	 */
	public ArrayList<ChannelGroupBean> query() {
		ArrayList<ChannelGroupBean> cgbList = new ArrayList<ChannelGroupBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);

		String sql = "Select * from " + DBCommonInfo.TB_CHANNEL;
		Cursor cursor = db.rawQuery(sql, null);
		// Each row becomes a new bean carrying the same eleven fields that insert writes; the _id
		// column is not read back.
		while (cursor.moveToNext()) {
			ChannelGroupBean cgb = new ChannelGroupBean();
			cgb.setChannelId(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_CHANNELID)));
			cgb.setChannelName(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_CHANNELNAME)));
			cgb.setCompanyId(cursor.getInt(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_COMPANYID)));
			cgb.setIsOpen(cursor.getInt(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_ISOPEN)));
			cgb.setMaxTime(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_MAXTIME)));
			cgb.setPicRes(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_PICRESURL)));
			cgb.setImgOpenUrl(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_IMGOPENURL)));
			cgb.setPlay(cursor.getInt(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_ISPLAY)));
			cgb.setDescription(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_DESCRIPTION)));
			cgb.setAuthorwareTitle(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_AUTHORWARETITLE)));
			cgb.setAuthorwareSmallTitle(cursor.getString(cursor
					.getColumnIndex(DBCommonInfo.CHANNEL_AUTHORWARESMALLTITLE)));
			cgbList.add(cgb);
		}
		cursor.close();
		db.close();
		return cgbList;
	}
}
