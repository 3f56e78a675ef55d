/*
 * Sends account-deletion and logout requests to the API and reports the outcome to the settings
 * view. Each request shows the loading indicator first and hides it in both outcomes, then either
 * calls the success callback or passes the error to showError.
 */
package com.auto.learning.ui.my.setting;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void deletAccount() {
        getView().showLoading();
        ApiManager.getInstance().getService().deletAccount()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // The indicator is hidden before the callback, so the toast and state
                        // changes in deleteAccountSuccess appear with the indicator already gone.
                        getView().hideLoading();
                        getView().deleteAccountSuccess();
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().hideLoading();
                        // Failures use the view's standard error handling, and no local state is
                        // changed.
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });

    }

    @Override
    public void loginOut() {
        getView().showLoading();
        ApiManager.getInstance().getService().loginOut()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // Same order as deletion: the indicator goes off, then loginOutSuccess
                        // clears the user.
                        getView().hideLoading();
                        getView().loginOutSuccess();
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().hideLoading();
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });
    }
}
