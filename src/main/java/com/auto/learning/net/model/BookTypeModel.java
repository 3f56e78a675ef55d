/*
 * Serializable bean of a book type. typeId, typeName, listType and isSplit are read-only, and
 * select is the only field that can be changed.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * A book type of the book type screen; isSplit 2 opens the history of the type. select is the list's own.
 */
public class BookTypeModel implements Serializable {
    private int typeId;
    private String typeName;
    private int listType;
    private int isSplit;
    /**
     * Not set by any constructor, so it starts false until setSelect changes it.
     */
    private boolean select;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getListType() {
        return listType;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
