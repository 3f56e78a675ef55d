/*
 * Generic bean: one section's booktype with a list of items of type T.
 */
package com.auto.learning.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * A section of the home page: its book type and items.
 */
public class HomeCategoryItemModel<T> implements Serializable {
    private int booktype;
    private List<T> list;

    public int getBooktype() {
        return booktype;
    }

    public List<T> getList() {
        return list;
    }
}
