/*
 * Event carrying the new count of books read together with the id of the book whose reading
 * changed it.
 */
package com.auto.learning.event;

/**
 * The number of books read has changed.
 */
public class BookNumChangeEvent {
    private int bookNum;
    private int bookId;

    public BookNumChangeEvent(int bookNum, int bookId) {
        this.bookNum = bookNum;
        this.bookId = bookId;
    }

    public int getBookNum() {
        return bookNum;
    }

    public int getBookId() {
        return bookId;
    }
}
