/*
 * Event holding only the id of the shared book, read through getBookId.
 */
package com.auto.learning.event;

/**
 * A book has been shared.
 */
public class QTShareSuccessEvent {
    private int bookId;

    public QTShareSuccessEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
