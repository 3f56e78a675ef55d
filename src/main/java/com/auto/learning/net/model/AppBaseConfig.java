/*
 * Carries app-wide settings as a Serializable bean: a grabNum count, two int on/off flags, a
 * label, an annual price held in two units, and a recharge amount as text. Setters store what they
 * receive with no range or unit check.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

public class AppBaseConfig implements Serializable {

    /**
     * A new instance reports 5 until setGrabNum replaces it, and the setter does not clamp the
     * value it stores.
     */
    protected int grabNum = 5;//大转盘抽奖次数（0-5）

    private int isOpenSns;// 是否开通红包活动0:未开通，1:开通

    private int isOpenDidi;// 是否开通红包活动0:未开通，1:开通

    private String anchorRewords;// 推荐有奖文案

    /**
     * Independent of yearMoneyYuan, since nothing here converts between the two. At 100 fen to the
     * yuan, a value of 9900 should be paired with a yuan text of 99.00 by whoever sets both.
     */
    private int yearMoneyFen;// 年卡金额：分

    private String yearMoneyYuan;// 年卡金额：单位元

    private String rechargeMoney;// 充值金额（挑选）

    public int getGrabNum() {
        return grabNum;
    }

    public void setGrabNum(int grabNum) {
        this.grabNum = grabNum;
    }

    public int getIsOpenSns() {
        return isOpenSns;
    }

    public void setIsOpenSns(int isOpenSns) {
        this.isOpenSns = isOpenSns;
    }

    public int getIsOpenDidi() {
        return isOpenDidi;
    }

    public void setIsOpenDidi(int isOpenDidi) {
        this.isOpenDidi = isOpenDidi;
    }

    public String getAnchorRewords() {
        return anchorRewords;
    }

    public void setAnchorRewords(String anchorRewords) {
        this.anchorRewords = anchorRewords;
    }

    public int getYearMoneyFen() {
        return yearMoneyFen;
    }

    public void setYearMoneyFen(int yearMoneyFen) {
        this.yearMoneyFen = yearMoneyFen;
    }

    public String getYearMoneyYuan() {
        return yearMoneyYuan;
    }

    public void setYearMoneyYuan(String yearMoneyYuan) {
        this.yearMoneyYuan = yearMoneyYuan;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }
}
