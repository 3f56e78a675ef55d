/*
 * Stores and reads records of downloaded audio items in the SQLite table tb_download, converting
 * between its columns and DownLoadMusicBean objects. Each method gets its own SQLiteDatabase from
 * DBChannelHelper.creatSql with the Context held by the instance, then runs one query or statement
 * on it. Rows are looked up and updated mostly by authorwareId, which insert checks before adding
 * a row, while the two bulk deletes match on fileName. delete(DownLoadMusicBean) also removes the
 * bean from the static list ActivityInfoHelper.allDownLoadedMusic, so that list and the table
 * change together on that path.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;

import java.util.ArrayList;

/**
 * Holds no database handle between calls; the only state is the Context, and every method opens
 * the database again when it runs.
 */
public class DBDownloadDao {
	/**
	 * Used only to obtain the database through DBChannelHelper.creatSql on each call.
	 */
	private Context context;
	public DBDownloadDao(Context context){
		this.context = context;
	}
	/**
	 * Marks every row with the given authorwareId as listened by setting listen to 1. A null or
	 * empty id is ignored without opening the database. If no row matches, the update changes
	 * nothing and raises no error.
	 */
	public void updateListStatus(String authorwareId){
		if(!TextUtils.isEmpty(authorwareId)){
			SQLiteDatabase db = DBChannelHelper.creatSql(context);
			ContentValues cv = new ContentValues();
			cv.put("listen", 1);
			db.update("tb_download", cv, "authorwareId=?", new String[]{authorwareId});
			db.close();
		}
	}
	
	/**
	 * Adds the bean as a new row unless a row with the same authorwareId already exists. In that
	 * case the call returns without writing, so stored fields such as collect or nowProgress are
	 * not overwritten by the bean. A null bean is ignored.
	 */
	public void insert(DownLoadMusicBean dmb){
		if(dmb!=null){
			SQLiteDatabase db0=DBChannelHelper.creatSql(context);  
			// The id is passed as a bound parameter rather than spliced into the SQL text.
			String sql0="Select * from tb_download where authorwareId=?";  
			Cursor cursor=db0.rawQuery(sql0, new String[]{dmb.getAuthorwareId()});  
			// Any existing row counts as a duplicate. For example, calling insert twice with
			// authorwareId 42 leaves one row that holds the values from the first call.
			if(cursor.getCount()!=0){
				db0.close();
			}else {
				db0.close();
				SQLiteDatabase db = DBChannelHelper.creatSql(context);
				ContentValues values = new ContentValues();
				values.put("authorwareId", dmb.getAuthorwareId());
				values.put("authorwareTitle", dmb.getAuthorwareTitle());
				values.put("imgUrl", dmb.getImgUrl());
				values.put("imgScreenUrl", dmb.getImgScreenUrl());
				values.put("imgSelectUrl", dmb.getImgSelectUrl());
				values.put("isHot", dmb.getIsHot());
				values.put("listen", dmb.getListen());
				values.put("favor", dmb.getFavor());
				values.put("channelId", dmb.getChannelId());
				values.put("favorNum", dmb.getFavorNum());
				values.put("fileName", dmb.getFileName());
				values.put("coin", dmb.getCoin());
				values.put("purchase", dmb.getPurchase());
				values.put("sec", dmb.getSec());
				values.put("size", dmb.getSize());
				// isOpen and isPlay start at 0 for every new row whatever the bean holds, while
				// listen, collect and nowProgress are copied from the bean.
				values.put("isOpen", 0);
				values.put("isPlay", 0);
				values.put("maxLength", dmb.getMaxLength());
				values.put("nowProgress", dmb.getNowProgress()); 
				values.put("collect", dmb.getCollect());
				values.put("meetingId", dmb.getMeetingId());
				values.put("title", dmb.getTitle());
				values.put("startTime", dmb.getStartTime());
				values.put("pressBookId", dmb.getPressBookId());
				values.put("createTime", dmb.getCreateTime());
				Log.d("getNowDate2",CommonMethod.getNowDate2());
				// saveTime is stamped at insert time from CommonMethod.getNowDate2() rather than
				// taken from the bean, so any saveTime the bean carries is not stored.
				values.put("saveTime", CommonMethod.getNowDate2());
				values.put("integrateType", dmb.getIntegrateType());
				values.put("authorwareSmallTitle", dmb.getAuthorwareSmallTitle());
				values.put("effectTime", dmb.getEffectTime());
				values.put("weekId", dmb.getWeekId());
				db.insert("tb_download", null, values);
				cursor.close();
			}
		}
	}
	/**
	 * Removes one download both from the shared static list ActivityInfoHelper.allDownLoadedMusic
	 * and from the table, deleting rows by authorwareId. A null bean does nothing.
	 */
	public void delete(DownLoadMusicBean dmb){
		if(dmb!=null){
			// contains and remove compare using the bean's equals, so the list entry is dropped
			// only when equals matches it. The table delete below runs either way.
			if(ActivityInfoHelper.allDownLoadedMusic.contains(dmb)){
				ActivityInfoHelper.allDownLoadedMusic.remove(dmb);
			}
			SQLiteDatabase db = DBChannelHelper.creatSql(context);
			String sql = "DELETE FROM tb_download where authorwareId=?";
			db.execSQL(sql, new Object[]{dmb.getAuthorwareId()});
			db.close();
		}
	}
	
