/*
 * Loads the listening page from the server ten books at a time and pushes the results to the view.
 * loadMoreData, refreshData and the response callback share pageIndex: refresh resets it to zero,
 * load-more raises it before the request, and a failed request lowers it again. Only requests made
 * with refrshAll true change the list; the others update only the counters.
 */
package com.auto.learning.ui.main.mylisten;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.download.DownManger;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.MyListenBookModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import me.drakeet.multitype.Items;

public class MyListenPresenter extends BasePresenterImpl<MyListenContract.View> implements MyListenContract.Presenter {
    /**
     * Zero-based page number sent with each request; read again in the callback, so its value when
     * the response arrives is the one that counts.
     */
    private int pageIndex = 0;

    @Override
    public void loadMoreData() {
        pageIndex++;
        getData(true);
    }

    @Override
    public void refreshData(boolean clearData) {
        pageIndex = 0;
        getData(clearData);
        // The download count comes from DownManger, not from the server, so it updates at once.
        getDownBookCount();
    }

    public void getDownBookCount() {
        getView().showMyDownBookCount(DownManger.get().getDownLoadBookCount());
    }

    /**
     * refrshAll false, as from onResume, updates the counters and leaves the rows alone.
     */
    private void getData(final boolean refrshAll) {
        ApiManager.getInstance().getService()
                .getMyListen(pageIndex, 10)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<MyListenBookModel>() {
                    @Override
                    public void onSuccess(MyListenBookModel data) {
                        if (data.getDataList() != null && data.getDataList() != null) {
                            getView().showMyListenBookModel(data);
                            if (refrshAll) {
                                Items items = new Items();
                                // Page zero replaces the list: the old rows are cleared and a
                                // "people listen" header goes first.
                                if (pageIndex == 0) {
                                    getView().clearData();
                                    //加入一个头
                                    HomeGroupHeaderBinder.UIHomeGroupHeaderModel groupHeaderModel = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                                    groupHeaderModel.setTitle(getView().getContext().getResources().getString(R.string.people_listen));
                                    items.add(groupHeaderModel);
                                }
                                items.addAll(data.getDataList());
                                getView().addData(items);
                                // A short page ends paging: if 7 books come back, 7 < 10 shows the
                                // end, while a full page of 10 allows another request.
                                if (data.getDataList().size() < 10) {
                                    getView().noMoreData();
                                }
                            }
                        } else {
                            // A null list is treated as the end of the data.
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException e) {
                        // Undoes the increment from loadMoreData so that a retry asks for the same
                        // page; it never goes below zero.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }
}
