/*
 * Carries the same VIP data as UserVipInfo: a user id, type code, expiry text, balances and an
 * explanation. Here the fields are private, there is no Serializable marker, and a toString is
 * added. VIP status is derived from the type code rather than stored.
 */
package com.auto.learning.net.model;

public class VipInfoModel {

    private int userId;

    private int vipType;

    private String vipExpired;//VIP失效时间

    private int balanceFen;

    private String balanceYuan;

    private String explain;

    private boolean isVip = false;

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

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * Returns true only for vipType 1, 4 or 5. With vipType 2, or the unset default 0, the result
     * is false, the same rule UserVipInfo.isVip applies.
     */
    public boolean isVip() {
        return (vipType == 1 || vipType == 4 || vipType ==5 );
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * The printed form leaves out VIP status, which has to be read from isVip() or worked out from
     * vipType.
     */
    @Override
    public String toString() {
        return "VipInfoModel{" +
                "userId=" + userId +
                ", vipType=" + vipType +
                ", vipExpired='" + vipExpired + '\'' +
                ", balanceFen=" + balanceFen +
                ", balanceYuan='" + balanceYuan + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
