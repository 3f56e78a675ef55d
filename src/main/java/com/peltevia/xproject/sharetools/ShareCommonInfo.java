/*
 * Holds only string constants, and code that stores or reads data under them depends on each
 * constant's value, not its Java name. Most values repeat the constant's own name, while the
 * playback group uses short camelCase words. Renaming a constant changes nothing that is stored.
 * Editing a value means a lookup with the new string will not find data saved under the old one.
 */
package com.peltevia.xproject.sharetools;

/**
 * 公用sharedpreference保存信息
 *
 */
public class ShareCommonInfo {
	/** 保存登录用户信息 */
	public static final String LOGININFO = "LOGININFO";
	/**
	 * Each LOGININFO_ constant's value equals its own name, which keeps every one of them distinct
	 * from LOGININFO and from each other.
	 */
	public static final String LOGININFO_COIN = "LOGININFO_COIN";
	public static final String LOGININFO_CHANNELSORT = "LOGININFO_CHANNELSORT";
	public static final String LOGININFO_CARBRAND = "LOGININFO_CARBRAND";
	public static final String LOGININFO_CARMODEL = "LOGININFO_CARMODEL";
	public static final String LOGININFO_CARSERIES = "LOGININFO_CARSERIES";
	public static final String LOGININFO_EXPIRED = "LOGININFO_EXPIRED";
	public static final String LOGININFO_FACEURL = "LOGININFO_FACEURL";
	public static final String LOGININFO_LOGINNAME = "LOGININFO_LOGINNAME";
	public static final String LOGININFO_RANK = "LOGININFO_RANK";
	public static final String LOGININFO_RECOMMENDCODE = "LOGININFO_RECOMMENDCODE";
	public static final String LOGININFO_RECOMMENDPEOPLE = "LOGININFO_RECOMMENDPEOPLE";
	public static final String LOGININFO_SESSIONID = "LOGININFO_SESSIONID";
	public static final String LOGININFO_SEX = "LOGININFO_SEX";
	public static final String LOGININFO_TEL = "LOGININFO_TEL";
	public static final String LOGININFO_USERNAME = "LOGININFO_USERNAME";
	public static final String LOGININFO_USERID = "LOGININFO_USERID";
	public static final String LOGININFO_CARPURCHASETIME = "LOGININFO_CARPURCHASETIME";
	
	/**
	 * The LOCAL_AUDIO_ values also repeat their names, so none of them collides with the
	 * plain-word playback values further down.
	 */
	public static final String LOCAL_AUDIO_URI = "LOCAL_AUDIO_URI";
	public static final String LOCAL_AUDIO_INFO = "LOCAL_AUDIO_INFO";
	public static final String LOCAL_AUDIO_NAME = "LOCAL_AUDIO_NAME";
	public static final String LOCAL_AUDIO_AUTHOR = "LOCAL_AUDIO_AUTHOR";
	
	/**账号管理保存信息*/
	public static final String ACCOUNT_LOGININFO = "ACCOUNT_LOGININFO";
	/**账号登录名称信息保存信息*/
	public static final String ACCOUNT_LOGININFO_NAME = "ACCOUNT_LOGININFO_NAME";
	/**账号登录密码信息保存信息*/
	public static final String ACCOUNT_LOGININFO_PSW = "ACCOUNT_LOGININFO_PSW";
	
