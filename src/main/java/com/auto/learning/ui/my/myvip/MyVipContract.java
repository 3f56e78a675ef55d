/*
 * Pairs the VIP screen's view, which renders a VIP list, with its presenter, which fetches one.
 */
package com.auto.learning.ui.my.myvip;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.VipListInfo;

public class MyVipContract {
    interface View extends BaseView {
       void showVipInfo(VipListInfo model);

    }
    interface Presenter extends BasePresenter<MyVipContract.View> {
          void getVipInfo();

    }
}
