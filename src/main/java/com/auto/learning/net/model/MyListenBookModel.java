/*
 * Holds three book counts and a list of BookModel entries side by side. The counts are separate
 * ints, not derived from or checked against the list's size.
 */
package com.auto.learning.net.model;

import java.util.List;

public class MyListenBookModel {

    private int buyBookNum;
    private int favourBookNum;
    private int listenBookNum;
    /**
     * Null until setDataList is called. The setter stores the given list reference itself, so
     * later changes to that list show through getDataList.
     */
    private List<BookModel> dataList;

    public int getBuyBookNum() {
        return buyBookNum;
    }

    public void setBuyBookNum(int buyBookNum) {
        this.buyBookNum = buyBookNum;
    }

    public int getFavourBookNum() {
        return favourBookNum;
    }

    public void setFavourBookNum(int favourBookNum) {
        this.favourBookNum = favourBookNum;
    }

    public int getListenBookNum() {
        return listenBookNum;
    }

    public void setListenBookNum(int listenBookNum) {
        this.listenBookNum = listenBookNum;
    }

    public List<BookModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<BookModel> dataList) {
        this.dataList = dataList;
    }
}
