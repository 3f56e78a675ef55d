/*
 * Requests the find-screen banners from the API service and reports back to the attached view. It
 * calls showLoading before the request, then hideLoading followed by either showFindBanner with
 * the list or showError with the failure.
 */
package com.auto.learning.ui.main.find;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FindPresenter extends BasePresenterImpl<FindContract.View> implements FindContract.Presenter {
    @Override
    public void getFindBanner() {
        getView().showLoading();
        ApiManager.getInstance().getService().getFindBanners()
                .compose(ApiManager.<ArrayList<BannerModel>>schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BannerModel>>() {
                    @Override
                    public void onSuccess(ArrayList<BannerModel> list) {
                        getView().hideLoading();
                        // The list is passed on unfiltered; FindFragment drops unsupported types
                        // itself.
                        getView().showFindBanner(list);
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        // Errors also end loading, so the view is not left in its loading state.
                        getView().hideLoading();
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }
}
