/*
 * Holds one option entry: a type id, name, image, split flag, creation time, list type, memo, book
 * count string and a list of BookModel entries. No method checks or converts a value. Each setter
 * stores its argument as given, including null, and each getter returns it unchanged. toString
 * joins every field into one line for logging.
 */
package com.auto.learning.net.model;

import java.util.Date;
import java.util.List;

public class BookOptionModel {
    protected int typeId;
    protected String typeName;
    protected String faceImg;
    /**
     * This is an int rather than a boolean, so any value a caller sets is stored and returned, not
     * just 0 and 1.
     */
    protected int isSplit;
    protected Date createTime;
    private int listType;
    private String memo;
    private String bookNum;

    /**
     * The list is kept by reference. setBookSearchList stores the caller's list and
     * getBookSearchList returns that same list, so a change made on either side shows up in this
     * model.
     */
    private List<BookModel> bookSearchList;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public List<BookModel> getBookSearchList() {
        return bookSearchList;
    }

    public void setBookSearchList(List<BookModel> bookSearchList) {
        this.bookSearchList = bookSearchList;
    }

    @Override
    public String toString() {
        return "BookOptionModel{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", faceImg='" + faceImg + '\'' +
                ", createTime=" + createTime +
                ", isSplit=" + isSplit +
                ", memo='" + memo + '\'' +
                ", bookNum='" + bookNum + '\'' +
                ", listType=" + listType +
                ", bookSearchList=" + bookSearchList +
                '}';
    }
}
