/*
 * Carries a bookId and an imageFace string. The only constructor takes both, so there is no
 * no-argument way to build one, though setters can change either later.
 */
package com.auto.learning.bean.newversion;

public class PlayBackBean {
    public PlayBackBean(int bookId, String imageFace) {
        this.bookId = bookId;
        this.imageFace = imageFace;
    }

    private int bookId;
    private String imageFace;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getImageFace() {
        return imageFace;
    }

    public void setImageFace(String imageFace) {
        this.imageFace = imageFace;
    }
}
