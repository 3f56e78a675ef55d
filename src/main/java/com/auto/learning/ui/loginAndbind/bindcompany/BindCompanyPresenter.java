/*
 * Sends a company code to the server and reports the outcome to the bind-company view. bind shows
 * loading and runs the bindCompany request through ApiManager's shared transformer. On success it
 * records the returned company name in the cached user info before telling the view. On failure it
 * passes the UIException to the view. In both cases loading is hidden after the view callback.
 * When the response asks for a refresh, getUserInfo fetches the full user record and replaces the
 * cached one.
 */
package com.auto.learning.ui.loginAndbind.bindcompany;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BindResultModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class BindCompanyPresenter extends BasePresenterImpl<BindCompanyContract.View>
        implements BindCompanyContract.Presenter {

    @Override
    public void bind(String companyCode) {
        getView().showLoading();
        ApiManager.getInstance().getService().bindCompany(companyCode)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onStart(Disposable d) {}

                    @Override
                    public void onSuccess(BindResultModel datas) {
                        // The in-memory user bean is updated before bindSuccess, so anything the
                        // view triggers already sees the new company name.
                        UserInfoManager.getInstance().getUserInfoBean().setCompanyName(datas.getCompanyName());
                        getView().bindSuccess(datas);
                        getView().hideLoading();
                        // A needFresh value of 2 is the only one that triggers a refetch. Any
                        // other value keeps the cached bean, with only its company name changed.
                        if(datas.getNeedFresh()==2){
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().showError(e);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Runs with no loading indicator, and a failure leaves the cached user info as it was.
     */
    public void getUserInfo() {
        ApiManager.getInstance().getService().getUserInfo()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfoBean datas) {
                        UserInfoManager.getInstance().upDateUserInfoBean(datas);
                    }

                    @Override
                    public void onFail(UIException e) {

                    }
                });
    }
}
