/*
 * Stores and reads per-episode audio records, held as DownLoadMusicBean objects, in the tb_split
 * table. Each method gets a database handle from DBChannelHelper.creatSql using the stored context
 * and runs one query or statement against that table. Inserts are skipped when a row with the same
 * authorwareId and weekId already exists. Deletes remove rows by authorwareId, by file names
 * missing from a given list, by a name fragment, or all at once. The three read methods build
 * beans from the columns in the same way and differ only in how they filter and order the rows.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.CommonMethod;

import java.util.ArrayList;

/**
 * 分集音频操作
 */
public class DBSplitDao {
	/**
	 * Context handed to DBChannelHelper.creatSql by every method; it is set once, in the
	 * constructor.
	 */
	private Context	context;
	
	public DBSplitDao(Context context){
		this.context=context;
	}
	/**
	 * 插入章节目录（同一authorwareId和weekId已存在时不插入）
	 * 
	 * @param dmb
	 */
	public void insert(DownLoadMusicBean dmb) {
		// A null bean is ignored, so nothing is queried or written.
		if(dmb==null){
			return;
		}
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// The authorwareId and weekId pair is the duplicate key: authorwareId is bound as a
		// parameter and the week id is joined into the SQL text. For example, "a1" with week 3 is
		// stored once, and a later call with "a1" and week 4 adds a second row.
		String sql="Select * from tb_split where authorwareId=? and weekId="+dmb.getWeekId();
		Cursor cursor = db.rawQuery(sql, new String[]{dmb.getAuthorwareId()});
		// Values are built and inserted only when no row matches. Otherwise the existing row is
		// left as it is, so newer progress or favor values in the bean are not written.
		if(cursor.getCount()==0){
			db= DBChannelHelper.creatSql(context);
			ContentValues values = new ContentValues();
			values.put("authorwareId", dmb.getAuthorwareId()); // id
			values.put("authorwareTitle", dmb.getAuthorwareTitle());// 标题
			values.put("imgUrl", dmb.getImgUrl());// 图标
			values.put("listen", dmb.getListen());
			values.put("favor", dmb.getFavor());
			values.put("channelId", dmb.getChannelId());
			values.put("favorNum", dmb.getFavorNum());
			values.put("fileName", dmb.getFileName());
			values.put("coin", dmb.getCoin());
			values.put("purchase", dmb.getPurchase());
			values.put("sec",dmb.getSec());//语音节目时长
			values.put("size", dmb.getSize());// 文件大小
			// A new row always starts with isOpen and isPlay at 0, whatever the bean holds.
			values.put("isOpen", 0);
			values.put("isPlay", 0);// 是否播放
			values.put("maxLength", dmb.getMaxLength());
			values.put("nowProgress", dmb.getNowProgress());
			values.put("collect", dmb.getCollect());
			
			values.put("meetingId", dmb.getMeetingId());
			values.put("title", dmb.getTitle());
			values.put("startTime", dmb.getStartTime());
			values.put("pressBookId", dmb.getPressBookId());
			values.put("createTime", dmb.getCreateTime());
			// saveTime is the moment of insertion, taken from CommonMethod.getNowDate2, not from
			// the bean.
			values.put("saveTime", CommonMethod.getNowDate2());
			values.put("integrateType",dmb.getIntegrateType());
			values.put("authorwareSmallTitle", dmb.getAuthorwareSmallTitle());
			values.put("effectTime", dmb.getEffectTime());
			values.put("weekId", dmb.getWeekId());
			values.put("isSplit", dmb.getIsSplit());
			db.insert("tb_split", null, values);
		}
		cursor.close();
	}
	/**
	 * Removes every row carrying the bean's authorwareId, across all weekIds; a null bean is
	 * ignored.
	 */
	public void delete(DownLoadMusicBean dmb) {
		if(dmb==null)
			return;
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "DELETE FROM tb_split where authorwareId=?";
		db.execSQL(sql, new Object[]{dmb.getAuthorwareId()});
	}
	/**
	 * 删除表中文件名不在dmbList里的记录
	 */
	public void delete(ArrayList<DownLoadMusicBean> dmbList) {
		// Walks every row and keeps it only if its fileName exactly equals the fileName of some
		// bean in dmbList. For example, rows a.mp3 and b.mp3 with a list holding only a.mp3 leave
		// just a.mp3. An empty list removes every row.
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from tb_split";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			boolean isDel=true;
			String temp=cursor.getString(cursor.getColumnIndex("fileName"));
			for(int i=0;i<dmbList.size();i++){
				if(temp.equals(dmbList.get(i).getFileName())){
					// The inner loop keeps scanning after a match; isDel is only ever switched
					// from true to false, never back.
					isDel=false;
				}
			}
			if(isDel){
				db = DBChannelHelper.creatSql(context);
				sql = "DELETE FROM tb_split where fileName=?";
				// The delete is keyed on fileName, so rows that share that file name are all
				// removed by one statement.
				db.execSQL(sql, new Object[]{temp});
				db.close();
			}
		}
		cursor.close();
	}
	/**
	 * Deletes at most one row: the first one in cursor order whose short name, as returned by
	 * CommonMethod.getFileName, contains name as a substring. Because the match is a substring
	 * test, "ep1" also matches a short name such as "ep10", and whichever row comes first is
	 * removed.
	 */
	public void delByName(String name) {
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from tb_split";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String temp=cursor.getString(cursor.getColumnIndex("fileName"));
			String shortName=CommonMethod.getFileName(temp);
			// Rows whose short name does not contain the fragment are passed over, and the handle
			// stays open for the next row.
			if(!shortName.contains(name))
				continue;
			db.close();
			db = DBChannelHelper.creatSql(context);
			sql = "DELETE FROM tb_split where fileName=?";
			// The DELETE matches on the raw column value read from the row, not the value from
			// getFileName.
			db.execSQL(sql, new Object[]{temp});
			db.close();
			// The loop stops after the first deletion, so later rows that also match are kept.
			break;
		}
		cursor.close();
		// The handle is closed only if it is still open, which covers the case where no row
		// matched and the loop never closed it.
		if(db.isOpen())
			db.close();
	}
	
	/**
	 * Empties tb_split but keeps the table itself.
	 */
	public void clearTable() {
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "delete from tb_split";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 查询所有记录
	 */
	public ArrayList<DownLoadMusicBean> query() {
		// The result is an empty list, never null, when the table has no rows.
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from tb_split";
		Cursor cursor = db.rawQuery(sql, null);
		// Each row becomes a new bean. Columns are looked up by name through getColumnIndex, so
		// the column order in the table does not matter. Note that sec is read back as a string.
		while (cursor.moveToNext()) {
			DownLoadMusicBean dmb = new DownLoadMusicBean();
			dmb.setAuthorwareId((cursor.getString(cursor.getColumnIndex("authorwareId"))));
			dmb.setAuthorwareTitle((cursor.getString(cursor
					.getColumnIndex("authorwareTitle"))));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin((cursor.getInt(cursor.getColumnIndex("coin"))));
			dmb.setCollect((cursor.getInt(cursor.getColumnIndex("collect"))));
			dmb.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			dmb.setFavor((cursor.getInt(cursor.getColumnIndex("favor"))));
			dmb.setFavorNum((cursor.getInt(cursor
					.getColumnIndex("favorNum"))));
			dmb.setFileName((cursor.getString(cursor.getColumnIndex("fileName"))));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setIntegrateType((cursor.getInt(cursor.getColumnIndex("integrateType"))));
			dmb.setIsOpen((cursor.getInt(cursor.getColumnIndex("isOpen"))));
			dmb.setIsPlay((cursor.getInt(cursor.getColumnIndex("isPlay"))));
			dmb.setListen((cursor.getInt(cursor.getColumnIndex("listen"))));
			dmb.setMaxLength((cursor.getInt(cursor.getColumnIndex("maxLength"))));
			dmb.setMeetingId((cursor.getInt(cursor.getColumnIndex("meetingId"))));
			dmb.setNowProgress((cursor.getInt(cursor
					.getColumnIndex("nowProgress"))));
			dmb.setPressBookId((cursor.getInt(cursor
					.getColumnIndex("pressBookId"))));
			dmb.setPurchase((cursor.getInt(cursor.getColumnIndex("purchase"))));
			dmb.setSec((cursor.getString(cursor
					.getColumnIndex("sec"))));
			dmb.setSize((cursor.getInt(cursor.getColumnIndex("size"))));
			dmb.setStartTime(cursor.getString(cursor
					.getColumnIndex("startTime")));
			dmb.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
			dmb.setAuthorwareSmallTitle((cursor.getString(cursor.getColumnIndex("authorwareSmallTitle"))));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId((cursor.getInt(cursor.getColumnIndex("weekId"))));
			dmb.setIsSplit((cursor.getInt(cursor.getColumnIndex("isSplit"))));
			dmbList.add(dmb);
		}
		cursor.close();
		// This method closes the handle once reading is done, after the cursor has been closed.
		db.close();
		return dmbList;
	}

	/**
	 * 根据channelId查询，按weekId降序
	 */
	public ArrayList<DownLoadMusicBean> query(String id) {
		// Rows are limited to the bound channelId and returned newest week first, for example
		// weekIds 5, 3, 1 in that order.
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Sorting by weekId in SQL is the only ordering here; rows that share a weekId come in
		// whatever order the database returns them.
		String sql = "Select * from tb_split where channelId=? order by weekId desc";
		Cursor cursor = db.rawQuery(sql, new String[]{id});
		while (cursor.moveToNext()) {
			DownLoadMusicBean dmb = new DownLoadMusicBean();
			dmb.setAuthorwareId((cursor.getString(cursor.getColumnIndex("authorwareId"))));
			dmb.setAuthorwareTitle((cursor.getString(cursor
					.getColumnIndex("authorwareTitle"))));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin((cursor.getInt(cursor.getColumnIndex("coin"))));
			dmb.setCollect((cursor.getInt(cursor.getColumnIndex("collect"))));
			dmb.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			dmb.setFavor((cursor.getInt(cursor.getColumnIndex("favor"))));
			dmb.setFavorNum((cursor.getInt(cursor
					.getColumnIndex("favorNum"))));
			dmb.setFileName((cursor.getString(cursor.getColumnIndex("fileName"))));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setIntegrateType((cursor.getInt(cursor.getColumnIndex("integrateType"))));
			dmb.setIsOpen((cursor.getInt(cursor.getColumnIndex("isOpen"))));
			dmb.setIsPlay((cursor.getInt(cursor.getColumnIndex("isPlay"))));
			dmb.setListen((cursor.getInt(cursor.getColumnIndex("listen"))));
			dmb.setMaxLength((cursor.getInt(cursor.getColumnIndex("maxLength"))));
			dmb.setMeetingId((cursor.getInt(cursor.getColumnIndex("meetingId"))));
			dmb.setNowProgress((cursor.getInt(cursor
					.getColumnIndex("nowProgress"))));
			dmb.setPressBookId((cursor.getInt(cursor
					.getColumnIndex("pressBookId"))));
			dmb.setPurchase((cursor.getInt(cursor.getColumnIndex("purchase"))));
			dmb.setSec((cursor.getString(cursor
					.getColumnIndex("sec"))));
			dmb.setSize((cursor.getInt(cursor.getColumnIndex("size"))));
			dmb.setStartTime(cursor.getString(cursor
					.getColumnIndex("startTime")));
			dmb.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
			dmb.setAuthorwareSmallTitle((cursor.getString(cursor.getColumnIndex("authorwareSmallTitle"))));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId((cursor.getInt(cursor.getColumnIndex("weekId"))));
			dmb.setIsSplit((cursor.getInt(cursor.getColumnIndex("isSplit"))));
			dmbList.add(dmb);
		}
		cursor.close();
		return dmbList;
	}

	/**
	 * 根据channelId和weekId查询
	 */
	public ArrayList<DownLoadMusicBean> queryByWeekId(String id,int weekID) {
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		// Returns the episodes of one channel for a single week: channelId is bound as a parameter
		// and weekID is joined into the SQL text.
		String sql = "Select * from tb_split where channelId=? and weekId="+weekID;
		Cursor cursor = db.rawQuery(sql, new String[]{id});
		while (cursor.moveToNext()) {
			DownLoadMusicBean dmb = new DownLoadMusicBean();
			dmb.setAuthorwareId((cursor.getString(cursor.getColumnIndex("authorwareId"))));
			dmb.setAuthorwareTitle((cursor.getString(cursor
					.getColumnIndex("authorwareTitle"))));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin((cursor.getInt(cursor.getColumnIndex("coin"))));
			dmb.setCollect((cursor.getInt(cursor.getColumnIndex("collect"))));
			dmb.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			dmb.setFavor((cursor.getInt(cursor.getColumnIndex("favor"))));
			dmb.setFavorNum((cursor.getInt(cursor
					.getColumnIndex("favorNum"))));
			dmb.setFileName((cursor.getString(cursor.getColumnIndex("fileName"))));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setIntegrateType((cursor.getInt(cursor.getColumnIndex("integrateType"))));
			dmb.setIsOpen((cursor.getInt(cursor.getColumnIndex("isOpen"))));
			dmb.setIsPlay((cursor.getInt(cursor.getColumnIndex("isPlay"))));
			dmb.setListen((cursor.getInt(cursor.getColumnIndex("listen"))));
			dmb.setMaxLength((cursor.getInt(cursor.getColumnIndex("maxLength"))));
			dmb.setMeetingId((cursor.getInt(cursor.getColumnIndex("meetingId"))));
			dmb.setNowProgress((cursor.getInt(cursor
					.getColumnIndex("nowProgress"))));
			dmb.setPressBookId((cursor.getInt(cursor
					.getColumnIndex("pressBookId"))));
			dmb.setPurchase((cursor.getInt(cursor.getColumnIndex("purchase"))));
			dmb.setSec((cursor.getString(cursor
					.getColumnIndex("sec"))));
			dmb.setSize((cursor.getInt(cursor.getColumnIndex("size"))));
			dmb.setStartTime(cursor.getString(cursor
					.getColumnIndex("startTime")));
			dmb.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
			dmb.setAuthorwareSmallTitle((cursor.getString(cursor.getColumnIndex("authorwareSmallTitle"))));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId((cursor.getInt(cursor.getColumnIndex("weekId"))));
			dmb.setIsSplit((cursor.getInt(cursor.getColumnIndex("isSplit"))));
			dmbList.add(dmb);
		}

		// The final order comes from CommonMethod.sortDmbList, which is applied to the list in
		// place, not from the SQL query; this happens before the cursor is closed and the list is
		// returned.
		CommonMethod.sortDmbList(dmbList);
		cursor.close();
		return dmbList;
	}

}
