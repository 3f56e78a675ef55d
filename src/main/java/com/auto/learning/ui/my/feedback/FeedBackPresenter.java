/*
 * Loads the user's feedback history page by page and sends new feedback as text or as uploaded
 * images. pageIndex starts at 0 and advances only when a history reply succeeds, so a failed
 * request is retried at the same page. Each image takes two steps: its path is uploaded on its
 * own, and the returned resource URL is then sent as a separate feedback item, so several pictures
 * give several items. The loading indicator is shown around each submit call.
 */
package com.auto.learning.ui.my.feedback;

import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.FeedBackModel;
import com.auto.learning.net.model.UploadResultModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPresenter extends BasePresenterImpl<FeedBackContract.View> implements FeedBackContract.Presenter {
    private int pageIndex = 0;

    @Override
    public void loadMoreData() {
        // Asks for 10 items at the current pageIndex. The same 10 is the full-page size tested
        // below.
        ApiManager.getInstance().getService().getFeedBackHistory(10, pageIndex)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<FeedBackModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<FeedBackModel> data) {
                        // Counts the page as fetched even when the reply is null or empty. Once
                        // noMoreData has disabled pulling in the view, no further request comes
                        // from it.
                        pageIndex++;
                        if (null != data && data.size() > 0) {
                            // For example, 10 rows keep paging open, while 4 rows end paging and
                            // are still added. noMoreData runs before addData in this branch.
                            if (data.size() < 10) {
                                getView().noMoreData();
                            }
                            getView().addData(data);
                        } else {
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                    }
                });
    }

    @Override
    public void feedBackImage(List<String> imgList) {
        if (null != imgList && imgList.size() > 0) {
            // Each path starts its own upload straight away. There is no combined result, and a
            // failure in one upload does not stop the others.
            for (String imgPath :
                    imgList) {
                ApiManager.getInstance().upLoadFile(1, imgPath)
                        .compose(ApiManager.schedulersTransformer())
                        .subscribe(new ResponseObserver<UploadResultModel>() {
                            @Override
                            public void onStart(Disposable d) {

                            }

                            @Override
                            public void onSuccess(UploadResultModel data) {
                                // An upload reply with no resource URL shows a failure toast and
                                // sends nothing for that image.
                                if (TextUtils.isEmpty(data.getResourceUrl())) {
                                    ToastUtils.showToast(getView().getContext(), getView().getContext().getResources().getString(R.string.change_info_fail));
                                } else {
                                    // 提交反馈
                                    submitImg(data.getResourceUrl());
                                }
                            }

                            @Override
                            public void onFail(UIException uiException) {
                                getView().showError(uiException);
                            }
                        });
            }
        }
    }

    /**
     * Sends one uploaded image URL as feedback with empty text. The loading indicator covers only
     * this submit, not the upload before it.
     */
    private void submitImg(String resourceUrl) {
        getView().showLoading();
        ApiManager.getInstance().getService()
                .submitFeedback("", resourceUrl)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<FeedBackModel>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FeedBackModel data) {
                        getView().hideLoading();
                        getView().feedBackSuccess(data);
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().hideLoading();
                        getView().showError(uiException);
                    }
                });
    }

    @Override
    public void feedBackString(String content) {
        getView().showLoading();
        ApiManager.getInstance().getService()
                .submitFeedback(content, null)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<FeedBackModel>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FeedBackModel data) {
                        getView().hideLoading();
                        getView().feedBackSuccess(data);
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().hideLoading();
                        getView().showError(uiException);
                    }
                });
    }
}
