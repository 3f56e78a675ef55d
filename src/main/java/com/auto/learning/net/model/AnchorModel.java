/*
 * Serializable bean of an anchor's profile, book count and follow data. Only id, name, face,
 * followCount and isFollow have setters, so these are the fields that can change after the object
 * is built.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * An anchor (reader) of books.
 */
public class AnchorModel implements Serializable {
    private int id;
    private String name;
    private String title;
    private String face;
    private String intro;
    private int bookNum;
    private int followCount;
    private int isFollow;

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

    public String getTitle() {
        return title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getIntro() {
        return intro;
    }

    public int getBookNum() {
        return bookNum;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
