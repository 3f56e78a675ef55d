/*
 * Holds the current UserInfoBean for the whole process in a lazily created single instance, with
 * one optional listener that is told whenever a bean is stored.
 */
package com.auto.learning.service;

import com.auto.learning.net.model.UserInfoBean;

/**
 * 用户信息单例模式
 */
public class MyUserInfo {
    
    public interface SetValueCallBack{
        void onCallBack(UserInfoBean userInfoBean);
    }
    
    private UserInfoBean userInfoBean;
    private static MyUserInfo myUserInfo;
    private SetValueCallBack setValueCallBack;

    public UserInfoBean getUserInfoBean() {
        // Never returns null: when nothing is stored, an empty UserInfoBean is created and kept.
        if(userInfoBean==null){
            userInfoBean = new UserInfoBean();
        }
        return userInfoBean;
    }

    public void clearCallBack(){
        if(setValueCallBack!=null){
            setValueCallBack = null;
        }
    }
    
    public void setSetValueCallBack(SetValueCallBack setValueCallBack) {
        this.setValueCallBack = setValueCallBack;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        // The listener fires even when the newly stored bean is null.
        if(setValueCallBack!=null){
            setValueCallBack.onCallBack(userInfoBean);
        }
    }
    
    public void setUserInfoBean(UserInfoBean userInfoBean,SetValueCallBack setValueCallBack) {
        this.userInfoBean = userInfoBean;

        // A null callback here still replaces the bean but keeps the earlier listener registered
        // and notifies no one.
        if(setValueCallBack!=null){
           this.setValueCallBack = setValueCallBack;
            setValueCallBack.onCallBack(userInfoBean);

        }
    }

    public static MyUserInfo getInstance(){
        if (myUserInfo==null){
            myUserInfo = new MyUserInfo();
        }
        return myUserInfo;
    }
}
