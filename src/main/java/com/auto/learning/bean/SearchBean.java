/*
 * Groups one search response into three lists: anchors, VideoBean entries under hofModel, and
 * books. Each list is null until set and is held by reference.
 */
package com.auto.learning.bean;

import java.util.ArrayList;

public class SearchBean {
	private ArrayList<AnchorBean> anchorModel;
	private ArrayList<VideoBean> hofModel;
	private ArrayList<BookBean> bookModel;

	public ArrayList<AnchorBean> getAnchorModel() {
		return anchorModel;
	}

	public void setAnchorModel(ArrayList<AnchorBean> anchorModel) {
		this.anchorModel = anchorModel;
	}

	public ArrayList<VideoBean> getHofModel() {
		return hofModel;
	}

	public void setHofModel(ArrayList<VideoBean> hofModel) {
		this.hofModel = hofModel;
	}

	public ArrayList<BookBean> getBookModel() {
		return bookModel;
	}

	public void setBookModel(ArrayList<BookBean> bookModel) {
		this.bookModel = bookModel;
	}

}
