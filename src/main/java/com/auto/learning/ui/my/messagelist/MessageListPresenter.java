/*
 * Loads a message list one page at a time. pageIndex is shared by refresh, load-more and the
 * response handler: it is reset or advanced before each request, and the handler reads it again to
 * choose between replacing and appending rows.
 */
package com.auto.learning.ui.my.messagelist;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.MessAgeDeatilModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MessageListPresenter extends BasePresenterImpl<MessageListContract.View> implements MessageListContract.Presenter {

    private int pageIndex = 0;

    /**
     * Set by init; stays 0 if init is never called.
     */
    private int notifyType;

    @Override
    public void init(int notifyType) {
        this.notifyType = notifyType;
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getData();
    }

    @Override
    public void loadMoreData() {
        pageIndex++;
        getData();
    }

    private void getData() {
        ApiManager.getInstance().getService().getMessAgeDetail(pageIndex, 2, notifyType)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<MessAgeDeatilModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(ArrayList<MessAgeDeatilModel> data) {
                        // Example: page 2 returning 4 rows appends them and, as 4 is under 10,
                        // ends paging; page 1 returning 10 rows appends them and leaves paging
                        // open.
                        if (data != null && (data.size() > 0 || pageIndex == 0)) {
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addData(data);
                            if(data.size() < 10) {
                                getView().noMoreData();
                            }
                        } else {
                            // A null page or an empty later page also ends paging. An empty page
                            // 0 goes above and clears the rows shown.
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException exception) {
                        // A failed load-more steps the index back so the next attempt asks for the
                        // same page again; for example, page 3 failing drops it to 2, and the next
                        // load-more requests 3 once more.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(exception);
                    }
                });
    }
}
