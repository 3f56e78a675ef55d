/*
 * Declares the two sides of the VIP screen's MVP pair: the presenter's getVipInfo request and the
 * view's showVipInfo callback that receives its result.
 */
package com.auto.learning.ui.my.vip;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.VipListInfo;

public class VipContract {

    interface View extends BaseView {
        void showVipInfo(VipListInfo vipListInfo);
    }

    interface Presenter extends BasePresenter<View> {

        void getVipInfo();

    }

}
