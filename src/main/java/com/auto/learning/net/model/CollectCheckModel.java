/*
 * Pairs a book id with an int collect flag named isisCollect. Both values are 0 until set, and
 * toString prints them for logging.
 */
package com.auto.learning.net.model;

public class CollectCheckModel {

    private int bookId;
    private int isisCollect;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getIsisCollect() {
        return isisCollect;
    }

    public void setIsisCollect(int isisCollect) {
        this.isisCollect = isisCollect;
    }

    @Override
    public String toString() {
        return "BookCheckModel{" +
                "bookId=" + bookId +
                ", isisCollect=" + isisCollect +
                '}';
    }
}
