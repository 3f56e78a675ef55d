/*
 * Holds process-wide state and message vocabulary shared by the app's screens and services. It has
 * three kinds of members: string keys, int message codes, and public static fields that any class
 * can read or overwrite. Nothing here is synchronized or reset, so a value set by one component
 * stays visible to all others until someone changes it or the process ends. Many int codes repeat
 * between groups, so a code has meaning only inside the handler that expects its group.
 */
package com.peltevia.xproject.common;

import android.view.ViewGroup;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.TVBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityInfoHelper {
	
	/**
	 * 状态常量
	 * **/
	/**定时广播**/
	public static final int SERVICE_HANDLER_UPDATE_PROGRESS = 0x2;
	/**
	 * Each key's value equals its constant name. Senders and receivers match the string value, not
	 * the name, so a value may change only if every sender and receiver uses the constant.
	 */
	public final static String  BORD_NOW_PLAY_MUSIC="BORD_NOW_PLAY_MUSIC";
	public final static String  MUSIC_NOW_DURATION="MUSIC_NOW_DURATION";
	public final static String  MUSIC_MAX_DURATION="MUSIC_MAX_DURATION";
	public final static String  IS_HAS_LISTENED="IS_HAS_LISTENED";
	public final static String  BORD_DOWNLOAD_LOADING="BORD_DOWNLOAD_LOADING";
	public final static String  BORD_DOWNLOAD_FILENAME="BORD_DOWNLOAD_FILENAME";
	public final static String  BORD_DOWNLOAD_PROGRESS="BORD_DOWNLOAD_PROGRESS";
	public final static String  BORD_DOWNLOAD_MAXLENGTH="BORD_DOWNLOAD_MAXLENGTH";
	public final static String  BORD_DOWNLOAD_LIST="BORD_DOWNLOAD_LIST";
	public final static String  BORD_DOWNLOAD_CHANGE_TO_LOCAL_FILE_PLAY="BORD_DOWNLOAD_CHANGE_TO_LOCAL_FILE_PLAY";
	public final static String  MUSIC_CHANNEL_LIST="MUSIC_CHANNEL_LIST";
	public final static String  MUSIC_NOW_NAME="MUSIC_NOW_NAME";
	public final static String  MUSIC_NOW_CHANNEL_ID="MUSIC_NOW_CHANNEL_ID";
	public final static String  MUSIC_NOW_TIME="MUSIC_NOW_TIME";
	public final static String  MUSIC_MAX_TIME="MUSIC_MAX_TIME";
	public final static String  IS_PLAYING="IS_PLAYING";
	public final static String  MUSIC_NOW_ISCOLLECT_PLAY="MUSIC_NOW_ISCOLLECT_PLAY";
	public final static String  PUBLIC_SEND_PLAYLIST_AGIN="PUBLIC_SEND_PLAYLIST_AGIN";
	public final static String  MUSIC_CHANNEL_LIST_POSITION="MUSIC_CHANNEL_LIST_POSITION";
	public final static String  MUSIC_SERVICEPPLAY_POSITION = "MUSIC_SERVICEPPLAY_POSITION";
	public final static String  CHANNEL_OPEN_STATE="CHANNEL_OPEN_STATE";
	public final static String  LOCK_PLAYING_MUSIC_INFO="LOCK_PLAYING_MUSIC_INFO";
	/**
	 * The only key whose value differs from its name: the value carries an extra ALL, so any code
	 * matching the text must use the value.
	 */
	public final static String  SPLASH_DOWN_MUSIC_INFO="SPLASH_DOWN_MUSIC_ALL_INFO";
	public final static String  SPLASH_TV_LIST_INFO="SPLASH_TV_LIST_INFO";
	public final static String  SPLASH_CHANEL_INFO="SPLASH_CHANEL_INFO";
	public final static String  DOWNLOAD_ADD_MUSIC="DOWNLOAD_ADD_MUSIC";
	public final static String  COLL_START_PLAY_MUSIC="COLL_START_PLAY_MUSIC";
	public final static String  MUSIC_SHOW_INFO_KEY="MUSIC_SHOW_INFO_KEY";
	
	/**
	 * Null until some component assigns it, so every reader must allow for null.
	 */
	public  static DownLoadMusicBean playNowBean=null;
	public static int collect_tv_process = -1;
	public final static String  SERVICE_INIT_MUSIC_INTENT="SERVICE_INIT_MUSIC_INTENT";
	public final static String  SERVICE_INIT_TV_INTENT="SERVICE_INIT_TV_INTENT";
	
	/**
	 * HashMap is not thread-safe. If more than one thread touches these maps, the callers must
	 * synchronize access themselves.
	 */
	public static Map<String,String> collect_tv_process_map=new HashMap<String,String>();
	public static Map<String,String> main_tv_process_map=new HashMap<String,String>();
	
	public static boolean  tv_static_flag=true;
	public static boolean isTVPlay=false;
	public static boolean isTVPlaying=false;
	public static boolean isOnlineTVPlay=false;
	
	public static String tvFileName;
	
	/**
	 * Created once at class load and changed in place. Assigning a new list would leave any holder
	 * of the old reference with a stale list.
	 */
	public static ArrayList<DownLoadMusicBean> allDownLoadedMusic=new ArrayList<DownLoadMusicBean>();
	public static ArrayList<TVBean> allDownLoadedTV=new ArrayList<TVBean>();
	
	/**
	 * -1 equals no list position (0 to size-1), so a comparison with any real index fails until a
	 * position is stored.
	 */
	public static int tvPlayCurrentIndex=-1;
	public static boolean isFirstRun=false;
	public static boolean isFirstRunApp=false;
	
	public static boolean  isCurrentIndexTVPlaying=false;
	public static int tvScollFirstIndexPosition=-1;
	public static int tvScollFirstIndexPosition2=-1;
	public static boolean  isPlay=false;
	public static boolean  havePlayList2Play=false;
	public static boolean  isStartInWifi=false;
	
	/**
	 * Starts true, as tv_static_flag does; every other boolean here starts false.
	 */
	public static boolean  isHasCheck=true;   
	
	public static DownLoadMusicBean musicDownLoading=null;
	public static TVBean tvDownLoading=null;
	
	public static ViewGroup  viewGroupPraent=null;
	
	/**
	 * 如果是返回的大屏的没有停止直播的频道应该是显示跳回原地
	 * **/
	public static boolean isBackFromBigScree=false;
	
	/**
	 * 自动播放的歌曲
	 * **/
	public static DownLoadMusicBean downLoadMusicBean=null;
	
	/**
	 * Starts at -1 like the other index fields, so it matches no list position before it is set.
	 */
	public static int reCommandIndex = -1;

	public static boolean tvIsFinish=false;
	public static boolean isPlayOver=false;
	
	
	public static final int ME=0;
	public static final int OTHER=1;
	
	/**对话框 确定/取消**/
	public static final int DIALOG_SURE=0x1000;
	public static final int DIALOG_CANCEL=0x1001;
	
	/**关注 获取成功/失败/设置成功**/
	public static final int FAVOR_GET_ALL_SUCCESS=0;
	public static final int FAVOR_FAIL=1;
	public static final int FAVOR_SET_ALL_SUCCESS=2;
	
	/**下载列表 返回标示**/
	public static final int SERVICE_DOWN_LIST_SUCCESS=0;
	public static final int SERVICE_DOWN_LIST_FAIL=1;
	
	/**广播flag**/
	public static final int LIS_START_DOWNLOAD=20;
	public static final int LIS_COMMIT_DOWNLOAD=19;
	/**删除收藏**/
	public static final int LIS_COMMIT_DELETE=21;
	public static final int LIS_WEB_COLL=22;
	/**发送点播指令**/
	public static final int LIS_HANDLER_SEND_ITEM_CK=23;
	/**发送直播指令**/
	public static final int LIS_HANDLER_ONLINE_PLAY=24;
	/**发送点播音频指令**/
	public static final int LIST_SEND_MUSIC_PLAY=25;
	/**其他页面向listActivity 发送重载播放列表命令**/
	public static final int DOWNLOAD_MUSIC_NOTIFY_LIST=26;
	public static final int SAVE_SPLIT_TO_LOCAL=27;
	public static final int LIST_COMMIT_2_PLAY=33;
	

	/**
	 * 收藏页面   
	 */
	public static final int COLL_SHOW_PLAY_INFO=0x62;
	public static final int COLL_COMMIT_DELETE=0x63;
	
	/**
	 * 列表页面
	 * */
	/**播放按钮状态改变**/
	public static final int LIS_CHANGE_PLAY_BTN_STATE=0x0;
	public static final int LIS_HANDLER_SEEKER_BAR=0x2;
	public static final int LIS_HANDLER_CHANNEL_SHOW_INFO=0x3;
	public static final int LIS_HANDLER_HIDE_CHANNEL=0x4;
	public static final int LIS_HANDLER_GET_CHANNEL_SUCCESS=0x5;
	public static final int LIS_HANDLER_GET_CHANNEL_FAIL=0x6;
	public static final int LIS_HANDLER_GET_CHANNEL_MUSIC_SUCCESS=0x7;
	public static final int LIS_HANDLER_GET_CHANNEL_MUSIC_FAIL=0x8;
	/**更改childlistview 里面删除按钮的隐藏/更改childlistView里面打开按钮的状态**/
	public static final int LIS_HANDLER_CHILDLV_OPEN_BTN=0x9;
	public static final int LIS_HANDLER_CHILDLV_DELETE_BTN=0xa;
	public static final int LIS_HANDLER_SHOW_DOWNLOAD_PROGRESS=0xb;
	public static final int LIS_HANDLER_FEVER_BTN=0xe;
	public static final int LIS_HANDLER_DETAIL_BTN=0xd;
	public static final int LIS_HANDLER_SHARE_BTN=0xc;
	/**显示信息**/
	public static final int LIS_HANDLER_SHOW_INFO=1213;
	public static final int LIS_HANDLER_SUPPOR_BTN=0x1c;
	/**支持 成功/失败**/
	public static final int LIS_HANDLER_FAVOR_SUCCESS=0x1d;
	public static final int LIS_HANDLER_FAVOR_FAIL=0x1e;
	/**收藏失败/成功**/
	public static final int LIS_HANDLER_COLLECT_SUCCESS=0xf;
	public static final int LIS_HANDLER_COLLECT_FAIL=0x10;
	public static final int LIS_HANDLER_CANCLE_COLLECT_SUCCESS=0x11;
	public static final int LIS_GET_CHARITY_MODE_SUCCESS=0x12;
	public static final int DELETE_BTN=0x20;
	/**播放电视**/
	public static final int LIS_HANDLER_PLAY_TV=0x1f;
	
	
	/**
	 * 0x700 is 1792.
	 */
	public static final int DELETE_MESSGAE_USET=0x700;	 
	
	
	/**
	 * 更多里面广播
	 * **/
	public static final int PUBLIC_LOGOUT_FAIL=0x181;
	public static final int PUBLIC_LOGOUT_SUCCESS=0x171;
	/**
	 * 0x14 is 20, the same as LIS_START_DOWNLOAD. Within this group it fills the gap between
	 * PUBLIC_QUERYPAY_FAIL (0x13) and PUBLIC_UPDATAHEAD_SUCCESS (0x15).
	 */
	public static final int PUBLIC_NETWORK_ERR=0x14;
	
	/** 注册成功**/
	public static final int PUBLIC_REGISTER_SUCCESS=0x0;
	/** 注册失败**/
	public static final int PUBLIC_REGISTER_FAIL=0x1;
	/** 登录成功**/
	public static final int PUBLIC_LOGIN_SUCCESS=0x2;
	/** 登录失败**/
	public static final int PUBLIC_LOGIN_FAIL=0x3;
	/** 获取验证码成功**/
	public static final int PUBLIC_GETVERCODE_SUCCESS=0x04;
	/** 获取验证码失败**/
	public static final int PUBLIC_GETVERCODE_FAIL=0x05;
	/** 发送话音成功**/
	public static final int PUBLIC_SENDAUDIO_SUCCESS=0x06;
	/** 发送话音失败**/
	public static final int PUBLIC_SENDAUDIO_FAIL=0x07;
	/** 关注成功**/
	public static final int PUBLIC_FAVOR_SUCCESS=0x8;
	/** 关注失败**/
	public static final int PUBLIC_FAVOR_FAIL=0x9;
	/** 支付成功**/
	public static final int PUBLIC_PAY_SUCCESS=0x10;
	/** 支付失败**/
	public static final int PUBLIC_PAY_FAIL=0x11;
	/** 查询支付成功**/
	public static final int PUBLIC_QUERYPAY_SUCCESS=0x12;
	/** 查询支付失败**/
	public static final int PUBLIC_QUERYPAY_FAIL=0x13;
	/** 更新头像成功**/
	public static final int PUBLIC_UPDATAHEAD_SUCCESS=0x15;
	/** 更新头像失败**/
	public static final int PUBLIC_UPDATAHEAD_FAIL=0x16;
	/**
	 * 获取我的会员币成功
	 */
	public static final int PUBLIC_GET_MYCOIN_SUCCESS=0x20;
	/**
	 * 获取我的会员币失败
	 */
	public static final int PUBLIC_GET_MYCOIN_FAIL=0x21;
	
	/**
	 * 发送短信成功/失败/再次发送
	 */
	public static final int PUBLIC_SEND_SMS_SUCCESS=0x22;
	public static final int PUBLIC_SEND_SMS_FAIL=0x23;
	/**
	 * The PUBLIC codes stop at 0x24; 0x17 to 0x1f are unused in this group.
	 */
	public static final int PUBLIC_SEND_SMS_AGIN=0x24;
	
	/**
	 * 在线电视从头/从当前位置播放
	 */
	public static final int ONLINE_PLAY_TV_ISPLAY_FROM_0=0x22;
	public static final int ONLINE_PLAY_TV_ISPLAY_FROM_NOW=0x23;
	/**
	 * SplashActivity 广播flag
	 * ***/
	/**跳转到首页**/
	public static final int SPLASH_GET_MUSIC_LIST_SUCCESS=0x0;
	public static final int SPLASH_GET_MUSIC_LIST_FAIL=0x1;
	/**重新获取用户信息服务器返回认为id失效**/
	public static final int SPLASH_GET_USERID_FAIL=0x2;
	/**重新加载**/
	public static final int SPLASH_REFRSH_DATA=0x3;
	public static final int SPLASH_GET_CHANNEL_SUCCESS=0x4;
	/**
	 * -0x1 is -1, the only negative code in this class.
	 */
	public static final int SPLASH_GET_CHANNEL_FAIL=-0x1;
	public static final int SPLASH_GIVE_UP=0x5;
	public static final int SPLASH_GET_TV_SUCCESS=0x9;
	public static final int SPLASH_GET_TV_FAIL=0xa;
	/**
	 * Written in decimal as 100, clear of the 0x0 to 0xa range used by the rest of this group.
	 */
	public static final int SPLASH_GET_MUSIC_LIST_SUCCESS2=100;
	/**
	 * splashAcitivity延迟广播
	 * */
	public static final int SPLASH_DELAY_TIME=4000;

}
