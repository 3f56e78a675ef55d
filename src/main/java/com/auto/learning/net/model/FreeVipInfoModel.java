/*
 * Bundles the values for a free VIP offer: an id, a banner image, an h5 string, a VIP-info flag, a
 * receive-day count, a free VIP count and a receive-people count. Each field is set and read
 * through a matching accessor with no checks, so the int fields stay 0 and the strings stay null
 * until set. The class has no toString, so printing it shows only the class name and hash.
 */
package com.auto.learning.net.model;

public class FreeVipInfoModel {

    private int id;
    private String bannerImg;
    private String h5;
    private int isVipInfo;
    private int receiveDay;
    private int freeVipCount;
    private int receivePeople;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public int getIsVipInfo() {
        return isVipInfo;
    }

    public void setIsVipInfo(int isVipInfo) {
        this.isVipInfo = isVipInfo;
    }

    public int getReceiveDay() {
        return receiveDay;
    }

    public void setReceiveDay(int receiveDay) {
        this.receiveDay = receiveDay;
    }

    public int getFreeVipCount() {
        return freeVipCount;
    }

    public void setFreeVipCount(int freeVipCount) {
        this.freeVipCount = freeVipCount;
    }

    public int getReceivePeople() {
        return receivePeople;
    }

    public void setReceivePeople(int receivePeople) {
        this.receivePeople = receivePeople;
    }
}
