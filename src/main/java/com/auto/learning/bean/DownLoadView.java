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

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
