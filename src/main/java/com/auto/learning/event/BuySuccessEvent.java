/*
 * Event holding only the id of the bought book, read through getBookId.
 */
package com.auto.learning.event;

/**
 * A book has been bought.
 */
public class BuySuccessEvent {
    private int bookId;

    public BuySuccessEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
