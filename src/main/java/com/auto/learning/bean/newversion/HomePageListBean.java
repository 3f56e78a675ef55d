/*
 * One home page group: typeId and groupName label it, and it carries two separate lists, bookBeans
 * and booklistbeans. Nothing here ties either list to typeId or keeps one empty when the other is
 * filled. Both are stored and returned as the same objects, so changes made through the getters
 * affect the group.
 */
package com.auto.learning.bean.newversion;

import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import java.util.ArrayList;

/**
 * One group of the home page: its books or book lists.
 */
public class HomePageListBean {
	private int typeId;
	private String groupName;
	private ArrayList<BookBean> bookBeans;
	private ArrayList<BookListBean> booklistbeans;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<BookBean> getBookBeans() {
		return bookBeans;
	}

	public void setBookBeans(ArrayList<BookBean> bookBeans) {
		this.bookBeans = bookBeans;
	}

	public ArrayList<BookListBean> getBooklistbeans() {
		return booklistbeans;
	}

	public void setBooklistbeans(ArrayList<BookListBean> booklistbeans) {
		this.booklistbeans = booklistbeans;
	}
}
