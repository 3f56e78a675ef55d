/*
 * Pairs the main screen's view callbacks, which receive update, renewal and boot-screen results,
 * with a presenter whose init starts those requests.
 */
package com.auto.learning.ui.main;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.VersionInfoModel;
import com.auto.learning.net.model.VipRenewModel;

import java.util.List;

public interface MainContract {
    interface View extends BaseView {
        /**
         * Receives null when the renewal request fails.
         */
        void getVipRenewSuccess(VipRenewModel vipRenew);

        void getScreenInfoSuccess(List<BootScreenModel> bootScreenModelList);

        void updateNewVersion(VersionInfoModel infoModel);
    }

    interface Presenter extends BasePresenter<MainContract.View> {
        void init();
    }
}
