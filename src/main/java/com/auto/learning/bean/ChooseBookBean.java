/*
 * Groups the two option lists used to choose books, nations and book types. Both start null, and
 * the getters return the stored lists themselves, so changes by callers show here.
 */
package com.auto.learning.bean;

import com.auto.learning.net.model.BookOptionModel;

import java.util.ArrayList;

public class ChooseBookBean {
    private ArrayList<NationBean> nationList;
    private ArrayList<BookOptionModel> bookTypeList;

    public ArrayList<NationBean> getNationList() {
        return nationList;
    }

    public void setNationList(ArrayList<NationBean> nationList) {
        this.nationList = nationList;
    }

    public ArrayList<BookOptionModel> getBookTypeList() {
        return bookTypeList;
    }

    public void setBookTypeList(ArrayList<BookOptionModel> bookTypeList) {
        this.bookTypeList = bookTypeList;
    }
}
