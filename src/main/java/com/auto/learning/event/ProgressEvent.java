/*
 * Reports a book id and its current ratio as ints; both stay 0 until set.
 */
package com.auto.learning.event;

public class ProgressEvent {
	int bookId;
	int currentRatio;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getCurrentRatio() {
		return currentRatio;
	}

	public void setCurrentRatio(int currentRatio) {
		this.currentRatio = currentRatio;
	}

}
