/*
 * Stores app settings, the signed-in user, boot screen entries and search history in private
 * SharedPreferences files. Single settings go to a default file; boot screen data and search
 * history each have their own file. Every typed getter and setter goes through setParam and
 * getParam. These pick the matching put or get method from the value's runtime class name and
 * support only String, Integer, Boolean, Float and Long. Objects and lists are stored as Gson JSON
 * strings, where an empty string means nothing is stored.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {
    /**
     * 存储文件（存储和获取共享数据）
     */
    private final static String DEF_FILE_NAME = "def_file_date";
    /**
     * Used as a preference file name; it holds only the boot screen JSON, separate from the
     * default file.
     */
    private final static String SCREEN_FILE_NAME = "SCREEN_FILE_NAME";
    private final static String SEARCH_FILE_NAME = "SEARCH_FILE_NAME";



    public final static String IS_FIRST_START = "IS_FIRST_START";
    public final static String IS_FIRST_AGREEN = "IS_FIRST_AGREEN";
    public final static String AUTO_PLAT_KEY = "AUTO_PLAT_KEY";  // 是否自动播放下一条 默认自动播放
    public final static String PLAY_SPEED_KEY = "PLAY_SPEED_KEY";  // 播放倍速 默认1
    public final static String USER_INFO_KEY = "user_info";  // 用户的信息
    public final static String BOOT_SCREEN_KEY = "BOOT_SCREEN_KEY";  // 启动页信息
    public final static String SEARCH_HISTORY_KEY = "SEARCH_HISTORY_KEY";  // 历史检索
    public final static String READ_TEXT_SACLE = "READ_TEXT_SACLE";  // 在文本界面的缩放
    public final static String READ_TEXT_POTECT_EYE = "READ_TEXT_POTECT_EYE";  // 在文本界面的保护眼睛的模式
    public final static String DOWN_LOAD_ID = "DOWN_LOAD_ID";  // DownLoadId

    /**
     * 获取 是否第一次启动
     *
     * @param context
     */
    public static boolean getIsFirstStart(Context context) {
        // Reads true until setIsFirstStart stores a value.
        boolean isFirst = (boolean) getParam(context,IS_FIRST_START,true);
        return isFirst;
    }

    /**
     * 设置 第一次启动
     *
     * @param context
     */
    public static void setIsFirstStart(Context context, boolean isFirst) {
        setParam(context,IS_FIRST_START,isFirst);
    }

    /**
     * 获取 是否同意隐私协议
     *
     * @param context
     */
    public static boolean getIsFirstAgree(Context context) {
        // Defaults to true when nothing has been stored.
        boolean isFirst = (boolean) getParam(context,IS_FIRST_AGREEN,true);
        return isFirst;
    }

    /**
     * 设置 同意隐私协议
     *
     * @param context
     */
    public static void setIsFirstAgree(Context context, boolean isFirst) {
        setParam(context,IS_FIRST_AGREEN,isFirst);
    }

    // 保存是否自动播放下一条的设置
    public static void saveAutoPlay(Context context, boolean isAutoPlay) {
        setParam(context,AUTO_PLAT_KEY,isAutoPlay);
    }

    // 获取是否自动播放下一条的设置
    public static boolean getAutoPlay(Context context) {
        // Auto play counts as on until a value is saved.
        boolean isAutoPlay = (boolean) getParam(context,AUTO_PLAT_KEY,true);
        return isAutoPlay;
    }

    // 保存对文本的缩放的设置
    public static void saveReadTextScale(Context context, float sacleTag) {
        setParam(context,READ_TEXT_SACLE,sacleTag);
    }

    // 获取对文本的缩放的设置
    public static float getReadTextScale(Context context) {
        // Returns 0f when no scale has been saved.
        float sacleTag = (float) getParam(context,READ_TEXT_SACLE,0f);
        return sacleTag;
    }

    // 保存对文本的是否保护眼睛的设置
    public static void saveReadTextProtectEye(Context context, boolean outerEye) {
        setParam(context,READ_TEXT_POTECT_EYE,outerEye);
    }

    // 获取对文本的是否保护眼睛的设置
    public static boolean getReadTextProtectEye(Context context) {
        boolean outerEye = (boolean) getParam(context,READ_TEXT_POTECT_EYE,false);
        return outerEye;
    }

    // 保存播放速度
    public static void savePlaySpeed(Context context, float playSpeedTag) {
        setParam(context,PLAY_SPEED_KEY,playSpeedTag);
    }

    // 获取播放速度
    public static float getPlaySpeed(Context context) {
        float playSpeedTag = (float) getParam(context,PLAY_SPEED_KEY,1f);
        return playSpeedTag;
    }

    // 保存用户信息
    public static void saveUserInfo(Context context,UserInfoBean userInfo) {
        // The whole user is kept as one JSON string under user_info in the default file.
        String json = new Gson().toJson(userInfo);
        setParam(context,USER_INFO_KEY,json);
    }

    // 获取用户的信息
    public static UserInfoBean getUserInfo(Context context) {
        String infoString = (String) getParam(context,USER_INFO_KEY,"");
        // Nothing stored, or an empty string, yields null rather than an empty object.
        if (TextUtils.isEmpty(infoString)){
            return null;
        }
        UserInfoBean userInfo = new Gson().fromJson(infoString,new TypeToken<UserInfoBean>(){}.getType());
        return userInfo;
    }

    // 保存启动页的信息
    public static void saveBootScreenInfo(Context context, List<BootScreenModel> bootScreenModelList) {
        try{
            String json = "";
            // A null or empty list is saved as an empty string, which getBootScreenInfo reads back
            // as an empty list.
            if (bootScreenModelList != null && bootScreenModelList.size() > 0){
                json = new Gson().toJson(bootScreenModelList);
            }
            setParam(context,SCREEN_FILE_NAME,BOOT_SCREEN_KEY,json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 获取启动页的信息
    public static List<BootScreenModel> getBootScreenInfo(Context context) {
        // Never returns null. An empty stored value or a JSON parse failure leaves the list empty.
        List<BootScreenModel> bootScreenModelList = new ArrayList<>();
        try{
            String screenInfo = (String) getParam(context,SCREEN_FILE_NAME,BOOT_SCREEN_KEY,"");
            if (!TextUtils.isEmpty(screenInfo)){
                bootScreenModelList.addAll((ArrayList<BootScreenModel>)  new Gson().fromJson(screenInfo,new TypeToken<ArrayList<BootScreenModel>>(){}.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bootScreenModelList;
    }

    // 保存搜索的记录
    public static void saveSearchHistory(Context context, String search) {
        // A null search term is ignored; nothing is read or written.
        if(search == null){
            return;
        }
        try{
            String screenInfo = (String) getParam(context,SEARCH_FILE_NAME,SEARCH_HISTORY_KEY,"");
            ArrayList<String>  searchList = null;
            if (TextUtils.isEmpty(screenInfo)){
                searchList = new ArrayList<>();
                searchList.add(search);
            }else{
                searchList = (ArrayList<String>)  new Gson().fromJson(screenInfo,new TypeToken<ArrayList<String>>(){}.getType());
                // An existing term is removed first, so it appears only once, at the front.
                if(searchList.contains(search)){
                    int index = searchList.indexOf(search);
                    searchList.remove(index);
                }

                // Caps the list at 10 by dropping the oldest entry at the end. With ten stored
                // terms s1..s10, saving x gives [x, s1..s9]. Saving s5 removes it first, leaving
                // nine, so nothing is dropped and the result is [s5, s1..s4, s6..s10].
                if (searchList.size() >= 10){
                    searchList.remove(searchList.size() - 1);
                }
                searchList.add(0,search);
            }

            // The most recent term comes first, and the whole list is rewritten as JSON on each
            // save.
            String json = new Gson().toJson(searchList);
            SharedPreferencesUtils.setParam(context,SEARCH_FILE_NAME,SEARCH_HISTORY_KEY,json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 获取搜索的记录
    public static ArrayList<String> getSearchHistory(Context context) {
        ArrayList<String> bootScreenModelList = new ArrayList<>();
        try{
            String screenInfo = (String) getParam(context,SEARCH_FILE_NAME,SEARCH_HISTORY_KEY,"");
            if (!TextUtils.isEmpty(screenInfo)){
                bootScreenModelList.addAll((ArrayList<String>)  new Gson().fromJson(screenInfo,new TypeToken<ArrayList<String>>(){}.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bootScreenModelList;
    }

    // 清除搜索记录
    public static void celarSearchHistory(Context context) {
        // Clears by storing an empty string, which getSearchHistory treats as no history.
        SharedPreferencesUtils.setParam(context,SEARCH_FILE_NAME,SEARCH_HISTORY_KEY,"");
    }


    /**
     * 存储属性
     *
     * @param context
     * @param fileName 文件名
     * @param key     属性名
     * @param object  属性值
     */
    public static void setParam(Context context, String fileName,String key, Object object) {
        try {
            // The runtime class name selects the put method. A value of any other type, such as a
            // Double, gets no put, and the commit leaves the file unchanged. A null value throws
            // inside the try and is only printed.
            String type = object.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            if ("String".equals(type)) {
                editor.putString(key, (String) object);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) object);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) object);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) object);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) object);
            }
            // commit writes synchronously on the calling thread, so the value is on disk when this
            // returns. Its boolean result is not checked.
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取属性
     * @param context
     * @param fileName 文件名
     * @param key 属性名
     * @param defaultObject 默认属性值
     * @return
     */
    public static Object getParam(Context context, String fileName,String key, Object defaultObject) {
        // Read outside the try, so a null default throws NullPointerException to the caller
        // instead of falling back.
        String type = defaultObject.getClass().getSimpleName();
        try {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);

            // The default's type also decides which getter reads the key, so it has to match the
            // type that was stored.
            if ("String".equals(type)) {
                return sp.getString(key, (String) defaultObject);
            } else if ("Integer".equals(type)) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if ("Float".equals(type)) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if ("Long".equals(type)) {
                return sp.getLong(key, (Long) defaultObject);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as a stored type that differs from the default's, returns a plain
            // fallback. Integer, Float and Long defaults all get the int 0; String gets an empty
            // string and Boolean gets false.
            if ("Integer".equals(type) || "Float".equals(type) || "Long".equals(type)) {
                return 0;
            } else if ("String".equals(type)) {
                return "";
            } else if ("Boolean".equals(type)) {
                return false;
            } 
        }

        // Reached when the default is of an unsupported type, which returns null.
        return null;
    }


    /**
     * 存储属性
     *
     * @param context
     * @param key     属性名
     * @param object  属性值
     */
    public static void setParam(Context context, String key, Object object) {
        // Shortcut to the default file "def_file_date", where every single-value setting and the
        // user info live.
        setParam(context,DEF_FILE_NAME,key,object);
    }

    /**
     * 获取属性
     * @param context
     * @param key 属性名
     * @param defaultObject 默认属性值
     * @return
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        return getParam(context,DEF_FILE_NAME,key,defaultObject);
    }
}
