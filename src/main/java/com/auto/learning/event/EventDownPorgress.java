/*
 * Mutable event filled through its setters; both fields stay 0 until they are set, so a listener
 * must not read them earlier.
 */
package com.auto.learning.event;

/**
 * Download progress (0-100) of a book.
 */
public class EventDownPorgress {
    private int bookId;
    private int progress;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
