/*
 * Immutable message carrying only the id of the book that started playing.
 */
package com.auto.learning.bean;

/**
 * Posted when another book starts playing.
 */
public class PlayChangeEvent {
	private int bookId;

	public PlayChangeEvent(int bookId) {
		this.bookId = bookId;
	}

	public int getBookId() {
		return bookId;
	}
}
