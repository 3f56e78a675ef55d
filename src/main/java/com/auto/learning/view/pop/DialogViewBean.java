/*
 * Holds three string values in public fields with matching getters and setters, so field access
 * and accessor calls read and write the same values; it has no logic, and each value starts as
 * null.
 */
package com.auto.learning.view.pop;

/**
 * @Function:定义DialogViewBean
 * @Params:none
 */
public class DialogViewBean {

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
