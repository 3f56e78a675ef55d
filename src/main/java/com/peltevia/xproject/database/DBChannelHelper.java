/*
 * Opens the app's SQLite database, with the name and version from DBCommonInfo, and defines its
 * schema. creatSql lazily builds one shared helper and returns its writable database, which the
 * DAO classes use for their queries and writes. When the database file is first created, onCreate
 * builds five tables named in DBCommonInfo: channel, download, recommend, split and blacklist. The
 * download, recommend and split tables share most of their columns, taken from DBCommonInfo
 * constants plus the literal names weekId and isSplit.
 */
package com.peltevia.xproject.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBChannelHelper extends SQLiteOpenHelper {

	/**
	 * Shared instance set by the first creatSql call and reused by every later one, so the context
	 * passed on that first call is the one the helper keeps.
	 */
	public static DBChannelHelper helper = null;

	/**
	 * Passes the fixed file name and version, so every helper opens the same file;
	 * SQLiteOpenHelper picks onCreate or onUpgrade by comparing this version with the one stored
	 * in that file.
	 */
	public DBChannelHelper(Context context) {
		super(context, DBCommonInfo.SQLNAME, null, DBCommonInfo.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Channel table: an autoincrement _id key plus the eleven columns DBChannelDao writes and
		// reads; isPlay, isOpen and companyId are INTEGER, and the rest are VARCHAR(255), which
		// SQLite stores with text affinity.
		String sqlchannel = "CREATE TABLE "
				+ DBCommonInfo.TB_CHANNEL
				+ "("
				+ DBCommonInfo.CHANNEL_ID
				+ " INTEGER primary key autoincrement,"
				+ DBCommonInfo.CHANNEL_PICRESURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_IMGOPENURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_CHANNELNAME
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_CHANNELID
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_ISPLAY
				+ " INTEGER,"
				+ DBCommonInfo.CHANNEL_MAXTIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_ISOPEN
				+ " INTEGER,"
				+ DBCommonInfo.CHANNEL_COMPANYID
				+ " INTEGER,"
				+ DBCommonInfo.CHANNEL_AUTHORWARETITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_AUTHORWARESMALLTITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.CHANNEL_DESCRIPTION
				+ " VARCHAR(255))";

		// The "\t" pieces only add whitespace between column definitions and do not change the
		// schema. weekId is a literal name rather than a DBCommonInfo constant, so queries on it
		// must spell it exactly this way.
		String sqldownload = "CREATE TABLE "
				+ DBCommonInfo.TB_DOWNLOAD
				+ "("
				+ DBCommonInfo.DOWNLOAD_ID
				+ " INTEGER primary key autoincrement,"
				+ DBCommonInfo.DOWNLOAD_AUTHORWAREID
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_AUTHORWARETITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMGURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMGSCREENURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMG_SELECTURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_ISHOT
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_LISTEN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_FAVORNUM
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_CHANNELID
				+ " VARCHAR(255),"
				+ "\t"
				+ DBCommonInfo.DOWNLOAD_FAVOR
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_FILENAME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_COIN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_PURCHASE
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_SEC
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_SIZE
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_ISOPEN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_ISPLAY
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_MAXLENGTH
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_NOWPROGRESS
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_COLLECT
				+ " INTEGER,"
				+ "\t"
				+ DBCommonInfo.DOWNLOAD_MEETINGID
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_TITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_STARTTIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_PRESSBOOKID
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_CREATETIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_AUTHORWARESMALLTITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_SAVETIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.effectTime
				+ " VARCHAR(255),"
				+ "weekId"
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_INTEGRATETYPE
				+ " INTEGER)";
		// Same column list as the download table, so the same ContentValues keys fit both.
		String sqlRecommend = "CREATE TABLE "
				+ DBCommonInfo.TB_RECOMMEND
				+ "("
				+ DBCommonInfo.DOWNLOAD_ID
				+ " INTEGER primary key autoincrement,"
				+ DBCommonInfo.DOWNLOAD_AUTHORWAREID
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_AUTHORWARETITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMGURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMGSCREENURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMG_SELECTURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_ISHOT
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_LISTEN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_FAVORNUM
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_CHANNELID
				+ " VARCHAR(255),"
				+ "\t"
				+ DBCommonInfo.DOWNLOAD_FAVOR
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_FILENAME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_COIN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_PURCHASE
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_SEC
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_SIZE
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_ISOPEN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_ISPLAY
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_MAXLENGTH
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_NOWPROGRESS
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_COLLECT
				+ " INTEGER,"
				+ "\t"
				+ DBCommonInfo.DOWNLOAD_MEETINGID
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_TITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_STARTTIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_PRESSBOOKID
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_CREATETIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_AUTHORWARESMALLTITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_SAVETIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.effectTime
				+ " VARCHAR(255),"
				+ "weekId"
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_INTEGRATETYPE
				+ " INTEGER)";

		// Like the download table but without imgScreenUrl, imgSelectUrl and isHot, and with an
		// extra isSplit INTEGER column before integrateType; an insert that carries one of those
		// three missing keys is rejected for this table.
		String sqlSplit = "CREATE TABLE "
				+ DBCommonInfo.TB_SPLIT
				+ "("
				+ DBCommonInfo.DOWNLOAD_ID
				+ " INTEGER primary key autoincrement,"
				+ DBCommonInfo.DOWNLOAD_AUTHORWAREID
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_AUTHORWARETITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_IMGURL
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_LISTEN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_FAVORNUM
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_CHANNELID
				+ " VARCHAR(255),"
				+ "\t"
				+ DBCommonInfo.DOWNLOAD_FAVOR
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_FILENAME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_COIN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_PURCHASE
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_SEC
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_SIZE
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_ISOPEN
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_ISPLAY
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_MAXLENGTH
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_NOWPROGRESS
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_COLLECT
				+ " INTEGER,"
				+ "\t"
				+ DBCommonInfo.DOWNLOAD_MEETINGID
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_TITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_STARTTIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_PRESSBOOKID
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_CREATETIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_AUTHORWARESMALLTITLE
				+ " VARCHAR(255),"
				+ DBCommonInfo.DOWNLOAD_SAVETIME
				+ " VARCHAR(255),"
				+ DBCommonInfo.effectTime
				+ " VARCHAR(255),"
				+ "weekId"
				+ " INTEGER,"
				+ "isSplit"
				+ " INTEGER,"
				+ DBCommonInfo.DOWNLOAD_INTEGRATETYPE
				+ " INTEGER)";

		// Blacklist table used by DBBlackList: authorwareId for type 0 entries, videoId for the
		// others, and the type column that its insert and query filter on.
		String sqlBlackList = "CREATE TABLE "
				+ DBCommonInfo.TB_BLACKLIST
				+ "("
				+ DBCommonInfo.DOWNLOAD_ID
				+ " INTEGER primary key autoincrement,"
				+ DBCommonInfo.DOWNLOAD_AUTHORWAREID
				+ " VARCHAR(255),"
				+ DBCommonInfo.videoId
				+ " INTEGER,"
				+ DBCommonInfo.BLACKLIST_TYPE + " INTEGER)";

		// All five tables are created together, and onCreate runs only once per database file, so
		// a table added here appears only in files created afterwards.
		db.execSQL(sqlchannel);
		db.execSQL(sqldownload);
		db.execSQL(sqlRecommend);
		db.execSQL(sqlSplit);
		db.execSQL(sqlBlackList);

	}

	/**
	 * With an empty body, raising VERSION changes nothing in an existing database file: its tables
	 * and rows stay as they were, and columns added to onCreate reach only newly created files.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 获取sql对象(数据库频道列表)(单例)
	 * 
	 * @param context
	 * @return
	 */
	public static SQLiteDatabase creatSql(Context context) {
		// The first caller's context builds the helper, and later calls reuse it.
		// getWritableDatabase returns the helper's cached database while it is open and reopens it
		// once closed, so a close by one caller closes the same object for every other holder.
		if (helper == null) {
			helper = new DBChannelHelper(context);
		}
		return helper.getWritableDatabase();
	}
}