	/**存储设置中 无痕浏览模式开关状态的key*/
	public static final String FAVOR_SET_REFRESHCHAT = "FAVOR_SET_REFRESHCHAT";
	/**
	 * The value differs from FAVOR_SET_REFRESHCHAT only by the _KEY suffix. The same pairing
	 * recurs below for WIFI download, autoplay and the three play-position options.
	 */
	public static final String FAVOR_SET_REFRESHCHAT_KEY = "FAVOR_SET_REFRESHCHAT_KEY";
	/**存储设置中 WIFI下载开关状态的key*/
	public static final String FAVOR_SET_WIFI_DOWNLOAD_SP = "FAVOR_SET_WIFI_DOWNLOAD_SP";
	public static final String FAVOR_SET_WIFI_DOWNLOAD_KEY = "FAVOR_SET_WIFI_DOWNLOAD_KEY";
	/**存储设置中 切换频道时停止音乐播放key*/
	public static final String FAVOR_SET_PAUSE_MUSIC_KEY = "FAVOR_SET_PAUSE_MUSIC_KEY";
	/**存储设置中 自动下载开关*/
	public static final String FAVOR_SET_AUTODOWNLOAD_KEY = "FAVOR_SET_AUTODOWNLOAD_KEY";
	/**存储设置中 自动下载开关（音频）*/
	public static final String FAVOR_SET_AUTODOWNLOAD_AUDIO_KEY = "FAVOR_SET_AUTODOWNLOAD_AUDIO_KEY";
	/**存储设置中 自动播放*/
	public static final String FAVOR_SET_AUTOPLAY_SP = "FAVOR_SET_AUTOPLAY_SP";
	public static final String FAVOR_SET_AUTOPLAY_KEY = "FAVOR_SET_AUTOPLAY_KEY";
	//从上次听停止的地方换台
	public static final String FAVOR_SET_JUMPHASLISTEN = "FAVOR_SET_JUMPHASLISTEN";
	public static final String FAVOR_SET_JUMPHASLISTEN_KEY = "FAVOR_SET_JUMPHASLISTEN_KEY";
	//从上次播放停止的位置继续播放
	public static final String FAVOR_SET_CONTINUEPLAY = "FAVOR_SET_CONTINUEPLAY";
	public static final String FAVOR_SET_CONTINUEPLAY_KEY = "FAVOR_SET_CONTINUEPLAY_KEY";
	//从头开始播放
	public static final String FAVOR_SET_FROMNEWPLAY = "FAVOR_SET_FROMNEWPLAY";
	public static final String FAVOR_SET_FROMNEWPLAY_KEY = "FAVOR_SET_FROMNEWPLAY_KEY";
	
	//是否第一次启动
	public static final String IS_FIRST_START_SP = "IS_FIRST_START_SP";
	/**
	 * IS_FIRST_START_KEY and IS_FIRST_START_KEY2 are separate strings, so each flag is written and
	 * read independently of the other.
	 */
	public static final String IS_FIRST_START_KEY = "IS_FIRST_START_KEY";
	public static final String IS_FIRST_START_KEY2 = "IS_FIRST_START_KEY2";
	
	public static final String SP_GET_CITY = "SP_GET_CITY";
	public static final String SP_CITY_KEY = "SP_CITY_KEY";
	/** 判断是否可以控制 */
	public static final String SP_IF_CAN_CONTROL = "SP_IF_CAN_CONTROL";
	
	//当前时间与上次比较的Key
	public static final String SP_LAST_SYSTIME = "SP_LAST_SYSTIME";
	
	//UUID
	public static final String SP_UUID = "SP_UUID";
	public static final String SP_UUID_KEY = "SP_UUID_KEY";
	
