/*
 * Holds one task-status snapshot as seven int fields with getters and setters, plus a toString
 * that lists them all. signedDay is a count, while the fields starting with has are flags stored
 * as ints. The values those flags may take are decided by whatever fills them and are not checked
 * here. Every field starts at 0 when unset, and a reader cannot tell that apart from an explicit
 * 0.
 */
package com.auto.learning.net.model;

public class TaskInfoModel {

    /**
     * A plain count with no upper bound enforced; it is independent of the flags that follow.
     */
    private int signedDay;                   //签到次数

    private int hasShareApp;                    //分享app

    private int hasBindTel;                     //绑定手机号

    private int hasShareProgram;               //分享小程序

    private int hasComment;                    //好评

    private int hasListenBook;                //听书

    /**
     * A separate flag from signedDay, so setting one leaves the other unchanged. A count above 0
     * therefore does not imply this flag is set.
     */
    private int hasSign;                     //是否签到

    public int getSignedDay() {
        return signedDay;
    }

    public void setSignedDay(int signedDay) {
        this.signedDay = signedDay;
    }

    public int getHasShareApp() {
        return hasShareApp;
    }

    public void setHasShareApp(int hasShareApp) {
        this.hasShareApp = hasShareApp;
    }

    public int getHasBindTel() {
        return hasBindTel;
    }

    public void setHasBindTel(int hasBindTel) {
        this.hasBindTel = hasBindTel;
    }

    public int getHasShareProgram() {
        return hasShareProgram;
    }

    public void setHasShareProgram(int hasShareProgram) {
        this.hasShareProgram = hasShareProgram;
    }

    public int getHasComment() {
        return hasComment;
    }

    public void setHasComment(int hasComment) {
        this.hasComment = hasComment;
    }

    public int getHasListenBook() {
        return hasListenBook;
    }

    public void setHasListenBook(int hasListenBook) {
        this.hasListenBook = hasListenBook;
    }

    public int getHasSign() {
        return hasSign;
    }

    public void setHasSign(int hasSign) {
        this.hasSign = hasSign;
    }

    @Override
    public String toString() {
        return "TaskInfoModel{" +
                "signedDay=" + signedDay +
                ", hasShareApp=" + hasShareApp +
                ", hasBindTel=" + hasBindTel +
                ", hasShareProgram=" + hasShareProgram +
                ", hasComment=" + hasComment +
                ", hasListenBook=" + hasListenBook +
                ", hasSign=" + hasSign +
                '}';
    }
}
