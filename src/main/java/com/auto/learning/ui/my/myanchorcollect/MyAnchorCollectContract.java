/*
 * Declares the two sides of the followed-anchors screen: the presenter loads pages and toggles
 * following, then reports back through the view's add, clear, no-more and success callbacks.
 */
package com.auto.learning.ui.my.myanchorcollect;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.AnchorModel;

import java.util.List;

public class MyAnchorCollectContract {
    interface View extends BaseView {
        void addData(List data);
        void clearData();
        void noMoreData();
        void followOrCancelAnchorSuccess();
    }

    interface Presenter extends BasePresenter<MyAnchorCollectContract.View> {
        void loadMoreData();

        void refreshData();

        void followOrCancelAnchor(AnchorModel anchorModel);
    }
}
