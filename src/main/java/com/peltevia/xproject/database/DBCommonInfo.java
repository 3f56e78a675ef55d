/*
 * Holds the database file name, the schema version and the table and column names that
 * DBChannelHelper builds its CREATE statements from and that the DAO classes use in SQL strings
 * and ContentValues keys. Several constants share one string: CHANNEL_ID and DOWNLOAD_ID are both
 * "_id", and favor, favorNum, fileName, title, imgUrl, collect, sec and size each also appear as a
 * DOWNLOAD_ constant with the same value.
 */
package com.peltevia.xproject.database;

/**
 * 数据库常量
 */
public class DBCommonInfo {

	// sql数据库的名备
	public static final String SQLNAME = "sql_x.db";
	/**
	 * Handed to SQLiteOpenHelper; raising it sends an existing database file through
	 * DBChannelHelper.onUpgrade instead of onCreate.
	 */
	public static final int VERSION = 2;

	// 电视节目ID
	public final static String videoId = "videoId";
	// 频道视频接口
	public final static String fileName = "fileName";
	public final static String title = "title";
	public final static String smallTitle = "smallTitle";
	public final static String favor = "favor";
	public final static String favorNum = "favorNum";
	// 编辑整合点是否免费
	public final static String free = "free";
	public final static String look = "look";
	public final static String collect = "collect";// 是否被收藏
	public final static String imgUrl = "imgUrl";// 图片
	public final static String size = "size";
	public final static String sec = "sec";
	// 编辑的过期节点
	public final static String effectTime = "effectTime";

	// ---------------------音集视频列表
	/**
	 * 频道列表
	 */
	public final static String TB_CHANNEL = "tb_channel";
	/**
	 * 频道表
	 */
	public final static String CHANNEL_ID = "_id";
	/**
	 * These names are both the tb_channel column names and the keys that DBChannelDao uses for
	 * ContentValues and getColumnIndex, so renaming one changes both the schema and the mapping
	 * between rows and beans.
	 */
	public final static String CHANNEL_PICRESURL = "picResUrl";// 图片地址
	public final static String CHANNEL_IMGOPENURL = "imgOpenUrl";// 展开背景图地址
	public final static String CHANNEL_CHANNELNAME = "channelName";// 显示频道名称
	public final static String CHANNEL_CHANNELID = "channelId";// 频道ID
	public final static String CHANNEL_ISPLAY = "isPlay";// 1：不在播放,2:正在播放.
	public final static String CHANNEL_MAXTIME = "maxTime";// 音集长度
	public final static String CHANNEL_ISOPEN = "isOpen";// 1表示左右结构
	/**
	 * Stored as INTEGER and read back with getInt by DBChannelDao.query.
	 */
	public final static String CHANNEL_COMPANYID = "companyId";
	public final static String CHANNEL_AUTHORWARETITLE = "authorwareTitle";// 直播节目标题
	public final static String CHANNEL_AUTHORWARESMALLTITLE = "authorwareSmallTitle";// 直播节目小标题
	public final static String CHANNEL_DESCRIPTION = "description";// 直播描述

	/**
	 * 下载列表表
	 */
	public final static String TB_DOWNLOAD = "tb_download";
	/**
	 * 编辑推荐的视频列表
	 */
	public final static String TB_RECOMMEND = "tb_recommend";
	/**
	 * 评论中分离出来的视频列表
	 */
	public final static String TB_SPLIT = "tb_split";
	/**
	 * Table created by DBChannelHelper.onCreate with _id, authorwareId, videoId and type columns.
	 */
	public final static String TB_BLACKLIST = "tb_black_list";
	public final static String TB_DOWNLOAD_TV = "tb_download_tv";
	public final static String TB_DOWNLOAD_TV_RECOMMEND = "tb_download_tv_recommend";
	/**
	 * Same "_id" string as CHANNEL_ID; every table in DBChannelHelper.onCreate uses it as its
	 * autoincrement primary key.
	 */
	public final static String DOWNLOAD_ID = "_id";
	/**
	 * Column shared by the download, recommend, split and blacklist tables; DBBlackList matches
	 * type 0 entries on it.
	 */
	public final static String DOWNLOAD_AUTHORWAREID = "authorwareId";
	public final static String DOWNLOAD_AUTHORWARETITLE = "authorwareTitle";// 节目标题
	public final static String DOWNLOAD_IMGURL = "imgUrl";// 节目标题图片(竖)
	public final static String DOWNLOAD_IMG_SELECTURL = "imgSelectUrl";// 横的切换大图
	public final static String DOWNLOAD_IMGSCREENURL = "imgScreenUrl";// 横的选择页标题图片
	public final static String DOWNLOAD_ISHOT = "isHot";// 是否热点
	public final static String DOWNLOAD_LISTEN = "listen";// 节目播放总数
	public final static String DOWNLOAD_FAVOR = "favor";// 是否收藏0表示未收藏，1表示已关注
	public final static String DOWNLOAD_FAVORNUM = "favorNum";// 节目收藏总数
	/**
	 * Same "channelId" string as CHANNEL_CHANNELID, declared VARCHAR(255) in each table that has
	 * it.
	 */
	public final static String DOWNLOAD_CHANNELID = "channelId";
	public final static String DOWNLOAD_FILENAME = "fileName";
	public final static String DOWNLOAD_COIN = "coin";
	public final static String DOWNLOAD_PURCHASE = "purchase";// 是否购买 0表示未购买，1表示已购买
	public final static String DOWNLOAD_SEC = "sec";// 节目时长
	public final static String DOWNLOAD_SIZE = "size";// 数据集合的长度
	public final static String DOWNLOAD_ISOPEN = "isOpen";// 节目样式 1为左右，2为上下
	public final static String DOWNLOAD_ISPLAY = "isPlay";// 是否播放0表示未播放，1表示正在播放
	public final static String DOWNLOAD_MAXLENGTH = "maxLength";// 播放长度
	public final static String DOWNLOAD_NOWPROGRESS = "nowProgress";// 当前播放进度
	public final static String DOWNLOAD_COLLECT = "collect";// 是否收藏 0表示未收藏，1表示已收藏
	public final static String DOWNLOAD_MEETINGID = "meetingId";
	/**
	 * Same "title" string as the short title constant and a different column from
	 * DOWNLOAD_AUTHORWARETITLE.
	 */
	public final static String DOWNLOAD_TITLE = "title";
	public final static String DOWNLOAD_STARTTIME = "startTime";
	public final static String DOWNLOAD_PRESSBOOKID = "pressBookId";
	public final static String DOWNLOAD_CREATETIME = "createTime";
	public final static String DOWNLOAD_AUTHORWARESMALLTITLE = "authorwareSmallTitle";// 小标题
	public final static String DOWNLOAD_SAVETIME = "saveTime";// 本节目保存到期时间，保存时间+seconds

	// 整合数据类型
	public final static String DOWNLOAD_INTEGRATETYPE = "integrateType";
	// 节目类型
	public final static String BLACKLIST_TYPE = "type";
}
