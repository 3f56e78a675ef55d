/*
 * Keeps the app's settings, login data and playback state across launches by wrapping Android
 * SharedPreferences in static setter and getter pairs. A setter opens a named private preference
 * file, writes one or more keys through an Editor, and commits. A getter reads those keys back
 * with a hard-coded default for when the key is absent. Several unrelated values share one file,
 * so clearing a file resets all of them. Bean methods flatten an object into one key per field,
 * and the matching getter builds a new object from those keys. No state lives in the class itself,
 * and getters return their defaults until the matching setter has run.
 */
package com.peltevia.xproject.sharetools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.peltevia.xproject.bean.ChoosedCarBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.LoginSubmitBean;
import com.peltevia.xproject.bean.LoginSuccessBean;

/**
 * Has no fields, and every method is static. The Context is used only to open a preference file,
 * so any Context of the app reaches the same stored values.
 */
public class SharePreHelper {

	// 第一次打开app标识
	public static void setIsFirstStart(Context context, String isFirst) {
		// MODE_PRIVATE limits the file to this app. Android caches the SharedPreferences instance
		// per file name, so repeated calls in one process share the same in-memory values.
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Passing null removes the key instead of storing it, so getIsFirstStart then returns its
		// empty-string default.
		editor.putString("IS_FIRST_START_KEY", isFirst);
		// commit writes to disk before returning, so it blocks the calling thread for the length
		// of the write.
		editor.commit();
	}

	public static String getIsFirstStart(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		// Returns "" both when nothing was stored and when "" was stored, so callers cannot tell
		// these two cases apart.
		return sp.getString("IS_FIRST_START_KEY", "");
	}

