/*
 * Pages through the user's followed anchors ten at a time and toggles follow state on the server.
 * refreshData and loadMoreData only set pageIndex and then share getData. Its callback uses
 * pageIndex to decide whether to clear the view first, and the page size to decide whether more
 * pages remain. Follow toggling changes the given model in place and then asks the view to redraw.
 */
package com.auto.learning.ui.my.myanchorcollect;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MyAnchorCollectPresenter extends BasePresenterImpl<MyAnchorCollectContract.View> implements MyAnchorCollectContract.Presenter {
    /**
     * Holds the zero-based page number of the last request; refresh resets it, load-more advances
     * it, and a failed later page steps it back.
     */
    private int pageIndex=0;

    @Override
    public void loadMoreData() {
        pageIndex++;
        getData();
    }

    @Override
    public void refreshData() {
        pageIndex=0;
        getData();
    }

    private void getData() {
        // Requests page pageIndex with page size 10, and the same 10 is the threshold below which
        // no further pages are assumed.
        ApiManager.getInstance().getService()
                .getFollowAnchors(pageIndex,10)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<AnchorModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<AnchorModel> model) {
                        // Example with 23 anchors: page 0 and page 1 return 10 each and leave
                        // load-more open, then page 2 returns 3, and because 3 < 10 it calls
                        // noMoreData.
                        if(model!=null) {
                            // Only a first-page result replaces the list; later pages are
                            // appended.
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addData(model);
                            if(model.size()<10){
                                getView().noMoreData();
                            }
                        }else{
                            // A null body is treated like an empty last page: nothing is added and
                            // loading stops.
                            getView().noMoreData();
                        }
                    }
                    @Override
                    public void onFail(UIException error) {
                        // A failed later page is requested again on the next load-more.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(error);
                    }
        });
    }

    @Override
    public void followOrCancelAnchor(AnchorModel anchorModel) {
        // A value of 2 is handled as already followed, so it sends the delete request; any other
        // value sends the add request.
        if (anchorModel.getIsFollow()==2){
            ApiManager.getInstance().getService().deleteFollowAnchor(anchorModel.getId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onStart(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ResultData model) {
                            // After the server confirms, the flag becomes 1 and the count drops by
                            // one, so the next tap on this row takes the add branch.
                            anchorModel.setIsFollow(1);
                            anchorModel.setFollowCount(anchorModel.getFollowCount()-1);
                            getView().followOrCancelAnchorSuccess();
                        }

                        @Override
                        public void onFail(UIException error) {
                            getView().showError(error);
                        }
                    });
        }else {
            ApiManager.getInstance().getService().addFollowAnchor(anchorModel.getId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onStart(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ResultData model) {
                            // This mirrors the cancel branch, setting the flag to 2 and adding one
                            // to the count.
                            anchorModel.setIsFollow(2);
                            anchorModel.setFollowCount(anchorModel.getFollowCount()+1);
                            getView().followOrCancelAnchorSuccess();
                        }

                        @Override
                        public void onFail(UIException error) {
                            getView().showError(error);
                        }
                    });
        }
    }
}
