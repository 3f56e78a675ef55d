/*
 * Fetches the current user's profile from the API, stores it in UserInfoManager and tells the
 * attached view to redraw from that cache. A failure leaves both the cache and the screen
 * unchanged.
 */
package com.auto.learning.ui.main.my;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class MyPresenter extends BasePresenterImpl<MyContract.View> implements MyContract.Presenter {
    @Override
    public void getUserInfo() {
        // Each call starts a new request, and nothing here cancels an earlier one, so when
        // refreshes overlap, the order in which they finish decides which data is shown last.
        ApiManager.getInstance().getService().getUserInfo()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The data is saved first so that refreshUserInfo, which rereads it
                        // through UserInfoManager, sees the new values.
                        UserInfoManager.getInstance().upDateUserInfoBean(userInfoBean);
                        getView().refreshUserInfo();
                    }

                    @Override
                    public void onFail(UIException responeThrowable) {
                    }
                });
    }
}
