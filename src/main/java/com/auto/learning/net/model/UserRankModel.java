/*
 * Represents one row of a ranking list: user id, rank text, avatar, name, duration text and grade,
 * plus a local isMy flag that marks the current user's own row. Values are stored exactly as
 * given, and rank and duration are kept as display strings rather than as numbers.
 */
package com.auto.learning.net.model;

public class UserRankModel {
    private int userId;
    private String rankStr;

    private String faceUrl;//头像

    private String userName;//名字

    private String listenMi;//时长

    private String userGrade;//等级

    /**
     * isMy starts false and changes only through setMy, so every row counts as someone else's
     * until a caller marks it.
     */
    private boolean isMy = false;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRankStr() {
        return rankStr;
    }

    public void setRankStr(String rankStr) {
        this.rankStr = rankStr;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getListenMi() {
        return listenMi;
    }

    public void setListenMi(String listenMi) {
        this.listenMi = listenMi;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    /**
     * The printed form lists the six data fields but leaves out isMy.
     */
    @Override
    public String toString() {
        return "UserRankModel{" +
                "userId=" + userId +
                ", rankStr='" + rankStr + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", listenMi='" + listenMi + '\'' +
                ", userGrade='" + userGrade + '\'' +
                '}';
    }
}
