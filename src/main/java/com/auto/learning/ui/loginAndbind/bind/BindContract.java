/*
 * Declares the calls between the binding screen and its presenter: three account actions in, and
 * one success callback for each action back.
 */
package com.auto.learning.ui.loginAndbind.bind;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

public class BindContract {

    interface Presenter extends BasePresenter<View> {
        void unBindWeiXin();//微信解绑

        void unBindQQ();//qq解绑

        void bind(int type, String openId, String access_token, String refresh_token);//绑定
    }

    interface View extends BaseView {
        void unBindWeiXinSuccess();

        void unBindQQSuccess();

        void bindSuccess();
    }
}
