/*
 * Holds the account data returned after login as a plain mutable bean: identity and contact text,
 * account-binding flags, unread counters, points and money values, and four nested objects for VIP
 * state, app settings, user labels and a task prompt. Outside the class, every field is reached
 * only through its paired getter and setter. None of them checks its value, so a caller gets back
 * exactly what was last set, or the Java default of 0 or null. The class is Serializable, so an
 * instance can be written out as one object graph, and any nested member that is non-null must
 * then be serializable as well.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * <p>Desc: 用户登录后的信息实体</p>
 */

public class UserInfoBean implements Serializable {

    /**
     * Integer fields start at 0 and object fields at null until a setter runs, so a bean filled
     * from partial data reports 0 or null for anything the source left out.
     */
    private int userId;
    private String loginName;
    private String tel;
    private int sex;
    private String userName;
    private int bookNum;
    private String userGrade;
    private String recommendPeople;

    private String recommendCode;
    /**
     * expired and rank are kept as text rather than as a date or a number, so a caller that
     * compares or sorts them has to parse them first.
     */
    private String expired;
    private String rank;
    /**
     * The session id is stored alongside the rest of the profile, so it appears in the toString
     * output and in any serialized copy of this bean.
     */
    private String sessionId;
    private String faceUrl;//用户头像

    /**
     * Because 0 is also the int default, a bean whose binding flags were never set reads the same
     * as one whose phone, WeChat and QQ are all reported as not bound.
     */
    private int isBindTel;//是否绑定手机号 0未绑定
    private int isBindWeixin;//是否绑定微信 0未绑定
    private int isBindQq;//是否绑定QQ 0未绑定

    /**
     * UserLabel has its own companyName; the two fields are independent, and setting one does not
     * change the other.
     */
    private String companyName;//企业名称，如果不是企业则为空

    private String listenTime;//听课时间，如果没有则为空

    /**
     * vipInfo, config, userLabel and taskInfoModel stay null until set, so code reading their
     * members must check for null first.
     */
    private UserVipInfo vipInfo;//用户vip信息

    private AppBaseConfig config;//app的配置项，主要用来处理app运行逻辑

    private UserLabel userLabel;//用户的标签，如果是企业用户、主播

    /**
     * The counters are plain ints with no range enforced: their setters store whatever is passed,
     * negatives included, and nothing here recounts them.
     */
    private int msgUnread;//app 消息列表 未读数量

    private int nofityUnread;//app 通知列表 未读数量

    private int remindUnread;//续费提醒列表 未读数量

    private int feedbackNum;//用户升级提醒列表

    private int hasFeedbackMsg;//留言通知消息

    private int points; //积分

    /**
     * payAmount is an int while bonusYuan is a String, so the two money values cannot be added or
     * compared until bonusYuan is converted.
     */
    private int payAmount;//累计充值金额

    private String bonusYuan;//微信零钱金额

    private TaskInfoModel taskInfoModel;//上传个人信息提醒

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIsBindTel() {
        return isBindTel;
    }

    public void setIsBindTel(int isBindTel) {
        this.isBindTel = isBindTel;
    }

    public int getIsBindWeixin() {
        return isBindWeixin;
    }

    public void setIsBindWeixin(int isBindWeixin) {
        this.isBindWeixin = isBindWeixin;
    }

    public int getIsBindQq() {
        return isBindQq;
    }

    public void setIsBindQq(int isBindQq) {
        this.isBindQq = isBindQq;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public String getRecommendPeople() {
        return recommendPeople;
    }

    public void setRecommendPeople(String recommendPeople) {
        this.recommendPeople = recommendPeople;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getListenTime() {
        return listenTime;
    }

    public void setListenTime(String listenTime) {
        this.listenTime = listenTime;
    }

    /**
     * Getters for the nested objects return the very reference held here. A change made through
     * getVipInfo().setVipType(...) is therefore visible to every holder of this bean.
     */
    public UserVipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(UserVipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public AppBaseConfig getConfig() {
        return config;
    }

    public void setConfig(AppBaseConfig config) {
        this.config = config;
    }

    public UserLabel getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(UserLabel userLabel) {
        this.userLabel = userLabel;
    }

    public int getMsgUnread() {
        return msgUnread;
    }

    public void setMsgUnread(int msgUnread) {
        this.msgUnread = msgUnread;
    }

    public int getNofityUnread() {
        return nofityUnread;
    }

    public void setNofityUnread(int nofityUnread) {
        this.nofityUnread = nofityUnread;
    }

    public int getRemindUnread() {
        return remindUnread;
    }

    public void setRemindUnread(int remindUnread) {
        this.remindUnread = remindUnread;
    }

    public int getFeedbackNum() {
        return feedbackNum;
    }

    public void setFeedbackNum(int feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public int getHasFeedbackMsg() {
        return hasFeedbackMsg;
    }

    public void setHasFeedbackMsg(int hasFeedbackMsg) {
        this.hasFeedbackMsg = hasFeedbackMsg;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getBonusYuan() {
        return bonusYuan;
    }

    public void setBonusYuan(String bonusYuan) {
        this.bonusYuan = bonusYuan;
    }

    public TaskInfoModel getTaskInfoModel() {
        return taskInfoModel;
    }

    public void setTaskInfoModel(TaskInfoModel taskInfoModel) {
        this.taskInfoModel = taskInfoModel;
    }

    /**
     * Builds a single-line dump of all fields in declaration order. Text fields are wrapped in
     * single quotes, so a null string prints as 'null', and nested objects print through their own
     * toString or as null. For example, userId 7 with no loginName starts the output as
     * UserInfoBean{userId=7, loginName='null', ...
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userId=" + userId +
                ", loginName='" + loginName + '\'' +
                ", tel='" + tel + '\'' +
                ", sex=" + sex +
                ", userName='" + userName + '\'' +
                ", bookNum=" + bookNum +
                ", userGrade='" + userGrade + '\'' +
                ", recommendPeople='" + recommendPeople + '\'' +
                ", recommendCode='" + recommendCode + '\'' +
                ", expired='" + expired + '\'' +
                ", rank='" + rank + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", isBindTel=" + isBindTel +
                ", isBindWeixin=" + isBindWeixin +
                ", isBindQq=" + isBindQq +
                ", companyName='" + companyName + '\'' +
                ", listenTime='" + listenTime + '\'' +
                ", vipInfo=" + vipInfo +
                ", config=" + config +
                ", userLabel=" + userLabel +
                ", msgUnread=" + msgUnread +
                ", nofityUnread=" + nofityUnread +
                ", remindUnread=" + remindUnread +
                ", feedbackNum=" + feedbackNum +
                ", hasFeedbackMsg=" + hasFeedbackMsg +
                ", points=" + points +
                ", payAmount=" + payAmount +
                ", bonusYuan='" + bonusYuan + '\'' +
                ", taskInfoModel=" + taskInfoModel +
                '}';
    }
}
