/*
 * Pairs the section detail screen's view callbacks with its presenter actions: init chooses the
 * section by order key and type key, refreshData and loadMoreData page through it, and
 * followOrCancelAnchor acts on one anchor, with results reported through the view methods.
 */
package com.auto.learning.ui.homeitemdetail;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;

import java.util.List;

public class HomeItemDetailContract {
    interface View extends BaseView {
        void clearData();

        void addBook(List<BookModel> books);

        void addAnchor(List<AnchorModel> anchors);

        void noMoreData();

        void collectOrCancelAnchorSuccess();

    }

    interface Presenter extends BasePresenter<View> {
        void refreshData();

        void loadMoreData();

        void init(int orderKey, int typeKey);

        void followOrCancelAnchor(AnchorModel model);
    }
}
