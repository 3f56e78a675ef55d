/*
 * Sends a VIP activation code to the server on behalf of BindVipCodeActivity. bind shows the
 * loading indicator and calls the service's bindVipCode through ApiManager's scheduler
 * transformer. On success it hands the result model to the view, and on failure it shows the
 * error. Both paths hide the loading indicator after notifying the view.
 */
package com.auto.learning.ui.loginAndbind.bindVipCode;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BindResultModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

public class BindVipCodePresenter extends BasePresenterImpl<BindVipCodeContract.View> implements BindVipCodeContract.Presenter {
    @Override
    public void bind(String vipCodeString) {

        getView().showLoading();
        ApiManager.getInstance()
                .getService()
                .bindVipCode(vipCodeString)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onSuccess(BindResultModel bindResultModel) {
                        // The view is notified before loading is hidden, and on this path that
                        // view finishes itself.
                        getView().bindSuccess(bindResultModel);
                        getView().hideLoading();
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().showError(e);
                        getView().hideLoading();
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });

    }
}
