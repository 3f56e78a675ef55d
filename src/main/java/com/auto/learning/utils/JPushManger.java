/*
 * Registers the current user with JPush push messaging. It sets an alias built from the user id
 * and a set of tags for a fixed app tag, language, company, payment and VIP status. A lazily
 * created singleton holds one retry counter per registration, so repeated setAlias or setTags
 * calls stop after a fixed number of attempts. setAliasAndTags resets both counters and starts
 * over. All values are read from UserInfoManager at call time, so registration reflects whatever
 * user data is loaded then.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.auto.learning.net.model.UserInfoBean;

import java.util.HashSet;
import java.util.Set;

/**
 * JPush 管理类
 */
public class JPushManger {
    private JPushManger() {
    }

    public static JPushManger get() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: instance is created when get() first touches SingletonHolder, and class
     * initialisation guarantees that happens only once.
     */
    private static class SingletonHolder {
        private static JPushManger instance = new JPushManger();
    }
    /**
     * The limit checks use > rather than >=, so each method goes through while its counter is 0 to
     * 5, i.e. up to six calls between resets.
     */
    private int maxRestTimes = 5;
    private int setAlisaTimes=0;
    private int setTagsTimes=0;
    /**
     * 设置标签和别名
     */
    public void setAliasAndTags(Context context) {
        // Resetting here lets a fresh registration proceed even after earlier calls used up the
        // limit.
        setAlisaTimes=0;
        setTagsTimes=0;
        setAlias(context);
        setTags(context);
    }

    public void setAlias(Context context) {
        if(setAlisaTimes>maxRestTimes){
            return;
        }
        setAlisaTimes++;

        // The user id is passed both as the JPush sequence number and as the alias suffix, e.g. id
        // 42 gives alias AutoLearning_42.
        int alias=UserInfoManager.getInstance().getUserId();
        JPushInterface.setAlias(context,alias, "AutoLearning_" + alias);
    }

    public void setTags(Context context){
        if(setTagsTimes>maxRestTimes){
            return;
        }
        setTagsTimes++;
        Set<String> tags = new HashSet<>();
        // Fixed tag with dots replaced by underscores, giving 4_2_2.
        tags.add("4.2.2".replace(".", "_"));
        String lg = UserInfoManager.getInstance().getLanguage();
        // Only en and zh add a language tag; any other value adds none.
        if ("en".equals(lg)) {
            tags.add("AutoLearning_en");
        } else if ("zh".equals(lg)) {
            tags.add("AutoLearning_zh");
        }
        tags.add("distribute");
        UserInfoBean user = UserInfoManager.getInstance().getUserInfoBean();
        int id = UserInfoManager.getInstance().getUserId();
        // Company, paying and VIP tags are added only when user info exists; a payAmount of 0 or
        // less adds no PAYING_USER tag.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getCompanyName())) {
                tags.add("" + user.getCompanyName());
            }
            if (user.getPayAmount() > 0) {
                tags.add("PAYING_USER");
            }
            if (UserInfoManager.getInstance().isVip()) {
                tags.add("VIP_USER");
            }
        }

        // Sends the whole set in one call, with the user id again as the sequence number.
        JPushInterface.setTags(context, id, tags);
    }
}
