/*
 * Holds the same three renewal strings as VipRenewModel (price, expiry and explanation), but keeps
 * them private behind accessors and adds a toString.
 */
package com.auto.learning.net.model;

public class VipRenewRemindModel {

    private String yearMoneyYuan;
    private String expired;
    private String explain;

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

    /**
     * Each value is quoted in the output, so a missing expiry prints as expired='null' rather than
     * being left out.
     */
    @Override
    public String toString() {
        return "VipRenewRemindModel{" +
                "yearMoneyYuan='" + yearMoneyYuan + '\'' +
                ", expired='" + expired + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
