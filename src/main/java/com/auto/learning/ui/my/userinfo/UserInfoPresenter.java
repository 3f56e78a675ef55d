/*
 * Sends the profile changes to the server. A nickname change is one request wrapped in the view's
 * loading indicator. An avatar change is two chained requests: upload the file, then send the
 * returned resource URL as the new face URL; this path shows no loading indicator. Failures in
 * every request go to the view's showError, and onStart handlers do nothing.
 */
package com.auto.learning.ui.my.userinfo;

import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.model.UploadResultModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class UserInfoPresenter extends BasePresenterImpl<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void changeNickName(String nickName) {
        // Every path of this request calls hideLoading, on success and on failure.
        getView().showLoading();
        ApiManager.getInstance().getService().changeNickName(nickName)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        getView().hideLoading();
                        // Reports the name that was sent, not a value read from the response.
                        getView().changeNickNameSuccess(nickName);
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().hideLoading();
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    @Override
    public void changeHead(String filePath) {
        // Step one of the avatar change; the first argument 1 is passed through unchanged to
        // upLoadFile.
        ApiManager.getInstance().upLoadFile(1, filePath)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<UploadResultModel>() {
                    @Override
                    public void onSuccess(UploadResultModel resultModel) {
                        // Step two runs only when the upload gives a non-empty URL; otherwise the
                        // user gets a failure toast and changeFaceSuccess is never called.
                        if (!TextUtils.isEmpty(resultModel.getResourceUrl())) {
                            changeUrl(resultModel.getResourceUrl());
                        } else {
                            ToastUtils.showToast(getView().getContext(), getView().getContext().getResources().getString(R.string.change_info_fail));
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * Sets the stored face URL to the uploaded one; success only tells the view, which shows a
     * toast.
     */
    public void changeUrl(String faceUrl) {
        ApiManager.getInstance().getService().changeFaceurl(faceUrl)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        getView().changeFaceSuccess();
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }
}