	// 第一次打开app
	public static void setIsFirstStartAPP(Context context, boolean isFirst) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Uses KEY2, a different key in the same file, so this boolean and the string flag from
		// setIsFirstStart are independent of each other.
		editor.putBoolean("IS_FIRST_START_KEY2", isFirst);
		editor.commit();
	}

	public static boolean getIsFirstStartAPP(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		// Defaults to true. A fresh install, or one whose preferences were wiped, reads as a first
		// start until setIsFirstStartAPP(context, false) is called.
		return sp.getBoolean("IS_FIRST_START_KEY2", true);
	}

	// 第一次好评标识
	public static void setIsFirstParise(Context context, boolean isFirst) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("IS_FIRST_PARISE_KEY", isFirst);
		editor.commit();
	}

	public static boolean getIsFirstParise(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		return sp.getBoolean("IS_FIRST_PARISE_KEY", false);
	}

	public static void setHasCheckPraise(Context context, String has) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("IS_FIRST_PARISE_KEY", has);
		editor.commit();
	}

	public static String getHasCheckPraise(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("IS_FIRST_START_SP",
						Context.MODE_PRIVATE);
		return sp.getString("IS_FIRST_PARISE_KEY", "");
	}

	// 关于自己 信息
	public static void setUserId(Context context, long userId) {
		SharedPreferences sp = context.getSharedPreferences("SAVE_USER_ID_SP",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored as a long in its own file. It is independent of the int LOGININFO_USERID written
		// by saveDetailLoginInfo, and logoutclear does not erase it.
		editor.putLong("SAVE_USER_ID_KEY", userId);
		editor.commit();
	}

	public static long getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SAVE_USER_ID_SP",
				Context.MODE_PRIVATE);
		// Returns 0 when no id has been saved.
		return sp.getLong("SAVE_USER_ID_KEY", 0);
	}

	// 关于自己 设置 收藏
	public static void setIsPlayFromNew(Context context, int isNew) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_FROMNEWPLAY", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("FAVOR_SET_FROMNEWPLAY_KEY", isNew);
		editor.commit();
	}

	public static int getIsPlayFromNew(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_FROMNEWPLAY", Context.MODE_PRIVATE);
		// Returns 2 until some value has been stored with setIsPlayFromNew.
		return sp.getInt("FAVOR_SET_FROMNEWPLAY_KEY", 2);
	}

	// 关于自己 WIFI 是否下载
	public static void setIsWifi(Context context, boolean isWifi) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_WIFI_DOWNLOAD_SP", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_WIFI_DOWNLOAD_KEY", isWifi);
		editor.commit();
	}

	public static boolean getIsWifi(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_WIFI_DOWNLOAD_SP", Context.MODE_PRIVATE);
		return sp.getBoolean("FAVOR_SET_WIFI_DOWNLOAD_KEY", true);
	}

	// 关于自己 设置 是否自动下一个
	public static void setIsAutoPlay(Context context, boolean isAutoPlay) {
		// FAVOR_SET_AUTOPLAY_SP also holds the auto-download TV, auto-download audio and
		// pause-music flags under their own keys, so clearing this file would reset all four.
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_AUTOPLAY_KEY", isAutoPlay);
		editor.commit();
	}

	public static boolean getIsAutoPlay(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		// All four booleans kept in FAVOR_SET_AUTOPLAY_SP read true until they are explicitly set
		// to false.
		return sp.getBoolean("FAVOR_SET_AUTOPLAY_KEY", true);
	}

	// 关于自己 设置 是否自动下载TV
	public static void setIsAutoDownLoadTV(Context context,
			boolean isAutoDownLoadTV) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_AUTODOWNLOAD_KEY", isAutoDownLoadTV);
		editor.commit();
	}

	public static boolean getIsAutoDownLoadTV(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		return sp.getBoolean("FAVOR_SET_AUTODOWNLOAD_KEY", true);
	}

	// 关于自己 设置 是否自动下载Audio
	public static void setIsAutoDownLoadAudio(Context context,
			boolean isAutoDownLoadAudio) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_AUTODOWNLOAD_AUDIO_KEY",
				isAutoDownLoadAudio);
		editor.commit();
	}

	public static boolean getIsAutoDownLoadAudio(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		return sp.getBoolean("FAVOR_SET_AUTODOWNLOAD_AUDIO_KEY", true);
	}

	// 关于自己 设置 EJ离开后音乐是否暂停
	public static void setIsPauseMusicWhenEJOut(Context context,
			boolean isPause) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_PAUSE_MUSIC_KEY", isPause);
		editor.commit();
	}

	public static boolean getIsPauseMusicWhenEJOut(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_AUTOPLAY_SP", Context.MODE_PRIVATE);
		return sp.getBoolean("FAVOR_SET_PAUSE_MUSIC_KEY", true);
	}

	// 关于自己 设置 是否刷新聊天
	public static void setIsRefreshChat(Context context, boolean isRefresh) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_REFRESHCHAT", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_REFRESHCHAT_KEY", isRefresh);
		editor.commit();
	}

	public static boolean getIsRefreshChat(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_REFRESHCHAT", Context.MODE_PRIVATE);
		// Reads true until setIsRefreshChat stores false.
		return sp.getBoolean("FAVOR_SET_REFRESHCHAT_KEY", true);
	}

	// 关于自己 设置 是否继续播放
	public static void setIsContinuePlay(Context context, boolean isContinue) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_CONTINUEPLAY", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_CONTINUEPLAY_KEY", isContinue);
		editor.commit();
	}

	// 点击是否跳转已听界面
	public static void setJumpHasListen(Context context, boolean isjumpHasListen) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_JUMPHASLISTEN", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("FAVOR_SET_JUMPHASLISTEN_KEY", isjumpHasListen);
		editor.commit();
	}

	// 点击是否跳转已听界面
	public static boolean getJumpHasListen(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_JUMPHASLISTEN", Context.MODE_PRIVATE);
		return sp.getBoolean("FAVOR_SET_JUMPHASLISTEN_KEY", true);
	}

	/**
	 * Pairs with setIsContinuePlay above. The jump-to-listened methods placed between them use
	 * their own file and key.
	 */
	public static boolean getIsContinuePlay(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"FAVOR_SET_CONTINUEPLAY", Context.MODE_PRIVATE);
		return sp.getBoolean("FAVOR_SET_CONTINUEPLAY_KEY", true);
	}

	// 关于本学习 该记录每次播放的次数
	public static void setPalyBeanTime(Context context, int value) {
		SharedPreferences sp = context.getSharedPreferences("SP_PLAYBEAN_TIME",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Overwrites the stored number. Any counting is up to the caller, which must read with
		// getPalyBeanTime, change the value, and write it back.
		editor.putInt("SP_PLAYBEAN_TIME_KEY", value);
		editor.commit();
	}

	public static int getPalyBeanTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_PLAYBEAN_TIME",
				Context.MODE_PRIVATE);
		// Returns 0 until a value has been stored.
		return sp.getInt("SP_PLAYBEAN_TIME_KEY", 0);
	}

	// 关于本时 保留天数与自动下载天数
	public static void saveTimes(Context context, int keepTime, int autoDownTime) {
		SharedPreferences sp = context.getSharedPreferences("ABOUT_TIME",
				Context.MODE_PRIVATE);
		// Both values go through one Editor and a single commit, so the two keys are saved
		// together.
		Editor editor = sp.edit();
		editor.putInt("ABOUT_TIME_KEEP", keepTime);
		editor.putInt("ABOUT_TIME_AUTODOWN", autoDownTime);
		editor.commit();
	}

	public static int[] getTimes(Context context) {
		// Index 0 holds keepTime and index 1 holds autoDownTime, matching the argument order of
		// saveTimes. Each defaults to 7, so an empty file yields {7, 7}.
		int[] time = new int[2];
		SharedPreferences sp = context.getSharedPreferences("ABOUT_TIME",
				Context.MODE_PRIVATE);
		time[0] = sp.getInt("ABOUT_TIME_KEEP", 7);
		time[1] = sp.getInt("ABOUT_TIME_AUTODOWN", 7);
		return time;
	}

	// 关于本时 保存密码与账户名
	public static void saveLoginInfo(Context context, LoginSubmitBean lsb) {
		SharedPreferences sp = context.getSharedPreferences("ACCOUNT_LOGININFO",
				Context.MODE_PRIVATE);
		// A null lsb throws NullPointerException before anything is written. A null name or
		// password removes that key, and getLoginInfo then reads it back as "".
		Editor editor = sp.edit();
		editor.putString("ACCOUNT_LOGININFO_NAME", lsb.getLoginName());
		editor.putString("ACCOUNT_LOGININFO_PSW", lsb.getLoginPwd());
		editor.commit();
	}

	public static LoginSubmitBean getLoginInfo(Context context) {
		// Always returns a new bean, never null. Missing keys come back as "", so callers should
		// test for an empty string, not for null.
		LoginSubmitBean lsb = new LoginSubmitBean();
		SharedPreferences sp = context.getSharedPreferences("ACCOUNT_LOGININFO",
				Context.MODE_PRIVATE);
		lsb.setLoginName(sp.getString("ACCOUNT_LOGININFO_NAME", ""));
		lsb.setLoginPwd(sp.getString("ACCOUNT_LOGININFO_PSW", ""));
		return lsb;
	}

	// 登出清空所有有关信息
	public static void logoutclear(Context context) {
		// Erases only two files: ACCOUNT_LOGININFO (name and password from saveLoginInfo) and
		// LOGININFO (the saveDetailLoginInfo fields, including later coin and face URL updates).
		// The user id, last user name, chosen car, settings and continue-song files are left as
		// they are.
		SharedPreferences sp = context.getSharedPreferences("ACCOUNT_LOGININFO",
				Context.MODE_PRIVATE);
		SharedPreferences sp2 = context.getSharedPreferences("LOGININFO",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		Editor editor2 = sp2.edit();
		editor.clear();
		editor2.clear();
		editor.commit();
		editor2.commit();
	}

	// 最后登录的用户名
	public static void setLastUserName(Context context, String userName) {
		SharedPreferences sp = context.getSharedPreferences("LAST_USER",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Kept in its own LAST_USER file, so the name survives logoutclear.
		editor.putString("LAST_USERNAME", userName);
		editor.commit();
	}

	public static String getLastUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("LAST_USER",
				Context.MODE_PRIVATE);
		// Returns "" when no name was ever saved.
		String name = sp.getString("LAST_USERNAME", "");
		return name;
	}

	// 关于本时 保存登陆成功后的内容
	public static void saveDetailLoginInfo(Context context, LoginSuccessBean lsb) {
		SharedPreferences sp = context.getSharedPreferences("LOGININFO",
				Context.MODE_PRIVATE);
		// Flattens the bean into one key per field: twelve strings plus sex, coin and user id as
		// ints. getDetailLoginInfo must read each key with the same name and type.
		Editor editor = sp.edit();
		editor.putString("LOGININFO_CARBRAND", lsb.getCarBrand());
		editor.putString("LOGININFO_CARMODEL", lsb.getCarModel());
		editor.putString("LOGININFO_CARPURCHASETIME", lsb.getCarPurchaseTime());
		editor.putString("LOGININFO_CARSERIES", lsb.getCarSeries());
		editor.putString("LOGININFO_EXPIRED", lsb.getExpired());
		editor.putString("LOGININFO_LOGINNAME", lsb.getLoginName());
		editor.putString("LOGININFO_RECOMMENDCODE", lsb.getRecommendCode());
		editor.putString("LOGININFO_RECOMMENDPEOPLE", lsb.getRecommendPeople());
		editor.putInt("LOGININFO_SEX", lsb.getSex());
		editor.putString("LOGININFO_TEL", lsb.getTel());
		editor.putString("LOGININFO_USERNAME", lsb.getUserName());
		editor.putInt("LOGININFO_COIN", lsb.getCoin());
		editor.putInt("LOGININFO_USERID", lsb.getUserId());
		editor.putString("LOGININFO_SESSIONID", lsb.getSessionId());
		editor.putString("LOGININFO_FACEURL", lsb.getFaceUrl());
		// All fifteen puts go out in this single commit, so the saved fields describe one login.
		editor.commit();
		}

	public static LoginSuccessBean getDetailLoginInfo(Context context) {
		// Builds a new bean from the same fifteen keys. Before any login, or after logoutclear,
		// every string is "" and sex, coin and user id are 0.
		LoginSuccessBean lsb = new LoginSuccessBean();
		SharedPreferences sp = context.getSharedPreferences("LOGININFO",
				Context.MODE_PRIVATE);
		lsb.setCarBrand(sp.getString("LOGININFO_CARBRAND", ""));
		lsb.setCarModel(sp.getString("LOGININFO_CARMODEL", ""));
		lsb.setCarPurchaseTime(sp.getString("LOGININFO_CARPURCHASETIME", ""));
		lsb.setCarSeries(sp.getString("LOGININFO_CARSERIES", ""));
		lsb.setCoin(sp.getInt("LOGININFO_COIN", 0));
		lsb.setExpired(sp.getString("LOGININFO_EXPIRED", ""));
		lsb.setLoginName(sp.getString("LOGININFO_LOGINNAME", ""));
		lsb.setRecommendCode(sp.getString("LOGININFO_RECOMMENDCODE", ""));
		lsb.setRecommendPeople(sp.getString("LOGININFO_RECOMMENDPEOPLE", ""));
		lsb.setSex(sp.getInt("LOGININFO_SEX", 0));
		lsb.setTel(sp.getString("LOGININFO_TEL", ""));
		lsb.setUserId(sp.getInt("LOGININFO_USERID", 0));
		lsb.setUserName(sp.getString("LOGININFO_USERNAME", ""));
		lsb.setSessionId(sp.getString("LOGININFO_SESSIONID", ""));
		lsb.setFaceUrl(sp.getString("LOGININFO_FACEURL", ""));
		return lsb;
	}
	
	/**
	 * Changes only the coin key and leaves the other login fields untouched. A later
	 * getDetailLoginInfo returns the new coin together with the earlier fields.
	 */
	public static void updateUserCoin(Context context, int coin) {
		SharedPreferences sp = context.getSharedPreferences("LOGININFO",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("LOGININFO_COIN", coin);
		editor.commit();
	}
	
	/**
	 * Replaces only the face URL key in LOGININFO. A null faceUrl removes the key, so
	 * getDetailLoginInfo then returns "" for it.
	 */
	public static void updateHeadUrl(Context context,String faceUrl){
		SharedPreferences sp = context.getSharedPreferences("LOGININFO",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("LOGININFO_FACEURL", faceUrl);
		editor.commit();
	}
	

	//关于本时 保存车型选择
	public static void saveChooseCarInfo(Context context,ChoosedCarBean ccb){
		// Ids are stored as ints and names as strings. getChoosedCarInfo reads ids back as 0 and
		// names as "" when they are absent.
		SharedPreferences sp = context.getSharedPreferences("CHOOSED_CAR", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("CHOOSED_CAR_SERIES_ID", ccb.getCarSeriesId());
		editor.putString("CHOOSED_CAR_SERIES_NAME", ccb.getCarSeries());
		editor.putInt("CHOOSED_CAR_BRAND_ID", ccb.getCarBrandId());
		editor.putString("CHOOSED_CAR_BRAND_NAME", ccb.getCarBrand());
		editor.putInt("CHOOSED_CAR_MODEL_ID", ccb.getCarModelId());
		// This key ends with a space, and getChoosedCarInfo reads the same spelling. Both must
		// stay identical, or the model name reads back as "".
		editor.putString("CHOOSED_CAR_MODEL_NAME ", ccb.getCarModel());
		editor.commit();
	}
	
	
	public static ChoosedCarBean getChoosedCarInfo(Context context){
		// Returns a new bean each call. With nothing saved, it has 0 for every id and "" for every
		// name.
		ChoosedCarBean ccb = new ChoosedCarBean();
		SharedPreferences sp = context.getSharedPreferences("CHOOSED_CAR", Context.MODE_PRIVATE);
		
		ccb.setCarBrand(sp.getString("CHOOSED_CAR_BRAND_NAME", ""));
		ccb.setCarBrandId(sp.getInt("CHOOSED_CAR_BRAND_ID", 0));
		ccb.setCarModel(sp.getString("CHOOSED_CAR_MODEL_NAME ", ""));
		ccb.setCarModelId(sp.getInt("CHOOSED_CAR_MODEL_ID", 0));
		ccb.setCarSeries(sp.getString("CHOOSED_CAR_SERIES_NAME", ""));
		ccb.setCarSeriesId(sp.getInt("CHOOSED_CAR_SERIES_ID", 0));
		return ccb;
		
	}
	
	//保存推荐人信息
	public static void saveRecommendPersonInfo(Context context,String name){
		// Each save replaces the previous name, because the key is fixed.
		SharedPreferences sp = context.getSharedPreferences("RECOMMENDPERSONINFO", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("RECOMMENDPERSON_NAME", name);
		ed.commit();
	}
	
	public static String getRecommendPersonName(Context context){
		SharedPreferences sp = context.getSharedPreferences("RECOMMENDPERSONINFO", Context.MODE_PRIVATE);
		return sp.getString("RECOMMENDPERSON_NAME", "");
	}

	/**
	 * Stores the int as given. getIfCanControl returns 1 when nothing has been saved.
	 */
	public static void setIfCanControl(Context context, int buyState) {
		SharedPreferences sp = context.getSharedPreferences("SP_END_KEY",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt("SP_IF_CAN_CONTROL", buyState);
		ed.commit();
	}

	public static int getIfCanControl(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_END_KEY",
				Context.MODE_PRIVATE);
		return sp.getInt("SP_IF_CAN_CONTROL", 1);
	}

	/**
	 * SP_MAIN_REFRESH_KEY holds two independent booleans, the main refresh flag and the TV one.
	 * Both read false until they are set.
	 */
	public static void setNeedMainRefresh(Context context, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_MAIN_REFRESH_KEY", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean("SP_MAIN_NEED_REFERSH", value);
		ed.commit();
	}

	public static boolean getNeedMainRefresh(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_MAIN_REFRESH_KEY", Context.MODE_PRIVATE);
		return sp.getBoolean("SP_MAIN_NEED_REFERSH", false);
	}
	
	public static void setNeedMainTVRefresh(Context context, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_MAIN_REFRESH_KEY", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean("SP_MAIN_NEED_TV_REFERSH", value);
		ed.commit();
	}

	public static boolean getNeedMainTVRefresh(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_MAIN_REFRESH_KEY", Context.MODE_PRIVATE);
		return sp.getBoolean("SP_MAIN_NEED_TV_REFERSH", false);
	}
	

	/**
	 * Stores the city string as passed in. getCity returns "" until this has run.
	 */
	public static void setCity(Context context, String  value) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_CITY_KEY", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("SP_GET_CITY", value);
		ed.commit();
	}

	public static String getCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_CITY_KEY", Context.MODE_PRIVATE);
		return sp.getString("SP_GET_CITY", "");
	}

	
	/**
	 * Stores whatever string the caller passes, since nothing here generates an id. getUUID
	 * returns "" until setUUID has run.
	 */
	public static void setUUID(Context context, String  value) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_UUID_KEY", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("SP_UUID", value);
		ed.commit();
	}

	public static String getUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_UUID_KEY", Context.MODE_PRIVATE);
		return sp.getString("SP_UUID", "");
	}

	
	/**
	 * Saves ten fields under plain field-name keys in SP_CONTINUE_SONG_KEY: nine strings, with
	 * size as an int. The keys are fixed, so each save overwrites the previous song.
	 */
	public static void saveContinueSong(Context context, DownLoadMusicBean dlmb) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP_CONTINUE_SONG_KEY", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("authorwareId", dlmb.getAuthorwareId());
		ed.putString("authorwareTitle", dlmb.getAuthorwareTitle());
		ed.putString("authorwareSmallTitle", dlmb.getAuthorwareSmallTitle());
		ed.putString("imgScreenUrl", dlmb.getImgScreenUrl());
		ed.putString("imgUrl", dlmb.getImgUrl());
		ed.putString("channelId", dlmb.getChannelId());
		ed.putString("fileName", dlmb.getFileName());
		ed.putString("sec", dlmb.getSec());
		ed.putInt("size", dlmb.getSize());
		ed.putString("effectTime", dlmb.getEffectTime());
		ed.commit();
	}

	public static DownLoadMusicBean getContinueSong(Context context) {
		// Always returns a new bean. The ten saved fields are read back, while listen, coin and
		// purchase are not stored and get the fixed values 0, 0 and 1 on every read.
		DownLoadMusicBean dlmb = new DownLoadMusicBean();
		SharedPreferences sp = context.getSharedPreferences(
				"SP_CONTINUE_SONG_KEY", Context.MODE_PRIVATE);
		
		dlmb.setAuthorwareId(sp.getString("authorwareId", ""));
		dlmb.setAuthorwareTitle(sp.getString("authorwareTitle", ""));
		dlmb.setImgUrl(sp.getString("imgUrl", ""));
		dlmb.setListen(0);
		dlmb.setChannelId(sp.getString("channelId", ""));
		dlmb.setFileName(sp.getString("fileName", ""));
		dlmb.setImgScreenUrl(sp.getString("imgScreenUrl", ""));
		dlmb.setCoin(0);
		dlmb.setPurchase(1);
		dlmb.setSec(sp.getString("sec", ""));
		dlmb.setAuthorwareSmallTitle(sp.getString("authorwareSmallTitle", ""));
		dlmb.setSize(sp.getInt("size", 0));
		dlmb.setEffectTime(sp.getString("effectTime", ""));
		return dlmb;
	}
	
	/**
	 * Removes every key in the file. Afterwards getContinueSong returns empty strings and size 0,
	 * while listen, coin and purchase keep their fixed values.
	 */
	public static void clearSpContinueSong(Context context){
		SharedPreferences sp = context.getSharedPreferences(
				"SP_CONTINUE_SONG_KEY", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.clear();
		ed.commit();
	}

	public static void setRefreshTime(Context context, String value) {
		// Logs the value at debug level under the tag "time" before storing it.
		Log.d("time", value);
		// SP_LAST_SYSTIME is shared by both refresh times, the sleep mode time and status, the
		// login type, the theme and both play positions, each under its own key.
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// Uses a different key from setThisTimeRefresh, so the last and current refresh strings
		// are kept side by side. They are stored as opaque strings and never parsed here.
		ed.putString("SP_LAST_DOWNLIST_TIME_KEY", value);
		ed.commit();
	}

	public static String getRefreshTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		return sp.getString("SP_LAST_DOWNLIST_TIME_KEY", "");
	}

	public static void setThisTimeRefresh(Context context, String value) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("SP_THIS_TIME_DOWNLIST_TIME_KEY", value);
		ed.commit();
	}

	public static String getThisTimeRefresh(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		return sp.getString("SP_THIS_TIME_DOWNLIST_TIME_KEY", "");
	}
	
	public static void saveSleepModeTime(Context context, String value){
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// Stored as a string in the shared SP_LAST_SYSTIME file. getSleepModeTime returns "" until
		// it is set.
		ed.putString("SleepModeTime", value);
		ed.commit();
	}
	
	public static String getSleepModeTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		return sp.getString("SleepModeTime", "");
	}
	
	public static void saveSleepOpenStatus(Context context, boolean value){
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean("SleepOpenStatus", value);
		ed.commit();
	}
	
	public static boolean getSleepOpenStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		// Reads true until saveSleepOpenStatus stores false.
		return sp.getBoolean("SleepOpenStatus", true);
	}

	public static void saveLoginType(Context context, int type){
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt("LoginType", type);
		ed.commit();	
	}
	
	public static int getLoginType(Context context){
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		// Returns -1 until saveLoginType has stored a value.
		return sp.getInt("LoginType", -1);
	}

	public static void setCurrentTheme(Context context, String themeSeason) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("season", themeSeason);
		ed.commit();
	}

	public static String getCurrentTheme(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		// Falls back to "skinSpring" when no theme has been saved.
		return sp.getString("season", "skinSpring");
	}

	public static void setCurrentPlayPosition(Context context, int position) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// play_position is a separate key from MediaPlay_play_position below, and each reads 0
		// until it is set.
		ed.putInt("play_position", position);
		ed.commit();
	}

	public static int getCurrentPlayPosition(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		return sp.getInt("play_position", 0);
	}

	public static void setMediaPlayPosition(Context context, int position) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt("MediaPlay_play_position", position);
		ed.commit();
	}

	public static int getMediaPlayPosition(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SP_LAST_SYSTIME",
				Context.MODE_PRIVATE);
		return sp.getInt("MediaPlay_play_position", 0);
	}
	
	public static void setIsCollectPlay(Context context, boolean isCollectPlay) {
		// Stored in IS_FIRST_START_SP beside the first-start and praise flags. getIsCollectPlay
		// reads false until this has run.
		SharedPreferences sp = context.getSharedPreferences("IS_FIRST_START_SP",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isCollectPlay_d", isCollectPlay);
		editor.commit();
	}
	
	public static boolean getIsCollectPlay(Context context) {
		SharedPreferences sp = context.getSharedPreferences("IS_FIRST_START_SP",
				Context.MODE_PRIVATE);
		return sp.getBoolean("isCollectPlay_d", false);
	}
}
