/*
 * Holds one line of a user's bill: the time as several text fields, an icon, an amount, totals in
 * and out, optional book details, and an int buyType that says what objId refers to. Every value
 * is stored as given through plain accessors, and amounts are yuan text, so nothing here parses,
 * sums or formats them.
 */
package com.auto.learning.net.model;

public class BillItemModel {

    private int userId;
    /**
     * month, week, time and dateTime are separate strings with no link between them, so grouping
     * or sorting by date needs the caller to parse them itself.
     */
    private String month;// 月份
    private String week;// 周
    private String time;// 时间

    private String typeImg;// 图标
    /**
     * Held as text, so adding amounts means parsing them to a decimal type first; string + would
     * only concatenate them.
     */
    private String costYuan;// 变化 123.00

    private String describle;// 描述
    private String inSumYuan;// 收入
    private String outSumYuan;// 支出 元

    /**
     * Stored apart from objId; setting either one leaves the other unchanged.
     */
    private int bookId;// 专辑ID
    private String bookName;// 专辑名
    private String faceImg;// 专辑封面

    /**
     * Decides how objId is read. Following the codes in the notes, the same int can be an album
     * id, a single-book id, a recharge amount or a withdrawal amount, so objId cannot be
     * interpreted without it; with buyType 4, for example, objId is an amount rather than an id.
     */
    private int buyType;       //1 专辑 2单本 3vip 4提现

    private int objId; // 专辑id/单本id/充值金额/提现金额

    private String dateTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getCostYuan() {
        return costYuan;
    }

    public void setCostYuan(String costYuan) {
        this.costYuan = costYuan;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public String getInSumYuan() {
        return inSumYuan;
    }

    public void setInSumYuan(String inSumYuan) {
        this.inSumYuan = inSumYuan;
    }

    public String getOutSumYuan() {
        return outSumYuan;
    }

    public void setOutSumYuan(String outSumYuan) {
        this.outSumYuan = outSumYuan;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * The printed label is BillModel rather than this class name, so log searches for these items
     * should look for that text.
     */
    @Override
    public String toString() {
        return "BillModel{" +
                "userId=" + userId +
                ", month='" + month + '\'' +
                ", week='" + week + '\'' +
                ", time='" + time + '\'' +
                ", typeImg='" + typeImg + '\'' +
                ", costYuan='" + costYuan + '\'' +
                ", describle='" + describle + '\'' +
                ", inSumYuan='" + inSumYuan + '\'' +
                ", outSumYuan='" + outSumYuan + '\'' +
                ", bookId=" + bookId +
                ", bookName='" + bookName + '\'' +
                ", faceImg='" + faceImg + '\'' +
                ", buyType=" + buyType +
                ", objId=" + objId +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
