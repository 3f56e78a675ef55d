/*
 * Plain Serializable holder with no database mapping. The three ints are set and read
 * independently, so nothing here ties chapterId to bookId or bounds seekTo.
 */
package com.auto.learning.bean;

import java.io.Serializable;

/**
 * Where playing stopped: book, chapter and position in it.
 */
public class BreakPointBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int bookId;
	private int chapterId;
	private int seekTo;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getSeekTo() {
		return seekTo;
	}

	public void setSeekTo(int seekTo) {
		this.seekTo = seekTo;
	}
}
