/*
 * Starts two independent requests on init, a version check and a boot-screen list fetch, and each
 * delivers its result to the attached view. The version check also drives a chain. The view gets
 * an update prompt only when the reply carries a usable APK URL. Otherwise, or if the check fails,
 * the presenter asks for a VIP renewal reminder instead, so at most one of those two dialogs comes
 * from this path.
 */
package com.auto.learning.ui.main;

import android.text.TextUtils;

import com.auto.learning.BuildConfig;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BootScreenListModel;
import com.auto.learning.net.model.VersionInfoModel;
import com.auto.learning.net.model.VipRenewModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {

    @Override
    public void init() {
        checkNewVersion();
        getScreenInfo();
    }


    private void checkNewVersion() {
        // Sends the build's version code, phone type and channel, with threading supplied by
        // ApiManager.schedulersTransformer().
        ApiManager.getInstance().getService().checkNewVersion(BuildConfig.VERSION_CODE, BuildConfig.PHONE_TYPE, BuildConfig.APP_CHANNEL).compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<VersionInfoModel>() {
            @Override
            public void onSuccess(VersionInfoModel versionInfo) {
                // A code of -1 or an empty APK URL counts as no update and falls through to the
                // renewal reminder.
                if (versionInfo.getCode() != -1 && !TextUtils.isEmpty(versionInfo.getApkUrl())) {
                    getView().updateNewVersion(versionInfo);
                } else {
                    getVipRenewRemind();
                }
            }

            @Override
            public void onFail(UIException e) {
                getVipRenewRemind();
            }

            @Override
            public void onStart(Disposable d) {

            }

        });
    }

    private void getScreenInfo() {
        ApiManager.getInstance().getService().getBootScreen().compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<BootScreenListModel>() {
            @Override
            public void onSuccess(BootScreenListModel bootScreenModelList) {
                // Passes only the list's future entries. A failed fetch is ignored.
                if (bootScreenModelList != null) {
                    getView().getScreenInfoSuccess(bootScreenModelList.getFuture());
                }
            }

            @Override
            public void onFail(UIException e) {

            }

            @Override
            public void onStart(Disposable d) {

            }

        });
    }

    private void getVipRenewRemind() {
        // Skipped for logged-out users, so they never get the renewal dialog.
        if (!UserInfoManager.getInstance().isLogined()) {
            return;
        }
        ApiManager.getInstance().getService().getVipRenewRemind().compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<VipRenewModel>() {
            @Override
            public void onSuccess(VipRenewModel vipRenew) {
                getView().getVipRenewSuccess(vipRenew);
            }

            @Override
            public void onFail(UIException e) {
                // Failure is reported as null, which the view treats as nothing to show.
                getView().getVipRenewSuccess(null);
            }

            @Override
            public void onStart(Disposable d) {

            }

        });
    }
}
