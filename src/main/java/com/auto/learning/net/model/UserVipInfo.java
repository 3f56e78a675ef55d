/*
 * Carries a user's VIP state: a type code, expiry text, two balance fields and an explanation
 * string, with VIP status derived from the type code. The six protected fields can be read
 * directly by subclasses and by classes in the same package.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

public class UserVipInfo implements Serializable{

    protected int userId;

    protected int vipType;

    protected String vipExpired;//VIP失效时间

    protected int balanceFen;

    protected String balanceYuan;

    protected String explain;

    private boolean isVip = false;

    /**
     * Status comes from vipType alone. The values 1, 4 and 5 give true, and any other value gives
     * false; for example, vipType 4 yields true and the unset default 0 yields false.
     */
    public boolean isVip() {
        return ((vipType == 1 || vipType == 4 || vipType ==5 ));
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(String vipExpired) {
        this.vipExpired = vipExpired;
    }

    public int getBalanceFen() {
        return balanceFen;
    }

    public void setBalanceFen(int balanceFen) {
        this.balanceFen = balanceFen;
    }

    public String getBalanceYuan() {
        return balanceYuan;
    }

    public void setBalanceYuan(String balanceYuan) {
        this.balanceYuan = balanceYuan;
    }
}
