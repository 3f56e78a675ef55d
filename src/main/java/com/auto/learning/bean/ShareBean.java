/*
 * Serializable bundle handed to a share action. bookId can be set but has no getter here, so only
 * title, content, imageUrl and url can be read back. Fields not set stay null.
 */
package com.auto.learning.bean;

import java.io.Serializable;

/**
 * What a share sends: title, text, image and link.
 */
public class ShareBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int bookId;
	private String title;
	private String content;
	private String imageUrl;
	private String url;

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
