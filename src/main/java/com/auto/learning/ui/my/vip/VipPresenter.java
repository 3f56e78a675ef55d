/*
 * Fetches all membership types for the VIP screen: shows the loading state, sends the getAllVip
 * request through ApiManager with its shared scheduler transformer, and passes the result to the
 * view's showVipInfo. On failure it hides the loading state and shows the error instead.
 */
package com.auto.learning.ui.my.vip;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.VipListInfo;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class VipPresenter extends BasePresenterImpl<VipContract.View> implements VipContract.Presenter {


    @Override
    public void getVipInfo() {
        getView().showLoading();
        Observable<BaseResponse<VipListInfo>> result = ApiManager.getInstance().getService().
                getAllVip()
                .compose(ApiManager.schedulersTransformer());

        result.subscribe(new ResponseObserver<VipListInfo>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(VipListInfo result) {
                // The result is handed over as received, possibly null; showVipInfo checks it.
                getView().showVipInfo(result);
            }

            @Override
            public void onFail(UIException uiException) {
                getView().hideLoading();
                getView().showError(uiException);
            }
        });
    }
}
