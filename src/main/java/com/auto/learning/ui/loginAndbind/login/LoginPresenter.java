/*
 * Carries out each login way by calling one ApiManager service endpoint and reporting the result
 * to the attached view. Every request first shows loading and is composed with
 * ApiManager.schedulersTransformer(). It is then subscribed with a ResponseObserver whose
 * onSuccess and onFail hide loading and call loginSuccess or showError. getView() is fetched again
 * inside each callback, so a view must be attached when the response arrives. The Disposable from
 * onStart is discarded, so this class never cancels a request that is running.
 */
package com.auto.learning.ui.loginAndbind.login;

import android.text.TextUtils;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements
    LoginContract.Presenter {


  /**
   * loginByCode takes the code first and the phone second, the reverse of this method's
   * parameters.
   */
  @Override
  public void phoneLogin(String phone, String code) {
    getView().showLoading();
    ApiManager.getInstance().getService().loginByCode(code, phone)
        .compose(ApiManager.schedulersTransformer())
        .subscribe(new ResponseObserver<UserInfoBean>() {
          @Override
          public void onStart(Disposable d) {
          }

          @Override
          public void onSuccess(UserInfoBean userInfoBean) {
            getView().hideLoading();
            getView().loginSuccess(userInfoBean);
          }

          @Override
          public void onFail(UIException e) {
            getView().hideLoading();
            getView().showError(e);
          }

        });
  }

  /**
   * The account value is sent as the second argument to loginByVipCode, after vipCode.
   */
  @Override
  public void vipCodeLogin(String account, String vipCode) {
    getView().showLoading();
    ApiManager.getInstance().getService().loginByVipCode(vipCode, account)
        .compose(ApiManager.schedulersTransformer())
        .subscribe(new ResponseObserver<UserInfoBean>() {
          @Override
          public void onStart(Disposable d) {
          }

          @Override
          public void onSuccess(UserInfoBean userInfoBean) {
            getView().hideLoading();
            getView().loginSuccess(userInfoBean);
          }

          @Override
          public void onFail(UIException e) {
            getView().hideLoading();
            getView().showError(e);
          }
        });
  }

  @Override
  public void getCode(String phone) {
    getView().showLoading();
    // TextUtils.isEmpty is true for both null and "". Such a phone is reported as not sent, and no
    // network call is made.
    if (TextUtils.isEmpty(phone)) {
      getView().getCodeCallBack(false);
      return;
    }
    ApiManager.getInstance().getService().getVerCode("4", phone)
        .compose(ApiManager.schedulersTransformer())
        .subscribe(new ResponseObserver<ResultData>() {
          @Override
          public void onStart(Disposable d) {
          }

          @Override
          public void onSuccess(ResultData resultData) {
            // On success the view learns the code was sent before loading is hidden. On failure it
            // also gets the error after loading is hidden.
            getView().getCodeCallBack(true);
            getView().hideLoading();
          }

          @Override
          public void onFail(UIException e) {
            getView().getCodeCallBack(false);
            getView().hideLoading();
            getView().showError(e);
          }

        });
  }

  @Override
  public void thirdLogin(String openId, String union_id, String nickName, int login_type) {
    // thirdAuthSuccess is signalled before any request, whatever login_type is and whatever the
    // server later answers.
    getView().thirdAuthSuccess();
    getView().showLoading();
    Observable<BaseResponse<UserInfoBean>> observable = null;
    // Type 1 selects the WeiXin endpoint, 2 selects QQ and 5 selects HuaWei. Each endpoint
    // receives union_id, nickName and openId in that order, e.g. login_type 2 calls
    // loginByQQ(union_id, nickName, openId).
    switch (login_type) {
      case 1:
        observable = ApiManager.getInstance().getService()
            .loginByWeiXin(union_id, nickName, openId);
        break;
      case 2:
        observable = ApiManager.getInstance().getService()
            .loginByQQ(union_id, nickName, openId);
        break;
      case 5:
        observable = ApiManager.getInstance().getService()
            .loginByHuaWei(union_id, nickName, openId);
        break;
      // Any other type leaves observable null.
      default:
        break;
    }
    // With no observable nothing is subscribed, so the view gets neither loginSuccess nor
    // showError for that call.
    if (observable != null) {
      observable
          .compose(ApiManager.schedulersTransformer())
          .subscribe(new ResponseObserver<UserInfoBean>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
              getView().hideLoading();
              getView().loginSuccess(userInfoBean);
            }

            @Override
            public void onFail(UIException e) {
              getView().hideLoading();
              getView().showError(e);
            }

          });
    }
  }

  @Override
  public void companyLogin(String companyCode) {
    getView().showLoading();
    ApiManager.getInstance().getService().loginByCompanyCode(companyCode)
        .compose(ApiManager.schedulersTransformer())
        .subscribe(new ResponseObserver<UserInfoBean>() {
          @Override
          public void onStart(Disposable d) {
          }

          @Override
          public void onSuccess(UserInfoBean userInfoBean) {
            getView().hideLoading();
            getView().loginSuccess(userInfoBean);
          }

          @Override
          public void onFail(UIException e) {
            getView().hideLoading();
            getView().showError(e);
          }

        });
  }
}
