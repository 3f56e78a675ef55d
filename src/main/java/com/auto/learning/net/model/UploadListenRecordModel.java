/*
 * Holds six values about listening progress and grade: an upgrade flag, the current and next grade
 * names, the books still needed, a changed flag and the book count. All values are stored as
 * given. No method here derives needBookNum from bookNum or checks either flag against the other
 * fields. Int fields read 0 and the grade names read null when never set.
 */
package com.auto.learning.net.model;

public class UploadListenRecordModel {


    private int isUpdate;              //是否升级

    private String thisUpdateGrade;    //当前等级的名称

    /**
     * Stored independently of bookNum, so it is not recomputed when setBookNum is called.
     */
    private int needBookNum;          //升下一等级所需要听的书的数量

    private String nextUpdateGrade;    //下一等级的名称

    /**
     * A flag stored as an int next to bookNum. The class never compares bookNum with an earlier
     * value to set it.
     */
    private int bookNumIsChanged;    //听书的数量是否有变化

    private int bookNum;           //听书的数量


    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getThisUpdateGrade() {
        return thisUpdateGrade;
    }

    public void setThisUpdateGrade(String thisUpdateGrade) {
        this.thisUpdateGrade = thisUpdateGrade;
    }

    public int getNeedBookNum() {
        return needBookNum;
    }

    public void setNeedBookNum(int needBookNum) {
        this.needBookNum = needBookNum;
    }

    public String getNextUpdateGrade() {
        return nextUpdateGrade;
    }

    public void setNextUpdateGrade(String nextUpdateGrade) {
        this.nextUpdateGrade = nextUpdateGrade;
    }

    public int getBookNumIsChanged() {
        return bookNumIsChanged;
    }

    public void setBookNumIsChanged(int bookNumIsChanged) {
        this.bookNumIsChanged = bookNumIsChanged;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    @Override
    public String toString() {
        return "UploadListenRecordModel{" +
                "isUpdate=" + isUpdate +
                ", thisUpdateGrade='" + thisUpdateGrade + '\'' +
                ", needBookNum=" + needBookNum +
                ", nextUpdateGrade='" + nextUpdateGrade + '\'' +
                ", bookNumIsChanged=" + bookNumIsChanged +
                ", bookNum=" + bookNum +
                '}';
    }
}
