/*
 * Pages through the listening ranking for one rank type. pageIndex is the shared state: refresh
 * sets it to 0, load more adds one, and a failed request moves it back. A page with fewer than 10
 * rows is taken as the last one. Example: pages 0 and 1 loaded, load more asks for 2; if that
 * fails the index returns to 1, so the next attempt asks for page 2 again.
 */
package com.auto.learning.ui.my.userranklist;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.UserRankModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class UserRankListPresenter extends BasePresenterImpl<UserRankListContract.View> implements UserRankListContract.Presenter {

    /**
     * Set through init before any load; 1 is used if init is never called.
     */
    private int rankType = 1;
    private int pageIndex = 0;

    @Override
    public void init(int rankType) {
        this.rankType = rankType;
    }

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

    private void getData() {
        ApiManager.getInstance().getService().getUserListenRank(rankType, pageIndex)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<UserRankModel>>() {
                    @Override
                    public void onSuccess(ArrayList<UserRankModel> rankModels) {
                        // Clears only when the first page arrives, so a refresh replaces the old
                        // rows instead of adding to them.
                        if (pageIndex == 0) {
                            getView().clearData();
                        }
                        getView().addData(rankModels);

                        // Example: a page of 7 rows is shown and then the list is marked as having
                        // no more data.
                        if (rankModels.size() < 10) {
                            getView().noMoreData();
                        }

                    }

                    @Override
                    public void onFail(UIException uiException) {
                        // The index never drops below 0, so a failed refresh retries page 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }
}
