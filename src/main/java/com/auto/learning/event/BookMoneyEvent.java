/*
 * Mutable event payload for a book payment: a type code, book and list ids, two names, an amount
 * and a recorded JavaScript callback string. Ids start at -1 and names at empty strings, so unset
 * values differ from real ones; jsCallBack alone starts null.
 */
package com.auto.learning.event;

public class BookMoneyEvent {
	private int type = 0;
	private int bookId = -1;
	private int listid = -1;
	private String name = "";
	private double bookMoney = 0.0;
	/**
	 * Public as well as reachable through its getter and setter, so callers may change it
	 * directly.
	 */
	public String bookName = "";
	public String jsCallBack;// 记录回调javascirpt

	public String getJsCallBack() {
		return jsCallBack;
	}

	public void setJsCallBack(String jsCallBack) {
		this.jsCallBack = jsCallBack;
	}

	public void setBookId(int bookid) {
		this.bookId = bookid;
	}

	public int getBookId() {
		return bookId;
	}

	public double getBookMoney() {
		return bookMoney;
	}

	public void setBookMoney(double bookMoney) {
		this.bookMoney = bookMoney;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookName() {
		return bookName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getListid() {
		return listid;
	}

	public void setListid(int listid) {
		this.listid = listid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
