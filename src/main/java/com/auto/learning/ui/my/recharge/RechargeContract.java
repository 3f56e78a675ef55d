/*
 * Pairs the recharge screen with its presenter. The presenter starts a recharge or a user-info
 * fetch, and the view receives order data through one of two getRechargeInfoSuccess overloads,
 * chosen by model type, or a refresh signal.
 */
package com.auto.learning.ui.my.recharge;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.RechargeHuaweiModel;
import com.auto.learning.net.model.RechargeModel;

public class RechargeContract {

    interface View extends BaseView {
        void getRechargeInfoSuccess(int platForm, RechargeModel rechargeModel);

        void refreshUserInfo();

        void getRechargeInfoSuccess(int platForm, RechargeHuaweiModel rechargeHuaweiModel);
    }

    interface Presenter extends BasePresenter<View> {
        void recharge(int type, String money);

        void getUserInfo();
    }
}
