/*
 * Holds one activity record as six String values, each with a plain getter and setter. There are
 * no checks, parsing or defaults, so every field stays null until it is set; toString joins all
 * six in declaration order.
 */
package com.auto.learning.net.model;

public class ActiveVipModel {

    private String id;
    private String bannerImg;
    private String h5;
    private String isVipInfo;
    /**
     * Kept as text like every other field here, so a caller that needs a number or a date from it
     * must parse it and handle null.
     */
    private String receiveDay;
    private String receivePeople;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getIsVipInfo() {
        return isVipInfo;
    }

    public void setIsVipInfo(String isVipInfo) {
        this.isVipInfo = isVipInfo;
    }

    public String getReceiveDay() {
        return receiveDay;
    }

    public void setReceiveDay(String receiveDay) {
        this.receiveDay = receiveDay;
    }

    public String getReceivePeople() {
        return receivePeople;
    }

    public void setReceivePeople(String receivePeople) {
        this.receivePeople = receivePeople;
    }

    /**
     * String concatenation turns a null field into the text null, so an unset field prints as
     * 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "ActiveVipModel{" +
                "id='" + id + '\'' +
                ", bannerImg='" + bannerImg + '\'' +
                ", h5='" + h5 + '\'' +
                ", isVipInfo='" + isVipInfo + '\'' +
                ", receiveDay='" + receiveDay + '\'' +
                ", receivePeople='" + receivePeople + '\'' +
                '}';
    }
}
