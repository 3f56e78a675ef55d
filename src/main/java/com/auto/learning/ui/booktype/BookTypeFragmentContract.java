/*
 * Defines the paging exchange for one book type's fragment. The presenter is set up with initData
 * and driven by refreshData and loadMoreData, and it answers through the view's clear, add and
 * noMoreData calls.
 */
package com.auto.learning.ui.booktype;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BookTypeModel;

import java.util.List;

public class BookTypeFragmentContract {
    interface View extends BaseView {
        void addBook(List<BookModel> bookModels);

        void addBookList(List<BookListModel> bookListModels);

        void clearData();

        void noMoreData();
    }

    interface Presenter extends BasePresenter<View> {
        void initData(BookTypeModel bookTypeModel);

        void refreshData();

        void loadMoreData();
    }
}
