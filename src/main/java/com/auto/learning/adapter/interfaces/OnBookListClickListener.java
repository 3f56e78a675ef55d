/*
 * Callback that receives the BookListModel of the book-list entry that was tapped.
 */
package com.auto.learning.adapter.interfaces;

import com.auto.learning.net.model.BookListModel;

/**
 * 书单的点击事件
 */
public interface OnBookListClickListener {
    public void bookListClick(BookListModel model);
}