	/**
	 * Prunes the table down to the given list: every row whose fileName is not the fileName of
	 * some bean in dmbList is deleted, and matching rows are kept. For example, with rows a.mp3,
	 * b.mp3 and c.mp3 and a list holding only b.mp3, rows a.mp3 and c.mp3 are removed. An empty
	 * list deletes all rows.
	 */
	public void delete(ArrayList<DownLoadMusicBean> dmbList){
		SQLiteDatabase db = DBChannelHelper.creatSql(context);  
		String sql="Select * from tb_download";
		Cursor cursor=db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			// isDel starts true and any match in the inner loop clears it. The loop keeps scanning
			// after a match, which does not change the outcome.
			boolean isDel = true;
			String temp=cursor.getString(cursor.getColumnIndex("fileName"));
			for (int i = 0; i < dmbList.size(); i++) {
				// The comparison is String.equals on the stored name, so matching is exact and
				// case-sensitive.
				if(temp.equals(dmbList.get(i).getFileName())){
					isDel = false;
				}
			}
			if(isDel){
				// Each deletion opens and closes a separate database handle for that row while the
				// outer cursor is still being read.
				SQLiteDatabase db2 = DBChannelHelper.creatSql(context);
				String sql2 = "DELETE FROM tb_download where fileName=?";
				db2.execSQL(sql2, new Object[]{temp});
				db2.close();
			}
		}
		db.close();
	}
	
	/**
	 * Sets collect on the rows whose authorwareId equals the first argument; the argument is
	 * matched against authorwareId, not channelId. Rows with collect set to 1 are the ones
	 * queryCollented returns.
	 */
	public void updateDownloadMusic(String channelId,int collect){
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "update tb_download"
				+ " set collect = ? where authorwareId = ?";
		db.execSQL(sql, new Object[]{collect, channelId});
		db.close();
	}
	
	/**
	 * Returns a bean for every row with collect equal to 1, each filled field by field in the same
	 * way as query(). When nothing matches, the result is an empty list, never null.
	 */
	public ArrayList<DownLoadMusicBean> queryCollented(){
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>(); 
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql="Select * from tb_download where collect=1";
		Cursor cursor=db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			DownLoadMusicBean dmb = new DownLoadMusicBean();
			// Column types follow the bean: ids, titles, URLs, times and sec are read as strings,
			// and counts and flags as ints. getColumnIndex returns -1 for a column the table
			// lacks, which makes the read throw, so the schema must contain every name used here.
			dmb.setAuthorwareId(cursor.getString(cursor.getColumnIndex("authorwareId")));
			dmb.setAuthorwareTitle(cursor.getString(cursor.getColumnIndex("authorwareTitle")));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
			dmb.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
			dmb.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			dmb.setFavor(cursor.getInt(cursor.getColumnIndex("favor")));
			dmb.setFavorNum(cursor.getInt(cursor.getColumnIndex("favorNum")));
			dmb.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setImgScreenUrl(cursor.getString(cursor.getColumnIndex("imgScreenUrl")));
			dmb.setImgSelectUrl(cursor.getString(cursor.getColumnIndex("imgSelectUrl")));
			dmb.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
			dmb.setIntegrateType(cursor.getInt(cursor.getColumnIndex("integrateType")));
			dmb.setIsOpen(cursor.getInt(cursor.getColumnIndex("isOpen")));
			dmb.setIsPlay(cursor.getInt(cursor.getColumnIndex("isPlay")));
			dmb.setListen(cursor.getInt(cursor.getColumnIndex("listen")));
			dmb.setMaxLength(cursor.getInt(cursor.getColumnIndex("maxLength")));
			dmb.setMeetingId(cursor.getInt(cursor.getColumnIndex("meetingId")));
			dmb.setNowProgress(cursor.getInt(cursor.getColumnIndex("nowProgress")));
			dmb.setPressBookId(cursor.getInt(cursor.getColumnIndex("pressBookId")));
			dmb.setPurchase(cursor.getInt(cursor.getColumnIndex("purchase")));
			dmb.setSec(cursor.getString(cursor.getColumnIndex("sec")));
			dmb.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			dmb.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			dmb.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dmb.setAuthorwareSmallTitle(cursor.getString(cursor.getColumnIndex("authorwareSmallTitle")));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId(cursor.getInt(cursor.getColumnIndex("weekId")));
			
			dmbList.add(dmb);
		}
		cursor.close();
		return dmbList;
	}
	
	/**
	 * Deletes at most one row. It scans the table, applies CommonMethod.getFileName to each stored
	 * fileName, and at the first result that contains name as a substring it issues a delete and
	 * stops. An empty name is contained in any string, so it matches the first row scanned.
	 */
	public void delByName(String name){
		Log.d("delByName", "delByName");
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql="Select * from tb_download";
		Cursor cursor=db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			String temp=CommonMethod.getFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			if(temp.contains(name)){
				SQLiteDatabase db2 = DBChannelHelper.creatSql(context);
				String sql2 = "DELETE FROM tb_download where fileName=?";
				db2.execSQL(sql2, new Object[]{temp});
				// Ending the scan here leaves in place any later rows whose names also contain
				// name.
				break;
			}
		}
		cursor.close();
	}
	
	/**
	 * Empties tb_download entirely. The static list ActivityInfoHelper.allDownLoadedMusic is not
	 * changed here.
	 */
	public void clearTable(){
		SQLiteDatabase db = DBChannelHelper.creatSql(context); 
		String sql = "delete from tb_download";
		// A plain DELETE without a WHERE clause removes every row but keeps the table and its
		// schema.
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * Reads every row into a new bean in the order the cursor returns them, with no sorting. An
	 * empty table gives an empty list.
	 */
	public ArrayList<DownLoadMusicBean> query() {
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>(); 
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql="Select * from tb_download";
		Cursor cursor=db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			DownLoadMusicBean dmb = new DownLoadMusicBean();
			dmb.setAuthorwareId(cursor.getString(cursor.getColumnIndex("authorwareId")));
			dmb.setAuthorwareTitle(cursor.getString(cursor.getColumnIndex("authorwareTitle")));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
			dmb.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
			dmb.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			dmb.setFavor(cursor.getInt(cursor.getColumnIndex("favor")));
			dmb.setFavorNum(cursor.getInt(cursor.getColumnIndex("favorNum")));
			dmb.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setImgScreenUrl(cursor.getString(cursor.getColumnIndex("imgScreenUrl")));
			dmb.setImgSelectUrl(cursor.getString(cursor.getColumnIndex("imgSelectUrl")));
			dmb.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
			dmb.setIntegrateType(cursor.getInt(cursor.getColumnIndex("integrateType")));
			dmb.setIsOpen(cursor.getInt(cursor.getColumnIndex("isOpen")));
			dmb.setIsPlay(cursor.getInt(cursor.getColumnIndex("isPlay")));
			dmb.setListen(cursor.getInt(cursor.getColumnIndex("listen")));
			dmb.setMaxLength(cursor.getInt(cursor.getColumnIndex("maxLength")));
			dmb.setMeetingId(cursor.getInt(cursor.getColumnIndex("meetingId")));
			dmb.setNowProgress(cursor.getInt(cursor.getColumnIndex("nowProgress")));
			dmb.setPressBookId(cursor.getInt(cursor.getColumnIndex("pressBookId")));
			dmb.setPurchase(cursor.getInt(cursor.getColumnIndex("purchase")));
			dmb.setSec(cursor.getString(cursor.getColumnIndex("sec")));
			dmb.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			dmb.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			dmb.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dmb.setAuthorwareSmallTitle(cursor.getString(cursor.getColumnIndex("authorwareSmallTitle")));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId(cursor.getInt(cursor.getColumnIndex("weekId")));
			dmbList.add(dmb);
		}
		cursor.close();
		return dmbList;
	}
	/**
	 * Returns the rows whose channelId equals id, converted in the same way as query(), then
	 * sorted in place by CommonMethod.sortDmbList before being returned.
	 */
	public ArrayList<DownLoadMusicBean> query(String id) {
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>(); 
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		
		String sql="Select * from tb_download where channelId=?";
		Cursor cursor=db.rawQuery(sql, new String[]{id});
		while (cursor.moveToNext()) {
			DownLoadMusicBean dmb = new DownLoadMusicBean();
			dmb.setAuthorwareId(cursor.getString(cursor.getColumnIndex("authorwareId")));
			dmb.setAuthorwareTitle(cursor.getString(cursor.getColumnIndex("authorwareTitle")));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
			dmb.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
			dmb.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			dmb.setFavor(cursor.getInt(cursor.getColumnIndex("favor")));
			dmb.setFavorNum(cursor.getInt(cursor.getColumnIndex("favorNum")));
			dmb.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setImgScreenUrl(cursor.getString(cursor.getColumnIndex("imgScreenUrl")));
			dmb.setImgSelectUrl(cursor.getString(cursor.getColumnIndex("imgSelectUrl")));
			dmb.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
			dmb.setIntegrateType(cursor.getInt(cursor.getColumnIndex("integrateType")));
			dmb.setIsOpen(cursor.getInt(cursor.getColumnIndex("isOpen")));
			dmb.setIsPlay(cursor.getInt(cursor.getColumnIndex("isPlay")));
			dmb.setListen(cursor.getInt(cursor.getColumnIndex("listen")));
			dmb.setMaxLength(cursor.getInt(cursor.getColumnIndex("maxLength")));
			dmb.setMeetingId(cursor.getInt(cursor.getColumnIndex("meetingId")));
			dmb.setNowProgress(cursor.getInt(cursor.getColumnIndex("nowProgress")));
			dmb.setPressBookId(cursor.getInt(cursor.getColumnIndex("pressBookId")));
			dmb.setPurchase(cursor.getInt(cursor.getColumnIndex("purchase")));
			dmb.setSec(cursor.getString(cursor.getColumnIndex("sec")));
			dmb.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			dmb.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			dmb.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dmb.setAuthorwareSmallTitle(cursor.getString(cursor.getColumnIndex("authorwareSmallTitle")));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId(cursor.getInt(cursor.getColumnIndex("weekId")));
			
			dmbList.add(dmb);
		}
		// Sorting happens only after the whole cursor has been read, so the order in which the
		// database returned the rows is not kept.
		CommonMethod.sortDmbList(dmbList);
		cursor.close();
		return dmbList;
	}
	
	/**
	 * Looks up one download by authorwareId and returns null when no row matches. Because insert
	 * refuses a second row with the same authorwareId, rows added through it give at most one
	 * match. If more rows did match, each pass would replace dmb and the last row read would be
	 * returned.
	 */
	public DownLoadMusicBean queryByAuthorwareId(String aID){
		DownLoadMusicBean dmb = null;
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		
		String sql="Select * from tb_download where authorwareId=?";
		Cursor cursor=db.rawQuery(sql, new String[]{aID});
		while (cursor.moveToNext()) {
			dmb = new DownLoadMusicBean();
			dmb.setAuthorwareId(cursor.getString(cursor.getColumnIndex("authorwareId")));
			dmb.setAuthorwareTitle(cursor.getString(cursor.getColumnIndex("authorwareTitle")));
			dmb.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			dmb.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
			dmb.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
			dmb.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			dmb.setFavor(cursor.getInt(cursor.getColumnIndex("favor")));
			dmb.setFavorNum(cursor.getInt(cursor.getColumnIndex("favorNum")));
			dmb.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			dmb.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dmb.setImgScreenUrl(cursor.getString(cursor.getColumnIndex("imgScreenUrl")));
			dmb.setImgSelectUrl(cursor.getString(cursor.getColumnIndex("imgSelectUrl")));
			dmb.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
			dmb.setIntegrateType(cursor.getInt(cursor.getColumnIndex("integrateType")));
			dmb.setIsOpen(cursor.getInt(cursor.getColumnIndex("isOpen")));
			dmb.setIsPlay(cursor.getInt(cursor.getColumnIndex("isPlay")));
			dmb.setListen(cursor.getInt(cursor.getColumnIndex("listen")));
			dmb.setMaxLength(cursor.getInt(cursor.getColumnIndex("maxLength")));
			dmb.setMeetingId(cursor.getInt(cursor.getColumnIndex("meetingId")));
			dmb.setNowProgress(cursor.getInt(cursor.getColumnIndex("nowProgress")));
			dmb.setPressBookId(cursor.getInt(cursor.getColumnIndex("pressBookId")));
			dmb.setPurchase(cursor.getInt(cursor.getColumnIndex("purchase")));
			dmb.setSec(cursor.getString(cursor.getColumnIndex("sec")));
			dmb.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			dmb.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			dmb.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dmb.setAuthorwareSmallTitle(cursor.getString(cursor.getColumnIndex("authorwareSmallTitle")));
			dmb.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
			dmb.setEffectTime(cursor.getString(cursor.getColumnIndex("effectTime")));
			dmb.setWeekId(cursor.getInt(cursor.getColumnIndex("weekId")));
		}
		
		cursor.close();
		return dmb;
	}
}
