/*
 * Pairs the bill screen's view callbacks with the presenter's paging requests. As BillPresenter
 * implements them, refresh restarts from the first page and load-more asks for the next one.
 */
package com.auto.learning.ui.my.bill;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

import java.util.List;

public class BillContract {
    interface View extends BaseView {
        void addData(List items);

        void noMoreData();

        void clearData();

    }

    interface Presenter extends BasePresenter<BillContract.View> {
        void loadMoreData();

        void refreshData();

    }

}
