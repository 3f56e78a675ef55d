/*
 * Pairs the detail screen's callbacks with the presenter actions it calls, keeping the activity
 * and the presenter apart behind two package-visible interfaces.
 */
package com.auto.learning.ui.booklistdeatil;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;

import java.util.ArrayList;
import java.util.List;

public class BookListDetailContract {
    /**
     * Callbacks the presenter uses to push the model, rows and collect result into the screen.
     */
    interface View extends BaseView {
        public void showBookList(BookListModel bookListModel);

        public void addBooks(ArrayList<BookModel> bookModels);

        public void addData(List list);

        public void clearData();

        public void collectOrCancelBookListSuccess(boolean isCollect);
    }

    /**
     * Actions the screen triggers; the activity calls init with its model before refreshData.
     */
    interface Presenter extends BasePresenter<View> {
        public void init(BookListModel bookListModel);

        public void refreshData();

        public void loadMoreData();

        public void collectOrCancelBookList();
    }
}
