/*
 * Serializable wrapper holding one image url, with no setter.
 */
package com.auto.learning.bean;

import java.io.Serializable;

/**
 * One image of a comment.
 */
public class ImagesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
