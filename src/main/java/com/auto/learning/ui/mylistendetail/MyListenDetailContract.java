/*
 * Defines the pair of interfaces for the listening-detail screen. The view asks the presenter to
 * init, refresh, page or delete. The presenter answers through the view's add, clear,
 * delete-success and no-more-data callbacks.
 */
package com.auto.learning.ui.mylistendetail;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;

import java.util.List;

public class MyListenDetailContract {

    interface Presenter extends BasePresenter<View>{

        /**
         * Takes the three values the fragment reads from its arguments, and is called before the
         * first refresh.
         */
        void init(int contentType, int bookType, int listId);

        void refreshData();

        void loadMoreData();

        void deleteBooks(List<BookModel> models);

        void deleteBookLists(List<BookListModel> models);
    }

    interface View extends BaseView{

        void addBookModel(List<BookModel> models);

        void addBookListModel(List<BookListModel> models);

        void addRecordModel(List<RecordModel> models);

        void clearData();

        void deleteBookSuccess(List<BookModel> models);

        void deleteBookListSuccess(List<BookListModel> models);

        void noMoreData();
    }

}
