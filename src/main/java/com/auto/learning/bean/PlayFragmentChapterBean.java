/*
 * Gathers what a chapter view needs for one book: anchors, section entries, the about text, a key,
 * related books, the book id and purchase data. Fields are set and read through plain accessors.
 * Lists are held as given, as concrete ArrayList types.
 */
package com.auto.learning.bean;

import java.util.ArrayList;

public class PlayFragmentChapterBean {
	private ArrayList<AnchorBean> anchorList;
	private ArrayList<SelectionVo> selectionVoList;
	private String about;
	private String key;
	private ArrayList<BookBean> relatedBooks;//相关书籍
	private int bookId;//书籍ID
	/**
	 * Starts at 1, so a new instance reports the book as needing purchase until a caller sets 0.
	 */
	private int needBuy=1;//是否买 1买 0免费
	private String priceTag;//价格

	public int getNeedBuy() {
		return needBuy;
	}

	public void setNeedBuy(int needBuy) {
		this.needBuy = needBuy;
	}

	public String getPriceTag() {
		return priceTag;
	}

	public void setPriceTag(String priceTag) {
		this.priceTag = priceTag;
	}

	public ArrayList<AnchorBean> getAnchorList() {
		return anchorList;
	}

	public void setAnchorList(ArrayList<AnchorBean> anchorList) {
		this.anchorList = anchorList;
	}

	public ArrayList<SelectionVo> getSelectionVoList() {
		return selectionVoList;
	}

	public void setSelectionVoList(ArrayList<SelectionVo> selectionVoList) {
		this.selectionVoList = selectionVoList;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ArrayList<BookBean> getRelatedBooks() {
		return relatedBooks;
	}

	public void setRelatedBooks(ArrayList<BookBean> relatedBooks) {
		this.relatedBooks = relatedBooks;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

}
