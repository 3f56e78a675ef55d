/*
 * Fetches a book's read-mode data by book id through ApiManager's service and reports the result
 * to the view. It shows the loading indicator before the request and hides it on both success and
 * failure. On failure it passes the error to the view.
 */
package com.auto.learning.ui.read;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

public class ReadPresenter extends BasePresenterImpl<ReadContract.View>
        implements ReadContract.Presenter {
    @Override
    public void getReadModel(final BookModel bookModel) {
        getView().showLoading();
        ApiManager.getInstance()
                .getService()
                .getBookReadModel(bookModel.getBookId())
                .compose(ApiManager.<BookModel>schedulersTransformer())
                .subscribe(new ResponseObserver<BookModel>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BookModel body) {
                        getView().hideLoading();
                        // Without this flag, ReadActivity.initData stops after the header and
                        // builds no section list.
                        body.setLoadSectionForRead(true);
                        getView().showReadMode(body);
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().hideLoading();
                        getView().showError(e);
                    }
                });
    }
}
