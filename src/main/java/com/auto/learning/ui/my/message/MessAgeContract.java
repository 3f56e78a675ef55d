/*
 * Pairs the message-type screen with its presenter: the view asks for refreshData, and the
 * presenter answers through addData, clearData or noMoreData.
 */
package com.auto.learning.ui.my.message;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

import java.util.List;

public class MessAgeContract {
    interface Presenter extends BasePresenter<MessAgeContract.View> {
        void refreshData();
    }
    interface View extends BaseView {
        void addData(List data);
        void clearData();
        void noMoreData();
    }
}
