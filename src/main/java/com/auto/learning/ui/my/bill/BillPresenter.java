/*
 * Pages through the user's bills for the view. refreshData restarts at page 0 and loadMoreData
 * moves pageIndex forward; both then fetch that page through getUserBill on ApiManager's
 * schedulers. A page-0 result replaces the list, while later pages are appended after entries with
 * userId 0 are dropped, and a short page marks the end of the list. On failure the counter is
 * rolled back, so the next load-more retries the same page.
 */
package com.auto.learning.ui.my.bill;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BillItemModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class BillPresenter extends BasePresenterImpl<BillContract.View> implements BillContract.Presenter{
    /**
     * The zero-based page last requested. Both entry points and the response callbacks share it,
     * and the callbacks read it when the reply arrives rather than when the request was sent.
     */
    private int pageIndex = 0;

    @Override
    public void loadMoreData() {
        pageIndex += 1;
        getData();
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getData();
    }

    private void getData(){
        ApiManager.getInstance().getService().getUserBill(pageIndex)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BillItemModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<BillItemModel> models) {
                        // an empty first page still goes below, so the old bills are cleared
                        if (models == null || (models.size() <= 0 && pageIndex > 0)){
                            // A null reply also lands here, even on page 0, and leaves the old
                            // list unchanged.
                            getView().noMoreData();
                        }else {
                            if (pageIndex == 0){
                                getView().clearData();
                            }
                            // fewer than a full page means this is the last one
                            if (models.size() < 10) {
                                getView().noMoreData();
                            }
                            // Walks backwards so that removing an element does not shift the ones
                            // still to be visited.
                            for(int i = models.size() - 1; i >= 0; i--) {
                                if(models.get(i).getUserId() == 0) {
                                    models.remove(i);
                                }
                            }
                            getView().addData(models);
                        }
                    }

                    @Override
                    public void onFail(UIException e) {
                        // For example, a failed load of page 3 sets pageIndex back to 2, so the
                        // next loadMoreData requests 3 again; page 0 stays at 0.
                        if (pageIndex > 0){
                            pageIndex -= 1;
                        }
                        getView().showError(e);
                    }
                });
    }
}
