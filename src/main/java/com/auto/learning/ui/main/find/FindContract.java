/*
 * Pairs the find screen's view, which receives a list of banner models, with a presenter that
 * requests that list.
 */
package com.auto.learning.ui.main.find;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BannerModel;

import java.util.ArrayList;

public class FindContract {
    interface View extends BaseView {
        void showFindBanner(ArrayList<BannerModel> list);
    }

    interface Presenter extends BasePresenter<View> {
        void getFindBanner();
    }
}
