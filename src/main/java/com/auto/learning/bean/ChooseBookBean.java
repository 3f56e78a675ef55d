package com.auto.learning.bean;

import java.util.ArrayList;

/**
 * Both lists are null until set, so callers must check before iterating or reading their size.
 */
public class ChooseBookBean {
    private ArrayList<NationBean> nationList;
    private ArrayList<BookTypeBean> bookTypeList;

    public ArrayList<NationBean> getNationList() {
        return nationList;
    }

    public void setNationList(ArrayList<NationBean> nationList) {
        this.nationList = nationList;
    }

    public ArrayList<BookTypeBean> getBookTypeList() {
        return bookTypeList;
    }

    public void setBookTypeList(ArrayList<BookTypeBean> bookTypeList) {
        this.bookTypeList = bookTypeList;
    }
}
