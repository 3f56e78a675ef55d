/*
 * Serializable tag in which tagId and bookCount are read-only. tagName and type can be changed, so
 * a new name or the editing state shows on the same object. Type values other than 2 are not
 * interpreted here.
 */
package com.auto.learning.bean.newversion.netlable;

import java.io.Serializable;

/**
 * A user's tag and how many books carry it; type 2 while the list is being edited.
 */
public class NetLableBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int tagId;
	private String tagName;
	private int bookCount;
	private int type;

	public int getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public int getBookCount() {
		return bookCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
