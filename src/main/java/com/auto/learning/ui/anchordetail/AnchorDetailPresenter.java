/*
 * Loads the anchor detail screen's data over the network and reports it back through the view.
 * refreshData resets to page 0 and requests the anchor info, and it requests the first page of
 * books only once that call succeeds, so a failed info call leaves the list unchanged.
 * loadMoreData requests the next page directly. Every request goes through ApiManager with its
 * scheduler transformer, and each failure is passed to showError. init must be called first,
 * because every request uses the stored anchor id.
 */
package com.auto.learning.ui.anchordetail;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AnchorDetailPresenter extends BasePresenterImpl<AnchorDetailContract.View> implements AnchorDetailContract.Presenter {

    private int anchorId;
    /**
     * Zero-based page number for the book list. Page 0 replaces the list, and later pages are
     * appended.
     */
    private int pageIndex = 0;
    @Override
    public void init(int anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getAnchInfo();
    }

    @Override
    public void loadMoreData() {
        // The page counter moves forward before the request is sent, and onFail steps it back.
        pageIndex++;
        getData();
    }


    private void getAnchInfo(){
        ApiManager.getInstance().getService().getAnchorInfo(anchorId)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<AnchorModel>() {
                    @Override
                    public void onSuccess(AnchorModel data) {
                        getView().showAnchorInfo(data);
                        getData();
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });
    }

    private void getData() {
        // Books are requested ten to a page, and the same 10 is used below to decide when the list
        // has ended.
        ApiManager.getInstance().getService().getBookByAnchor(anchorId, pageIndex, 10)
                .compose(ApiManager.<ArrayList<BookModel>>schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BookModel>>() {
                    @Override
                    public void onSuccess(ArrayList<BookModel> data) {
                        // A null list produces no view call at all.
                        if (data != null) {
                            for (BookModel bookModel : data) {
                                // Each book keeps a reference to this page's list as its play
                                // list, which holds only the current page and not every loaded
                                // book.
                                bookModel.setPlayListBooks(data);
                            }
                            // Page 0 means a refresh, so the old rows are cleared before the new
                            // ones are added.
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addData(data);
                            // A short page ends the list. With a page size of 10, a page of 4
                            // books calls noMoreData, but a full page of 10 does not, even when it
                            // happens to be the last one.
                            if (data.size() < 10) {
                                getView().noMoreData();
                            }
                        }

                    }
                    @Override
                    public void onFail(UIException e) {
                        // Undoing the increment makes the next load-more ask for the same page. A
                        // failed page 2 sets pageIndex back to 1, and the retry requests page 2
                        // again. Page 0 is never decremented.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });
    }

    @Override
    public void collectOrCancelAnchor(final int anchorId, boolean isCollect) {

        // isCollect is the follow state before the click, so true deletes the follow and false
        // adds one.
        if (isCollect) {//取消收藏
            ApiManager.getInstance().getService().deleteFollowAnchor(anchorId)
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData data) {
                            // The callback reports the new state, which is false after an
                            // unfollow. anchorId is final so that the observer can capture it.
                            getView().collectOrCancelAnchorSuccess(anchorId, false);
                        }

                        @Override
                        public void onFail(UIException e) {
                            getView().showError(e);
                        }

                        @Override
                        public void onStart(Disposable d) {

                        }
                    });

        } else {//收藏
            ApiManager.getInstance().getService().addFollowAnchor(anchorId)
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData data) {
                            getView().collectOrCancelAnchorSuccess(anchorId, true);
                        }

                        @Override
                        public void onFail(UIException e) {
                            getView().showError(e);
                        }

                        @Override
                        public void onStart(Disposable d) {

                        }
                    });
        }


    }
}
