/*
 * Relative paths for the app's local caches, with subfolders joined onto MAIN_DIR once at class
 * load, so a later change to MAIN_DIR does not move them.
 */
package com.peltevia.xproject.net;

public class DownLoadInfo {

	//	主文件夹地址
	public static String MAIN_DIR = "/x_chache";

	// user base info
	public static final String USER_BASE_INFO = "user_base_info.txt";

	// 应用程序缓存图片文件夹地址
	public static final String PIC_DIR = MAIN_DIR + "/x_pic";
	// 本机apk存放地址
	public static final String APK_CACHE_PATH = "apk";
	/**
	 * These two are bare names, not placed under MAIN_DIR.
	 */
	public static final String FILE_CACHE_PATH = "theme";
	// 临时歌曲文件夹地址
	public static final String TEMP_PLAY_LIST = MAIN_DIR + "/temp_play_list";
	// 临时电视文件夹地址
	public static final String TEMP_TV_LIST = MAIN_DIR + "/temp_tv_list";
	// 头像存放地址
	public static final String HEAD_DIR = MAIN_DIR + "/head_pic";

}