	//音频播放的信息
	public static final String SP_CPLAY_CHANNELID = "channelId";//节目id
	/**
	 * From here to SP_CPLAY_SIZE the values are bare camelCase words rather than the constant
	 * names, so a search for one of these stored keys must use the lowercase string.
	 */
	public static final String SP_CPLAY_FILENAME = "fileName";//节目名称
	public static final String SP_CPLAY_AUTHORWAREID = "authorwareId";//频道id
	// 频道名称
	public static final String SP_CPLAY_AUTHORWARETITLE = "authorwareTitle";
	// 频道简介
	public static final String SP_CPLAY_AUTHORWARESMALLTITLE = "authorwareSmallTitle";
	public static final String SP_CPLAY_NOWPROGRESS = "nowProgress";//当前播放的时间点
	public static final String SP_CPLAY_ISPLAY = "isPlay";//播放、暂停是否记录为暂停
	public static final String SP_CPLAY_MAXLENGTH = "maxLength";//时长的最大值
	public static final String SP_CPLAY_IMGURL = "imgUrl";//频道的图标
	public static final String SP_CPLAY_ISOPEN = "isOpen";//是否上锁，1代表解锁，0是加锁
	public static final String SP_CPLAY_FAVOR = "favor";//是否收藏
	public static final String SP_CPLAY_LISTEN = "listen";//收听量
	public static final String SP_CPLAY_COLLECT = "collect";//收藏量
	public static final String SP_CPLAY_PURCHASE = "purchase";//购买量
	public static final String SP_CPLAY_COIN = "coin";//金币
	public static final String SP_CPLAY_EFFECTIME = "effectTime";//有效期
	/**
	 * "favorNum" is a different string from "favor" above, so the two entries do not overwrite
	 * each other.
	 */
	public static final String SP_CPLAY_FAVORNUM = "favorNum";
	public static final String SP_CPLAY_SEC = "sec";//分段简介
	public static final String SP_CPLAY_SIZE = "size";//音频文件字节数
	//记录MainActivity无痕浏览模式刷新状态
	public static final String SP_MAIN_REFRESH_KEY = "SP_MAIN_REFRESH_KEY";
	//记录选择的车型信息
	public static final String CHOOSED_CAR = "CHOOSED_CAR";
	//选择车型的品牌名，id
	public static final String CHOOSED_CAR_BRAND_NAME = "CHOOSED_CAR_BRAND_NAME";
	/**
	 * The CHOOSED_CAR_ brand, series and model constants come in NAME/ID pairs, with one distinct
	 * string for each half.
	 */
	public static final String CHOOSED_CAR_BRAND_ID = "CHOOSED_CAR_BRAND_ID";
	//选择车型的车系名，id
	public static final String CHOOSED_CAR_SERIES_NAME = "CHOOSED_CAR_SERIES_NAME";
	public static final String CHOOSED_CAR_SERIES_ID = "CHOOSED_CAR_SERIES_ID";
	//选择车型的款式名，id
	public static final String CHOOSED_CAR_MODEL_NAME = "CHOOSED_CAR_MODEL_NAME ";
	public static final String CHOOSED_CAR_MODEL_ID = "CHOOSED_CAR_MODEL_ID";
	//拒绝与同意推荐车友协议
	public static final String RECOMMENDPERSONINFO = "RECOMMENDPERSONINFO";
	public static final String RECOMMENDPERSON_NAME = "RECOMMENDPERSON_NAME";
	//是否第一次点赞
	public static final String IS_FIRST_PARISE_KEY = "IS_FIRST_PARISE_KEY";
	//上次登录的用户
	public static final String LAST_USERNAME = "LAST_USERNAME";
	/**
	 * LAST_USER and LAST_USERNAME share a prefix but are distinct strings, so they name separate
	 * entries.
	 */
	public static final String LAST_USER = "LAST_USER";
	
	//记录上次登录用户userID
	public static final String SAVE_USER_ID_SP = "SAVE_USER_ID_SP";
	public static final String SAVE_USER_ID_KEY = "SAVE_USER_ID_KEY";
	
	//记录主界面的调整
	public static final String SP_MAIN_NEED_REFERSH = "SP_MAIN_NEED_REFERSH";
	/**
	 * This differs from SP_MAIN_NEED_REFERSH only by the _TV part, which keeps the two flags
	 * apart.
	 */
	public static final String SP_MAIN_NEED_TV_REFERSH = "SP_MAIN_NEED_TV_REFERSH";
	//关于界面
	public static final String ABOUT_TIME = "ABOUT_TIME";
	/**
	 * The ABOUT_TIME constants and the SP_PLAYBEAN_TIME pair are all distinct strings, and each
	 * repeats its own name.
	 */
	public static final String ABOUT_TIME_AUTODOWN = "ABOUT_TIME_AUTODOWN";
	public static final String ABOUT_TIME_KEEP = "ABOUT_TIME_KEEP";
	public static final String SP_PLAYBEAN_TIME = "SP_PLAYBEAN_TIME";
	public static final String SP_PLAYBEAN_TIME_KEY = "SP_PLAYBEAN_TIME_KEY";
	//分割频道
	public static final String SP_CONTINUE_SONG_KEY = "SP_CONTINUE_SONG_KEY";
	//上次下载频道时间
	public static final String SP_LAST_DOWNLIST_TIME_KEY = "SP_LAST_DOWNLIST_TIME_KEY";
	/**
	 * This is a separate string from SP_LAST_DOWNLIST_TIME_KEY, so the two values are kept side by
	 * side and neither replaces the other.
	 */
	public static final String SP_THIS_TIME_DOWNLIST_TIME_KEY = "SP_THIS_TIME_DOWNLIST_TIME_KEY";
	
	//结束点信息
	public static final String SP_END_KEY = "SP_END_KEY";
}
