/*
 * Fetches the full VIP list for the VIP screen and hands it to the view.
 */
package com.auto.learning.ui.my.myvip;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.VipListInfo;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

public class MyVipPresenter extends BasePresenterImpl<MyVipContract.View> implements MyVipContract.Presenter {
    @Override
    public void getVipInfo() {
       // The loading indicator is shown before the request, and the failure path hides it again
       // before reporting the error.
       getView().showLoading();
       ApiManager.getInstance().getService()
               .getAllVip()
               .compose(ApiManager.schedulersTransformer())
               .subscribe(new ResponseObserver<VipListInfo>() {
                   @Override
                   public void onStart(Disposable d) {

                   }

                   @Override
                   public void onSuccess(VipListInfo model) {
                       // The view caches this result before rendering it.
                       getView().showVipInfo(model);
                   }

                   @Override
                   public void onFail(UIException error) {
                       getView().hideLoading();
                       getView().showError(error);
                   }
               });
    }
}
