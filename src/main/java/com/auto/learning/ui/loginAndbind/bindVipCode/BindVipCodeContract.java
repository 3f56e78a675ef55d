/*
 * Declares the VIP-code binding pair: the presenter's bind sends a code, and the view receives the
 * server's BindResultModel through bindSuccess.
 */
package com.auto.learning.ui.loginAndbind.bindVipCode;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BindResultModel;

public class BindVipCodeContract {
    interface View extends BaseView {

        void bindSuccess(BindResultModel bindResultModel);


    }

    interface Presenter extends BasePresenter<View> {
         void bind(String vipCodeString);
    }
}
