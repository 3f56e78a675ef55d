/*
 * Pairs the settings screen with its presenter: the presenter runs logout and account deletion,
 * and the view is called back only after each one succeeds.
 */
package com.auto.learning.ui.my.setting;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

public class SettingContract {

    interface View extends BaseView {
        void deleteAccountSuccess();

        void loginOutSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void deletAccount();

        void loginOut();
    }
}
