/*
 * Event pairing a book id with whether that book is collected; the constructor sets both values
 * and setters can change them.
 */
package com.auto.learning.event;

public class CollectEvent {
	private boolean isCollect = false;
	private int bookId = 0;

	public CollectEvent(int bookId, boolean isCollect) {
		super();
		this.bookId = bookId;
		this.isCollect = isCollect;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

}
