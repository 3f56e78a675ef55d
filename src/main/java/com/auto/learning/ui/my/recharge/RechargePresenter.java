/*
 * Sends recharge requests and user-info refreshes to the API and reports the results to the
 * recharge view. recharge converts the amount to whole hundredths, picks an endpoint and model
 * type by platform code, and shows the view's loading indicator around the request; failures go to
 * showError. getUserInfo stores the fetched user in UserInfoManager before asking the view to
 * refresh.
 */
package com.auto.learning.ui.my.recharge;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.RechargeHuaweiModel;
import com.auto.learning.net.model.RechargeModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class RechargePresenter extends BasePresenterImpl<RechargeContract.View> implements RechargeContract.Presenter {

    @Override
    public void recharge(int platform, String money) {
        getView().showLoading();
        // The amount string is scaled to hundredths and rounded: "9.99" gives 998.999… and then
        // 999, while "30" gives 3000. A non-numeric string throws NumberFormatException from
        // Double.valueOf.
        int coin = (int) Math.round(Double.valueOf(money) * 100);
        // Platform code 5 uses huaweiReCharge and a RechargeHuaweiModel, which selects the
        // matching view overload; every other code uses reCharge.
        if (platform == 5) {
            ApiManager.getInstance().getService().huaweiReCharge(platform, coin)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<RechargeHuaweiModel>() {
                        @Override
                        public void onSuccess(RechargeHuaweiModel o) {
                            // platform is passed back so RechargeUtils receives it together with
                            // the model.
                            getView().getRechargeInfoSuccess(platform, o);
                            getView().hideLoading();
                        }

                        @Override
                        public void onFail(UIException e) {
                            // Loading is hidden in both outcomes, so the indicator does not stay
                            // up after the request ends.
                            getView().hideLoading();
                            getView().showError(e);
                        }

                        @Override
                        public void onStart(Disposable d) {

                        }
                    });
        } else {
            ApiManager.getInstance().getService().reCharge(platform, coin)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<RechargeModel>() {
                        @Override
                        public void onSuccess(RechargeModel o) {
                            getView().getRechargeInfoSuccess(platform, o);
                            getView().hideLoading();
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

    @Override
    public void getUserInfo() {
        ApiManager.getInstance().getService().getUserInfo()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The cache is updated first because refreshUserInfo reads the balance and
                        // amounts back from UserInfoManager.
                        UserInfoManager.getInstance().upDateUserInfoBean(userInfoBean);
                        getView().refreshUserInfo();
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
