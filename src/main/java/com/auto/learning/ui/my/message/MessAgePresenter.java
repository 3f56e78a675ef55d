/*
 * Fetches the message types in one request on refreshData, scheduled through the shared
 * transformer, and pushes the result to the attached view.
 */
package com.auto.learning.ui.my.message;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.MessAgeTypeModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MessAgePresenter extends BasePresenterImpl<MessAgeContract.View> implements MessAgeContract.Presenter {
    @Override
    public void refreshData() {
        ApiManager.getInstance().getService().getMessAge(2)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<MessAgeTypeModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(ArrayList<MessAgeTypeModel> data) {
                        // A non-empty list replaces the rows; a null or empty result leaves the
                        // old rows in place and only stops the spinner and marks the list as
                        // ended.
                        if (data != null && data.size() > 0) {
                            getView().clearData();
                            getView().addData(data);
                        } else {
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException exception) {
                        // The view's showError also stops the spinner and reports the load as not
                        // finished.
                        getView().showError(exception);
                    }
                });
    }
}
