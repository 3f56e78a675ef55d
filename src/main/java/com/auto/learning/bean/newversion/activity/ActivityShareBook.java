/*
 * Carries a book's id, name, priceTag, faceImgPlay and slogan, and implements Serializable so
 * instances can be written out and read back through Java serialization. Apart from slogan, every
 * field stays at its default until its setter runs.
 */
package com.auto.learning.bean.newversion.activity;

import java.io.Serializable;

public class ActivityShareBook implements Serializable {
    private int bookId;
    private String bookName;
    private String priceTag;
    private String faceImgPlay;
    /**
     * slogan starts as the literal "dddd" rather than null. A bean whose slogan was never set
     * still returns that text.
     */
    private String slogan="dddd";


    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getFaceImgPlay() {
        return faceImgPlay;
    }

    public void setFaceImgPlay(String faceImgPlay) {
        this.faceImgPlay = faceImgPlay;
    }
}
