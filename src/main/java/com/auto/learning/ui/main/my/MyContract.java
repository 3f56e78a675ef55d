/*
 * Pairs the profile screen's view, which redraws user info, with a presenter that fetches it.
 */
package com.auto.learning.ui.main.my;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

public class MyContract {
    interface View extends BaseView {
        void refreshUserInfo();
    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo();
    }
}
