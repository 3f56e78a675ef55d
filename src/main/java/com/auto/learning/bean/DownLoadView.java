/*
 * Groups the two views that show a book's download state so they can be updated together. Holding
 * the views keeps them and their context reachable for as long as this object is.
 */
package com.auto.learning.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The text and icon that show one book's download state.
 */
public class DownLoadView {
	private int bookId;
	private TextView textView;
	private ImageView imageView;

	public DownLoadView(int bookId, TextView textView, ImageView imageView) {
		this.bookId = bookId;
		this.textView = textView;
		this.imageView = imageView;
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
