/*
 * Serializable download state of one book. The two counts are plain fields kept apart from
 * urlList, so callers must keep hasDownLoadSize, totalSize and the list's size in step; nothing
 * here derives one from another.
 */
package com.auto.learning.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One book's download: the audio urls and how many of them are done.
 */
public class DownLoadBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int bookId;
	private int hasDownLoadSize;
	private int totalSize;
	/**
	 * The list itself is stored and returned, not copied, so changes made through getUrlList show
	 * up in this object.
	 */
	private ArrayList<String> urlList;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getHasDownLoadSize() {
		return hasDownLoadSize;
	}

	public void setHasDownLoadSize(int hasDownLoadSize) {
		this.hasDownLoadSize = hasDownLoadSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public ArrayList<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(ArrayList<String> urlList) {
		this.urlList = urlList;
	}
}
