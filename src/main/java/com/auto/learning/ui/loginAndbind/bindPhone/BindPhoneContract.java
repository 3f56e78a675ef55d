/*
 * Pairs the phone-binding view and presenter interfaces. The presenter starts the code request and
 * the bind call, and it reports back through getCodeCallBack and bindSuccess.
 */
package com.auto.learning.ui.loginAndbind.bindPhone;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;

public class BindPhoneContract {
    interface View extends BaseView {

        /**
         * Receives true only when the server accepted the code request; false also covers an empty
         * phone.
         */
        void getCodeCallBack(boolean success);
         void bindSuccess();

    }
    interface Presenter extends BasePresenter<View> {
        //获取验证码
        void getCode(String phoneString);
        //绑定手机号
        void bindPhone(String phoneString,String codeString);


    }
}
