/*
 * Contract between the paged message list and its presenter: init sets the message type,
 * refreshData loads page 0 and loadMoreData the next page, and the presenter answers through the
 * view methods.
 */
package com.auto.learning.ui.my.messagelist;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

import java.util.List;

public class MessageListContract {
    interface Presenter extends BasePresenter<MessageListContract.View> {
        void refreshData();
        void loadMoreData();
        void init(int notifyType);
    }
    interface View extends BaseView {
        void addData(List data);
        void clearData();
        void noMoreData();
    }
}
