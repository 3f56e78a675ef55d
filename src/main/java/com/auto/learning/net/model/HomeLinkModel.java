/*
 * Serializable bean of a home page link: id, name, image id, an optional newUrl, listType and
 * isSplit, with setters for the first four of these other than newUrl.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * A link of the home page to a list of books.
 */
public class HomeLinkModel implements Serializable {
    private int id;
    private String name;
    private int imgId;
    /**
     * Read-only, like isSplit; these two have no setter.
     */
    private String newUrl;
    private int listType;
    private int isSplit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getIsSplit() {
        return isSplit;
    }
}
