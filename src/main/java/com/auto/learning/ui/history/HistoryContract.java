/*
 * Pairs the history screen's view callbacks with its presenter actions: the presenter loads the
 * set list and pages of books, and reports each result through showSets, clearBooks, showBooks or
 * noMoreData.
 */
package com.auto.learning.ui.history;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.HistoryBookSetsModel;

import java.util.ArrayList;

public class HistoryContract {
    interface View extends BaseView {
        void showSets(ArrayList<HistoryBookSetsModel> sets);

        void showBooks(ArrayList<BookModel> books);

        void clearBooks();

        void noMoreData();
    }

    interface Presenter extends BasePresenter<View> {
        void refreshData();

        void loadMoreData();

        void getHistoryBookSets();

        void getBookBySet();

        void init(int typeId);
    }
}
