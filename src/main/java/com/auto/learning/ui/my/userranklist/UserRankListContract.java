/*
 * Defines how a paged ranking list talks to its presenter: choose the rank type, refresh or load
 * more, and receive pages, clears and the end of the data.
 */
package com.auto.learning.ui.my.userranklist;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

import java.util.List;

public class UserRankListContract {
    interface View extends BaseView {

        void addData(List dataList);

        void clearData();

        void noMoreData();
    }

    interface Presenter extends BasePresenter<View> {

        void init(int rankType);

        void loadMoreData();

        void refreshData();
    }
}
