/*
 * Read-only Serializable bean of one ranking: rankType, name and its books in order.
 */
package com.auto.learning.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A ranking of the home page: its name, kind and books in order.
 */
public class RankListModel implements Serializable {
    private int rankType;
    private String name;
    private ArrayList<BookModel> bookList;

    public int getRankType() {
        return rankType;
    }

    public String getName() {
        return name;
    }

    public ArrayList<BookModel> getBookList() {
        return bookList;
    }
}
