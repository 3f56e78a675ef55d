/*
 * Relative path pieces and file names for cache and download storage, which callers append to a
 * root path, as GlideImageLoader does with SCREEN_IMAGE_PATH.
 */
package com.auto.learning.net;

public class DownLoadInfo {
	public static final String APK_CACHE_PATH = "apk";
	public static final String FILE_CACHE_PATH = "theme";
	public static final String MAIN_ROOT = "/lushangdushu";
    /**
     * Not final, but PIC_DIR and the other paths below copy its value when the class loads, so
     * changing it later leaves them unchanged.
     */
    public static String MAIN_DIR = "/x_chache";
    public static final String PIC_DIR = MAIN_DIR + "/x_pic";
	public static final String TEMP_PLAY_LIST = MAIN_DIR + "/temp_play_list";
	public static final String TEMP_TV_LIST = MAIN_DIR + "/temp_tv_list";
	public static final String HEAD_DIR = MAIN_DIR + "/head_pic";
    public static final String DOWNLOAD = "/Download";
    public static final String SCREEN_IMAGE_PATH = "/screen_image2";

    public static final String USER_BASE_INFO = "user_base_info.txt";
}
