/*
 * Keeps the current user's data and playback preferences in memory for the whole process through
 * one lazily created instance. Setting or merging user info posts EventUserInfoRefrsh on the
 * default EventBus so subscribers can refresh, while language, auto-play, speed and the VIP list
 * change silently. Nothing here is persisted. While no user is stored, the getters return
 * fallbacks such as user id 0, an empty session id or not logged in.
 */
package com.auto.learning.utils;

import android.text.TextUtils;

import com.auto.learning.event.EventUserInfoRefrsh;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.VipListInfo;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {
    private UserInfoBean userInfoBean;
    private VipListInfo vipListInfo;
    private static UserInfoManager mInstance;
    private String language = "ch";
    private boolean autoPlay = true;
    private float playSpeed = 1.0f;

    private UserInfoManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized UserInfoManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfoManager();
        }
        return mInstance;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    /**
     * Replaces the stored user and always posts a refresh event, also for a null argument, which
     * makes isLogined false.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        EventBus.getDefault().post(new EventUserInfoRefrsh());
    }

    /**
     * Stores the argument by reference when no user is held yet. Otherwise it copies every field
     * that the argument's class declares and whose value is non-null onto the held object, so a
     * partial reply keeps older values. Primitive fields are boxed and never null, so they are
     * always copied: a userId of 0 overwrites the old id. Superclass fields are not covered, and
     * the argument must be non-null.
     */
    public void upDateUserInfoBean(UserInfoBean userInfoBean) {
        if (this.userInfoBean == null) {
            setUserInfoBean(userInfoBean);
        } else {
            //只更新非空字段
            Field[] fields = userInfoBean.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                try {
                    Object obj = field.get(userInfoBean);
                    if (obj != null) {
                        fields[i].set(this.userInfoBean, obj);
                    }
                    field.setAccessible(false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            EventBus.getDefault().post(new EventUserInfoRefrsh());
        }
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Any language other than "ch" maps to index 1.
     */
    public int getLanguageIndex() {
        return language.equals("ch") ? 0 : 1;
    }

    /**
     * Normalises to one of two values: only exactly "ch" keeps Chinese, while null or anything
     * else, e.g. "zh", becomes "en".
     */
    public void setLanguage(String language) {
        if (language != null && language.equals("ch")) {
            this.language = "ch";
        } else {
            this.language = "en";
        }
    }

    /**
     * A stored user counts as logged in only with a non-empty session id.
     */
    public boolean isLogined() {
        return userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getSessionId());
    }

    /**
     * Only VIP types 1, 4 and 5 count; a missing user or missing VIP info means false.
     */
    public boolean isVip() {
        if (getUserInfoBean() != null && getUserInfoBean().getVipInfo() != null) {
            int vipType = getUserInfoBean().getVipInfo().getVipType();
            return vipType == 1 || vipType == 4 || vipType == 5;
        }
        return false;
    }

    public int getUserId() {
        return getUserInfoBean() == null ? 0 : getUserInfoBean().getUserId();
    }

    public String getSessionId() {
        return getUserInfoBean() == null ? "" : getUserInfoBean().getSessionId();
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public VipListInfo getVipListInfo() {
        return vipListInfo;
    }

    public void setVipListInfo(VipListInfo vipListInfo) {
        this.vipListInfo = vipListInfo;
    }


}
