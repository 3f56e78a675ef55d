/*
 * Holds one list entry's id, display text and price and purchase flags for the UI, without any
 * database mapping. Most accessors read or write a field directly. getSerialId and getIsSerial
 * instead derive their answer from listType, and the two price getters blank out a zero price.
 */
package com.auto.learning.bean;

public class BookListBean {
    private int listType;//1-普通大专辑  2-薄荷专集 3-试听列表 4-小专辑 5-续播列表(listType=4/5不需要再显示(更多系列课程))
    protected int serialId;
    protected int isSerial;
    protected int isLast;
    private String originalPrice; //原价
    /**
     * These defaults are the first value each comment lists, so an entry never given them counts
     * as not discounted, not subscribable and buyable.
     */
    private int isExtraCharge = 1;//是否限时优惠 1否 2是
    private int isSubscribe = 1;//是否按月预约 1不可预约 2可按月预约 3可按学年
    private int canBuy = 1;//是否可以购买 1可以购买 2不能购买
    private String limitedTimePrice;//限时优惠价
    private int serialTag = 0;    //0:正式, 1:测试, 2:草稿

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * For listType 4 the entry's own listId stands in as its series id; every other type returns
     * what setSerialId stored. Example: listType 4, listId 37, serialId 5 gives 37, while listType
     * 1 gives 5.
     */
    public int getSerialId() {
        return listType == 4 ? listId : serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getIsSerial() {
        // Computed on each call: listType 4 gives 2 and every other type gives 1, whatever
        // setIsSerial stored.
        return listType == 4 ? 2 : 1;
    }

    public void setIsSerial(int isSerial) {
        this.isSerial = isSerial;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public String getOriginalPrice() {
        // Only the exact text "0.00" becomes ""; "0", "0.0" and null come back unchanged.
        return "0.00".equals(originalPrice) ? "" : originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public String getLimitedTimePrice() {
        return limitedTimePrice;
    }

    public void setLimitedTimePrice(String limitedTimePrice) {
        this.limitedTimePrice = limitedTimePrice;
    }

    public String getDiscountEndTime() {
        return discountEndTime;
    }

    public void setDiscountEndTime(String discountEndTime) {
        this.discountEndTime = discountEndTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    private String discountEndTime;
    private int countDown;

    /**
     * getSerialId reads this for listType 4, so changing listId also changes the series id
     * reported for such entries.
     */
    private int listId;
    private String faceImg;
    private String name;

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSerialTag() {
        return serialTag;
    }

    public void setSerialTag(int serialTag) {
        this.serialTag = serialTag;
    }

    private String intro;
    private String listenNum;
    private int sumCount;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getListenNum() {
        return listenNum;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    private String squareImg;

    public String getSquareImg() {
        return squareImg;
    }

    public void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }

    public int getIsExtraCharge() {
        return isExtraCharge;
    }

    public void setIsExtraCharge(int isExtraCharge) {
        this.isExtraCharge = isExtraCharge;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    private String buyPrice;

    public String getBuyPrice() {
        // Same rule as getOriginalPrice: "0.00" becomes "" and null stays null.
        // BookListModel.getBuyPrice differs, turning null or empty into "" but keeping "0.00".
        return "0.00".equals(buyPrice) ? "" : buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }


}
