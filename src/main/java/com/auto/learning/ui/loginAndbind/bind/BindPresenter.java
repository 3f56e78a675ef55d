/*
 * Sends account link and unlink requests for WeChat and QQ and keeps the cached user info in step
 * with the result. Each request shows the loading state first and hides it in both callbacks. On
 * success the cached bind flag is set, 2 for linked or 1 for unlinked, before the view is notified
 * so the view can read it back. When the server's result asks for a refresh, getUserInfo fetches
 * the user info and passes it to UserInfoManager.
 */
package com.auto.learning.ui.loginAndbind.bind;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BindResultModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class BindPresenter extends BasePresenterImpl<BindContract.View> implements BindContract.Presenter {

    /**
     * Any type other than 1 or 2 is ignored, with no loading shown and no callback.
     */
    @Override
    public void bind(int type, String openId, String access_token, String refresh_token) {
        // 1 = WeChat, 2 = QQ
        if (type == 1) {
            bindWechat(openId, access_token, refresh_token);
        } else if (type == 2) {
            bindQQ(openId, access_token, refresh_token);
        }
    }

    @Override
    public void unBindQQ() {
        getView().showLoading();
        ApiManager.getInstance().getService().unBindQQ()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onSuccess(BindResultModel data) {
                        // The flag changes before unBindQQSuccess, so later reads of the cache,
                        // such as the next click on the QQ button, see the unlinked state.
                        UserInfoManager.getInstance().getUserInfoBean().setIsBindQq(1);
                        getView().unBindQQSuccess();
                        getView().hideLoading();
                        // A needFresh of 2 asks for a reload, which runs after hideLoading and
                        // shows no loading of its own.
                        if (data.getNeedFresh() == 2) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        // On failure the cached flag stays as it was.
                        getView().showError(uiException);
                        getView().hideLoading();
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    @Override
    public void unBindWeiXin() {
        getView().showLoading();
        ApiManager.getInstance().getService().unBindWechat()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onSuccess(BindResultModel data) {
                        // Same sequence as unBindQQ, applied to the WeChat flag.
                        UserInfoManager.getInstance().getUserInfoBean().setIsBindWeixin(1);
                        getView().unBindWeiXinSuccess();
                        getView().hideLoading();
                        if (data.getNeedFresh() == 2) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                        getView().hideLoading();
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * 绑定微信
     */
    private void bindWechat(String openId, String access_token, String refresh_token) {
        getView().showLoading();
        ApiManager.getInstance().getService().bindWechat(openId, access_token, refresh_token)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onSuccess(BindResultModel data) {
                        // Set before bindSuccess, because the view's handler rereads the cache to
                        // redraw its labels.
                        UserInfoManager.getInstance().getUserInfoBean().setIsBindWeixin(2);
                        getView().bindSuccess();
                        getView().hideLoading();
                        if (data.getNeedFresh() == 2) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                        getView().hideLoading();
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * 绑定qq
     */
    private void bindQQ(String openId, String access_token, String refresh_token) {
        getView().showLoading();
        // Mirrors bindWechat: the tokens go to the QQ endpoint and the QQ flag is set to 2 on
        // success.
        ApiManager.getInstance().getService().bindQQ(openId, access_token, refresh_token)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BindResultModel>() {
                    @Override
                    public void onSuccess(BindResultModel data) {
                        UserInfoManager.getInstance().getUserInfoBean().setIsBindQq(2);
                        getView().bindSuccess();
                        getView().hideLoading();
                        if (data.getNeedFresh() == 2) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                        getView().hideLoading();
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * Called here only after a result asks for a refresh. A failure is ignored, so the flags set
     * just before stay in the cache.
     */
    public void getUserInfo() {
        ApiManager.getInstance().getService().getUserInfo()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        UserInfoManager.getInstance().upDateUserInfoBean(data);
                    }

                    @Override
                    public void onFail(UIException uiException) {
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                    }
                });
    }
}
