/*
 * Holds a user's point figures: one int per source of points, the sumPoint, costPoint and
 * restPoint totals, a vipForward figure and the exchange ratio. Nothing here computes one figure
 * from another. The totals are stored exactly as set, so a caller that changes a source value must
 * update sumPoint and restPoint itself.
 */
package com.auto.learning.bean.newversion.integral;

public class IntegralDetailBean {
    /**
     * Every int here except changePointRatio starts at 0. An unset bean therefore reads as zero
     * points in every category.
     */
    private int userId;
    private int loginPoint;//登陆积分
    private int listenPoint;//看书积分
    private int commentPoint;//评论积分
    private int favorPoint;//收藏积分
    private int sharePoint;//好友推荐积分
    private int rechargePoint; //充值赠送积分
    private int grapPoint; //抢购积分
    private int sumPoint;//总积分
    private int costPoint;//消耗积分
    private int restPoint;//剩余积分
    private int vipForward;//VIP转换的积分
    /**
     * At the default of 10, 250 points correspond to 25 units under the 10:1 rule. The setter
     * accepts any int, including 0 or negatives, without checking it.
     */
    private int changePointRatio=10;//积分兑换比例   默认是10:1
    private int signinPoint;//签到积分

    /**
     * Returns the stored ratio as is. Any conversion using it is left to the caller.
     */
    public int getChangePointRatio() {
        return changePointRatio;
    }

    public void setChangePointRatio(int changePointRatio) {
        this.changePointRatio = changePointRatio;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLoginPoint() {
        return loginPoint;
    }

    public void setLoginPoint(int loginPoint) {
        this.loginPoint = loginPoint;
    }

    public int getListenPoint() {
        return listenPoint;
    }

    public void setListenPoint(int listenPoint) {
        this.listenPoint = listenPoint;
    }

    public int getCommentPoint() {
        return commentPoint;
    }

    public void setCommentPoint(int commentPoint) {
        this.commentPoint = commentPoint;
    }

    public int getFavorPoint() {
        return favorPoint;
    }

    public void setFavorPoint(int favorPoint) {
        this.favorPoint = favorPoint;
    }

    public int getSharePoint() {
        return sharePoint;
    }

    public void setSharePoint(int sharePoint) {
        this.sharePoint = sharePoint;
    }

    public int getRechargePoint() {
        return rechargePoint;
    }

    public void setRechargePoint(int rechargePoint) {
        this.rechargePoint = rechargePoint;
    }

    public int getGrapPoint() {
        return grapPoint;
    }

    public void setGrapPoint(int grapPoint) {
        this.grapPoint = grapPoint;
    }

    public int getSumPoint() {
        return sumPoint;
    }

    public void setSumPoint(int sumPoint) {
        this.sumPoint = sumPoint;
    }

    public int getCostPoint() {
        return costPoint;
    }

    public void setCostPoint(int costPoint) {
        this.costPoint = costPoint;
    }

    public int getRestPoint() {
        return restPoint;
    }

    public void setRestPoint(int restPoint) {
        this.restPoint = restPoint;
    }

    public int getVipForward() {
        return vipForward;
    }

    public void setVipForward(int vipForward) {
        this.vipForward = vipForward;
    }

    public int getSigninPoint() {
        return signinPoint;
    }

    public void setSigninPoint(int signinPoint) {
        this.signinPoint = signinPoint;
    }
}
