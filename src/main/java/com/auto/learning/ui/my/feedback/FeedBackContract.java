/*
 * Pairs the feedback screen with its presenter. The presenter loads history pages and sends text
 * or image feedback. It reports back through addData, noMoreData and feedBackSuccess, and sends
 * errors and loading state through BaseView.
 */
package com.auto.learning.ui.my.feedback;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.FeedBackModel;

import java.util.ArrayList;
import java.util.List;

public class FeedBackContract {
    interface View extends BaseView {
        void addData(ArrayList<FeedBackModel> data);

        void feedBackSuccess(FeedBackModel model);

        void noMoreData();
    }

    interface Presenter extends BasePresenter<View> {
        void loadMoreData();

        void feedBackImage(List<String> imgList);

        void feedBackString(String content);
    }
}
