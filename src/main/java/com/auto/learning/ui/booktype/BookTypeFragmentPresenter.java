/*
 * Loads one book type's content page by page. initData picks the source from the type id.
 * refreshData resets to page 0 and loadMoreData moves to the next page, and both go through
 * getData to one of two requests. Each response clears the view on page 0, appends its rows, and
 * reports the end when a page comes back short. A failed load-more rolls the page counter back, so
 * the same page is asked for again.
 */
package com.auto.learning.ui.booktype;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BookTypeModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class BookTypeFragmentPresenter extends BasePresenterImpl<BookTypeFragmentContract.View> implements BookTypeFragmentContract.Presenter {
    /**
     * Zero-based page to request. Each request keeps its own copy so its callbacks can compare it
     * with this field.
     */
    private int pageIndex = 0;
    /**
     * A page shorter than this marks the end; for example, 7 rows means there is no more data.
     */
    private int defPageSize = 10;
    private BookTypeModel bookTypeModel;
    // 2: book lists of the type (type id -2), 3: books of the type
    private int dataFromType;

    @Override
    public void initData(BookTypeModel bookTypeModel) {
        pageIndex = 0;
        this.bookTypeModel = bookTypeModel;
        // With no type, dataFromType is left as it was, which is 0 on a new presenter, so getData
        // sends no request.
        if (bookTypeModel == null) {
            getView().noMoreData();
            return;
        }
        if (bookTypeModel.getTypeId() == -2) {
            dataFromType = 2;
        } else {
            dataFromType = 3;
        }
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

    public void getData() {
        // Values other than 2 and 3 fall through without a request.
        switch (dataFromType) {
            case 2:
                 // Book lists are queried by the type's list type rather than its id, because
                 // these entries share id -2. The last argument is passed as 1.
                 getBookList(bookTypeModel.getListType(), pageIndex, 1);
                break;
            case 3:
                getBookByBookTypeId(bookTypeModel.getTypeId(), pageIndex);
                break;
        }
    }

    public void getBookList(int bookTypeId, final int pageIndex, int orderType) {
        ApiManager.getInstance().getService().getBookList(bookTypeId, pageIndex, orderType)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BookListModel>>() {
                    @Override
                    public void onSuccess(ArrayList<BookListModel> bookListModels) {
                        if (bookListModels != null) {
                            // Clearing only once the first page has arrived keeps the old rows
                            // visible during a refresh. A null response leaves everything
                            // unchanged.
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addBookList(bookListModels);
                            if (bookListModels.size() < defPageSize) {
                                getView().noMoreData();
                            }
                        }
                    }

                    @Override
                    public void onFail(UIException e) {
                        // Rolls back only a failed load-more that is still the latest request. If
                        // page 3 fails while pageIndex is 3, pageIndex returns to 2; if a refresh
                        // has already reset it to 0, it is left alone.
                        if (pageIndex > 0 && BookTypeFragmentPresenter.this.pageIndex == pageIndex) {
                            BookTypeFragmentPresenter.this.pageIndex--;
                        }
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    public void getBookByBookTypeId(int bookTypeId, final int pageIndex) {
        ApiManager.getInstance().getService().getBookByBookTypeId(bookTypeId, pageIndex)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BookModel>>() {
                    @Override
                    public void onSuccess(ArrayList<BookModel> bookModels) {
                        if (bookModels != null) {
                            // Each book gets the whole received page as its play list.
                            for(BookModel b:bookModels) {
                                b.setPlayListBooks(bookModels);
                            }
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addBook(bookModels);
                            if (bookModels.size() < defPageSize) {
                                getView().noMoreData();
                            }
                        }
                    }

                    @Override
                    public void onFail(UIException e) {
                        if (pageIndex > 0 && BookTypeFragmentPresenter.this.pageIndex == pageIndex) {
                            BookTypeFragmentPresenter.this.pageIndex--;
                        }
                        // This branch also hides the loading indicator before showing the error.
                        getView().hideLoading();
                        getView().showError(e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }
}
