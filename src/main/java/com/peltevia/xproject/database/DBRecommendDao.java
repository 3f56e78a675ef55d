/*
 * Stores, removes and reads DownLoadMusicBean records in the tb_recommend SQLite table, obtaining
 * a database for each operation from DBChannelHelper.creatSql with the held context. Data flows in
 * through insert, which skips any bean whose authorwareId is already present, and back out through
 * the two query methods, which map every column of each row onto a new bean. Rows leave by
 * authorwareId, by keeping only the file names in a given list, by matching a processed file name
 * against a substring, or all at once. No state is shared between calls apart from the context.
 */
package com.peltevia.xproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.CommonMethod;

import java.util.ArrayList;

public class DBRecommendDao {

	
	/**
	 * Only used to open the database through DBChannelHelper.creatSql; every method depends on it
	 * being set by the constructor.
	 */
	private Context context;
	
	public DBRecommendDao(Context context)
	{
		this.context = context;
	}
	
	
	
	/**
	 * A null bean is ignored. A row is added only when no existing row has the same authorwareId,
	 * so repeated calls with one bean leave a single row.
	 */
	public void insert(DownLoadMusicBean dmb)
	{
		if(dmb != null)
		{
		    SQLiteDatabase checkDb = DBChannelHelper.creatSql(context);
			String checkSql = "Select * from tb_recommend where authorwareId=?";
			// The id is passed as a bind argument through String.valueOf, so the lookup compares
			// it as text.
			Cursor cursor = checkDb.rawQuery(checkSql, new String[]{ String.valueOf(dmb.getAuthorwareId()) }); 
			// Example: if a row with authorwareId "12" already exists, the count is 1 and nothing
			// is written for a bean with that id.
			if( cursor.getCount() == 0)
			{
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
				// isOpen and isPlay are always stored as 0 on a new row, whatever the bean holds.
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
				// saveTime comes from the current date via CommonMethod.getNowDate2, not from the
				// bean.
				values.put("saveTime", CommonMethod.getNowDate2());
				values.put("integrateType", dmb.getIntegrateType());
				values.put("authorwareSmallTitle", dmb.getAuthorwareSmallTitle());
				values.put("effectTime", dmb.getEffectTime());
				values.put("weekId", dmb.getWeekId());
				db.insert("tb_recommend", null, values);
			
			}
			cursor.close();
			
		    
		}
	}
	
	/**
	 * Removes every row whose authorwareId equals the bean's; a null bean does nothing.
	 */
	public void delete(DownLoadMusicBean dmb)
	{
		if(dmb != null)
		{
			SQLiteDatabase db = DBChannelHelper.creatSql(context);
			String sql = "DELETE FROM tb_recommend where authorwareId=?";
			db.execSQL(sql, new Object[]{ dmb.getAuthorwareId() });
			db.close();
		}
	}
	
	/**
	 * Keeps only rows whose fileName equals the fileName of some bean in the list and deletes all
	 * others one by one. Example: stored names a, b, c with a list holding only b deletes a and c;
	 * an empty list deletes every row. The stored fileName is compared with equals, so it must not
	 * be null.
	 */
	public void delete(ArrayList<DownLoadMusicBean> dmbList)
	{
		   SQLiteDatabase db = DBChannelHelper.creatSql(context);
		   String sql = "Select * from tb_recommend";
		   Cursor cursor = db.rawQuery(sql, null);
		   while(cursor.moveToNext())
		   {
			  // Starts as "delete" and is cleared when any list entry matches; the inner loop
			  // still checks the remaining entries after a match.
			  boolean isDel = true;
			  String temp = cursor.getString(cursor.getColumnIndex("fileName"));
			  for(int i=0;i<dmbList.size();i++)
			  {
				  if(temp.equals(dmbList.get(i).getFileName()))
				  {
					  isDel = false;
				  }
			  }
			  if(isDel)
			  {
				  // The delete runs through a second handle while the outer cursor is still
				  // iterating over the full table.
				  SQLiteDatabase delDb = DBChannelHelper.creatSql(context);
				  String delSql = "DELETE FROM tb_recommend where fileName=?";
				  delDb.execSQL(delSql, new Object[]{temp});
				  delDb.close();
			  }
		   }
		   cursor.close();
		   db.close();
	}
	
	
	/**
	 * Scans rows in cursor order and stops at the first whose fileName, after
	 * CommonMethod.getFileName, contains name as a substring; all rows with that same stored
	 * fileName are then deleted. Example: if two processed names both contain name, only the first
	 * scanned row's stored name is used. With no match nothing is deleted.
	 */
	public void delByName(String name)
	{
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from tb_recommend";
		Cursor cursor = db.rawQuery(sql,null);
		while(cursor.moveToNext()) {
			String raw = cursor.getString(cursor.getColumnIndex("fileName"));
			String temp = CommonMethod.getFileName(raw);
			if(!temp.contains(name)) {
				continue;
			}
			// The scanning handle is closed before the delete, and the loop breaks right after, so
			// the cursor is not advanced again.
			db.close();
			SQLiteDatabase delDb = DBChannelHelper.creatSql(context);
			String delSql = "DELETE FROM tb_recommend where fileName=?";
			// The WHERE value is the raw column text of the matched row, not the getFileName result.
			// Rows whose stored fileName equals that text are removed.
			delDb.execSQL(delSql, new Object[]{raw});
			delDb.close();
			break;
		}
		cursor.close();
		// After a match the handle was already closed above, so this close runs only when the scan
		// found nothing.
		if(db.isOpen()) {
			db.close();
		}
	}
	
	/**
	 * Removes all rows while keeping the table itself.
	 */
	public void clearTable()
	{
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "delete from tb_recommend";
		db.execSQL(sql);
	}
	
	
	
	/**
	 * Returns every row as a new bean; an empty table yields an empty list, never null. Text
	 * columns are read with getString and numeric ones with getInt, matching how insert stored
	 * them.
	 */
	public ArrayList<DownLoadMusicBean> query()
	{
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from tb_recommend";
		Cursor cursor = db.rawQuery(sql, null);	
		while(cursor.moveToNext()) {
               // Each row gets its own bean, so the returned objects are independent of one
               // another.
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
	 * Same column mapping as query(), limited to rows whose channelId equals id. A null id becomes
	 * the text "null" through String.valueOf, so it matches only rows storing that text.
	 */
	public ArrayList<DownLoadMusicBean> query(String id)
	{
		ArrayList<DownLoadMusicBean> dmbList = new ArrayList<DownLoadMusicBean>();
		SQLiteDatabase db = DBChannelHelper.creatSql(context);
		String sql = "Select * from tb_recommend where channelId=?";
		Cursor cursor = db.rawQuery(sql, new String[]{ String.valueOf(id) });	
		while(cursor.moveToNext()) {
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
			   // Rows are added in cursor order, which follows the order SQLite returns them
			   // without an ORDER BY.
			   dmbList.add(dmb);
		     }		
		cursor.close();
		return dmbList;
	}
	
}
