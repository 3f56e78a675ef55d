/*
 * Holds renewal data as three public strings: yearly price, expiry and explanation. Because the
 * fields are public, they can be changed directly as well as through the setters, with the same
 * effect.
 */
package com.auto.learning.net.model;

public class VipRenewModel {

    public String yearMoneyYuan;
    public String expired;
    public String explain;

    public String getYearMoneyYuan() {
        return yearMoneyYuan;
    }

    public void setYearMoneyYuan(String yearMoneyYuan) {
        this.yearMoneyYuan = yearMoneyYuan;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
