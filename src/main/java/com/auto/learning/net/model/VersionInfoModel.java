/*
 * Holds the result of a version check: a status code, the new version's number, time, change
 * notes, download URL and size, and an update level that says whether updating is optional or
 * required. The class only stores these values, and deciding what to do with code and updateLevel
 * is left to callers.
 */
package com.auto.learning.net.model;

/**
 * <p>Desc: 版本号</p>
 */

public class VersionInfoModel {

    private int code; //code=",1，有新版本 ,-1， 已是最新版本,网络原因，请重试

    private String verNum;

    private String verTime;

    private String verContent;

    private String apkUrl;

    /**
     * apkSize is an int, so the largest size it can hold is Integer.MAX_VALUE, in whatever unit
     * the source sends.
     */
    private int apkSize;

    // 1： 没有新版本 2：有新版本，不强制更新 3：有新版本，强制升级
    private int updateLevel;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVerNum() {
        return verNum;
    }

    public void setVerNum(String verNum) {
        this.verNum = verNum;
    }

    public String getVerTime() {
        return verTime;
    }

    public void setVerTime(String verTime) {
        this.verTime = verTime;
    }

    public String getVerContent() {
        return verContent;
    }

    public void setVerContent(String verContent) {
        this.verContent = verContent;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getApkSize() {
        return apkSize;
    }

    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * This returns 0 when the level was never set, which lies outside the 1 to 3 values listed on
     * the field. A caller has to decide how to treat 0 rather than assume it means 1.
     */
    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    /**
     * Prints every field with text values quoted, so a missing verNum shows as verNum='null'.
     */
    @Override
    public String toString() {
        return "VersionInfoModel{" +
                "code=" + code +
                ", verNum='" + verNum + '\'' +
                ", verTime='" + verTime + '\'' +
                ", verContent='" + verContent + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", apkSize=" + apkSize +
                ", updateLevel=" + updateLevel +
                '}';
    }
}
