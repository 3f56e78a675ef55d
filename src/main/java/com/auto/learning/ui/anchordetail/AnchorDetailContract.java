/*
 * Pairs the view and presenter interfaces of the anchor detail screen, which exchange anchor info
 * and pages of books.
 */
package com.auto.learning.ui.anchordetail;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;

import java.util.List;

public class AnchorDetailContract {
    interface View extends BaseView {

        void addData(List<BookModel> books);

        void clearData();

        void noMoreData();

        void collectOrCancelAnchorSuccess(int anchorId, boolean isCollect);

        void showAnchorInfo(AnchorModel anchorModel);
    }

    interface Presenter extends BasePresenter<View> {
        void init(int anchorId);

        void refreshData();

        void loadMoreData();

        /**
         * Here isCollect is the current state, and true means unfollow. In
         * collectOrCancelAnchorSuccess it is the new state.
         */
        void collectOrCancelAnchor(int anchorId, boolean isCollect);
    }
}
