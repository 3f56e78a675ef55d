/*
 * Pairs the comment list view with its presenter. The presenter pages data in through init,
 * refreshData and loadMoreData, and reports back through addData, clearData and noMoreData.
 */
package com.auto.learning.ui.my.comment;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

import java.util.List;

public class CommentContract {
    interface View extends BaseView {
        void addData(List data);

        void clearData();

        void noMoreData();
    }

    interface Presenter extends BasePresenter<View> {
        void init(int commentType);

        void loadMoreData();

        void refreshData();
    }
}
