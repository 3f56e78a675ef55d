/*
 * Defines the name and avatar change calls the screen makes on its presenter and the success
 * callbacks the presenter returns.
 */
package com.auto.learning.ui.my.userinfo;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

public class UserInfoContract {
    interface View extends BaseView {
        void changeNickNameSuccess(String nickName);

        void changeFaceSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        void changeNickName(String nickName);

        void changeHead(String filePath);
    }
}
