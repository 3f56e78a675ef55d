/*
 * Performs the network calls for phone binding on behalf of BindPhoneActivity. Each call shows the
 * loading indicator, sends a request through ApiManager's service with its scheduler transformer,
 * and reports the outcome to the view from a ResponseObserver. After a successful bind, it writes
 * the bound-phone flag and the number into the cached user held by UserInfoManager. When the
 * response asks for it, the presenter also fetches the full user info to replace that cached copy.
 */
package com.auto.learning.ui.loginAndbind.bindPhone;

import android.text.TextUtils;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BindResultModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class BindPhonePresenter extends BasePresenterImpl<BindPhoneContract.View> implements BindPhoneContract.Presenter {
    @Override
    public void getCode(String phoneString) {
        getView().showLoading();
        // An empty phone reports failure without sending any request; the activity already rejects
        // anything other than 11 characters, so this only affects other callers.
        if (TextUtils.isEmpty(phoneString)) {
            getView().getCodeCallBack(false);
            return;
        }
        ApiManager.getInstance()
                .getService()
                .getVerCode("3", phoneString)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // Success makes the view start its countdown.
                        getView().getCodeCallBack(true);
                        getView().hideLoading();
                    }

                    @Override
                    public void onFail(UIException e) {
                        // On failure the view keeps its button enabled, and the error is shown.
                        getView().getCodeCallBack(false);
                        getView().hideLoading();
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });

    }

    @Override
    public void bindPhone(String phoneString, String codeString) {
        getView().showLoading();
        ApiManager.getInstance()
                .getService()
                .bindPhone(codeString,phoneString)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onSuccess(BindResultModel bindResultModel) {
                        getView().hideLoading();
                        // The cached user is updated from the submitted phone, not from the
                        // response.
                        UserInfoManager.getInstance().getUserInfoBean().setIsBindTel(2);
                        UserInfoManager.getInstance().getUserInfoBean().setTel(phoneString);
                        getView().hideLoading();
                        // Finishes the activity before the optional refresh, so the refresh result
                        // lands only in UserInfoManager.
                        getView().bindSuccess();
                        // A needFresh value of 2 triggers a second request for the full user info.
                        if (bindResultModel.getNeedFresh()==2){
                            getUserInfo();
                        }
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
    /**
     * Replaces the cached user with the server's copy on success; on failure the cache keeps the
     * values that bindPhone wrote.
     */
    public void getUserInfo(){
        ApiManager.getInstance()
                .getService()
                .getUserInfo()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        UserInfoManager.getInstance().upDateUserInfoBean(userInfoBean);
                    }

                    @Override
                    public void onFail(UIException e) {

                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });
    }
}
