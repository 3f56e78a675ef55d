/*
 * Describes one team: its period, team and captain ids, draw numbers, state, prize result, member
 * count, creation time and member list, all held as plain fields behind getters and setters. No
 * method validates or links these values, so membersNum and the size of memberList are stored
 * separately and can differ. The class has no toString, so printing it gives Object's
 * class-and-hash form.
 */
package com.auto.learning.net.model;

import java.util.List;

public class DrawTeamModel {

    /**
     * These are declared long, so ids beyond the int range fit. All three share one declaration
     * and start at 0.
     */
    private long periodNum, teamId, captainId;
    private String drawSeqNum, drawPeriodsNumber;
    private int state, isWinPrize;
    private String prizeName;
    private int membersNum;
    /**
     * The creation time is held as text rather than a Date, so any parsing or formatting is left
     * to the caller.
     */
    private String createTime;

    private List<DrawTeamMemberModel> memberList;

    public long getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(long periodNum) {
        this.periodNum = periodNum;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(long captainId) {
        this.captainId = captainId;
    }

    public String getDrawSeqNum() {
        return drawSeqNum;
    }

    public void setDrawSeqNum(String drawSeqNum) {
        this.drawSeqNum = drawSeqNum;
    }

    public String getDrawPeriodsNumber() {
        return drawPeriodsNumber;
    }

    public void setDrawPeriodsNumber(String drawPeriodsNumber) {
        this.drawPeriodsNumber = drawPeriodsNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsWinPrize() {
        return isWinPrize;
    }

    public void setIsWinPrize(int isWinPrize) {
        this.isWinPrize = isWinPrize;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getMembersNum() {
        return membersNum;
    }

    public void setMembersNum(int membersNum) {
        this.membersNum = membersNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<DrawTeamMemberModel> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<DrawTeamMemberModel> memberList) {
        this.memberList = memberList;
    }
}
