/*
 * Event holding only the id of the bought book, read through getBookId.
 */
package com.auto.learning.event;

/**
 * A book has been bought (current screens).
 */
public class EventBuyBook {
    private int bookId;

    public EventBuyBook(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
