/*
 * Pairs the rank screen's view and presenter: the presenter takes a rank type, then refreshes or
 * loads more pages, and answers through clearData, addData, noMoreData and showError.
 */
package com.auto.learning.ui.bookrank;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.retrofit.UIException;

import java.util.ArrayList;

public class BookRankContract {
    interface View extends BaseView {
        void clearData();
        void addData(ArrayList<BookModel> data);
        void noMoreData();
        void showError(UIException error);
    }
    interface Presenter extends BasePresenter<BookRankContract.View> {
        void initRankType(int rankType);
        void loadMoreData();
        void refreshData();
    }
}
