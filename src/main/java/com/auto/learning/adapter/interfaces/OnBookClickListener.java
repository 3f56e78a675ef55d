/*
 * Callback that receives the BookModel of the book item that was tapped.
 */
package com.auto.learning.adapter.interfaces;

import com.auto.learning.net.model.BookModel;

/**
 * 书籍的点击事件
 */
public interface OnBookClickListener {
    public void bookClick(BookModel book);
}
