/*
 * Holds a reward account summary: four int amounts, a Yuan-suffixed string twin of each, two
 * binding flags and the names and account tied to each binding. The int and string forms are set
 * separately and nothing here derives one from the other. A caller that sets an amount must
 * therefore set its twin as well to keep them in step.
 */
package com.auto.learning.bean.newversion;

public class RewardDetailBean {
    /**
     * These fields have no access modifier, so any class in the same package can read or write
     * them directly and bypass the setters.
     */
    int realisableBonus;
    int accumulative;
    int thisMonthIncome;
    int surplus;
    String surplusYuan;
    String thisMonthIncomeYuan;
    String accumulativeYuan;
    String realisableBonusYuan;
    /**
     * Both booleans default to false, so a bean that was never filled in reports neither binding.
     */
    boolean isBoundAlipay;
    boolean isBoundWeixin;
    /**
     * These stay null unless set. Nothing here ties them to isBoundAlipay or isBoundWeixin, so a
     * flag and its names can disagree.
     */
    String alipayName;
    String alipayAccount;
    String weixinName;
    String weixinFace;

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getThisMonthIncome() {
        return thisMonthIncome;
    }

    public void setThisMonthIncome(int thisMonthIncome) {
        this.thisMonthIncome = thisMonthIncome;
    }

    public int getAccumulative() {
        return accumulative;
    }

    public void setAccumulative(int accumulative) {
        this.accumulative = accumulative;
    }

    public int getRealisableBonus() {
        return realisableBonus;
    }

    public void setRealisableBonus(int realisableBonus) {
        this.realisableBonus = realisableBonus;
    }

    public String getSurplusYuan() {
        return surplusYuan;
    }

    public void setSurplusYuan(String surplusYuan) {
        this.surplusYuan = surplusYuan;
    }

    public String getThisMonthIncomeYuan() {
        return thisMonthIncomeYuan;
    }

    public void setThisMonthIncomeYuan(String thisMonthIncomeYuan) {
        this.thisMonthIncomeYuan = thisMonthIncomeYuan;
    }

    public String getAccumulativeYuan() {
        return accumulativeYuan;
    }

    public void setAccumulativeYuan(String accumulativeYuan) {
        this.accumulativeYuan = accumulativeYuan;
    }

    public String getRealisableBonusYuan() {
        return realisableBonusYuan;
    }

    public void setRealisableBonusYuan(String realisableBonusYuan) {
        this.realisableBonusYuan = realisableBonusYuan;
    }

    /**
     * The field is isBoundAlipay, but the accessors are isBoundAlipay() and setBoundAlipay(). A
     * tool that maps by bean property therefore sees a property named boundAlipay, while one that
     * maps by field sees isBoundAlipay.
     */
    public boolean isBoundAlipay() {
        return isBoundAlipay;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this qualifier.
     */
    public void setBoundAlipay(boolean boundAlipay) {
        isBoundAlipay = boundAlipay;
    }

    /**
     * This follows the same accessor naming as isBoundAlipay: the bean property is boundWeixin,
     * while the field is isBoundWeixin.
     */
    public boolean isBoundWeixin() {
        return isBoundWeixin;
    }

    public void setBoundWeixin(boolean boundWeixin) {
        isBoundWeixin = boundWeixin;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getWeixinFace() {
        return weixinFace;
    }

    public void setWeixinFace(String weixinFace) {
        this.weixinFace = weixinFace;
    }
}
