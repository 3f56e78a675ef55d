/*
 * Fetches history sets and pages of books from the network and pushes the results to the view.
 * Paging state is pageIndex plus setKey: a negative key queries books by type id, and any other
 * key queries by page, type id and set. refreshData resets to page 0 and loadMoreData moves one
 * page on. If a request fails, the index moves back so the same page is asked for next time.
 * Results for page 0 clear the view's list before they are added.
 */
package com.auto.learning.ui.history;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HistoryPresenter extends BasePresenterImpl<HistoryContract.View> implements HistoryContract.Presenter {
    /**
     * Zero-based page number sent with each book request.
     */
    private int pageIndex = 0;
    /**
     * -1 means no set is chosen; the view sets this from the chosen set's key before it refreshes.
     */
    private int setKey = -1;
    private int typeId;

    @Override
    public void init(int typeId) {
        this.typeId = typeId;
        // typeId is stored before the set request, because the book requests that follow the sets
        // read it.
        getHistoryBookSets();
    }

    public void setSetKey(int key) {
        this.setKey = key;
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getBookBySet();
    }

    @Override
    public void loadMoreData() {
        // Incremented before the request so the pageIndex checks in the callback see the page that
        // was asked for.
        pageIndex++;
        getBookBySet();
    }

    @Override
    public void getHistoryBookSets() {
        ApiManager.getInstance().getService().getHistoryBookSets()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<HistoryBookSetsModel>>() {
                    @Override
                    public void onSuccess(ArrayList<HistoryBookSetsModel> sets) {
                        // The view puts an "all" entry first and starts the first refresh from
                        // here.
                        getView().showSets(sets);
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

    @Override
    public void getBookBySet() {
        // Negative keys, including the -1 "all" entry, use the query by type id alone.
        if (setKey < 0) {
            ApiManager.getInstance().getService().getBookByBookTypeId(typeId, pageIndex).compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ArrayList<BookModel>>() {
                        @Override
                        public void onSuccess(ArrayList<BookModel> data) {
                            if (data != null) {
                                for (BookModel model : data) {
                                    // Each book on the page is given the same page list through
                                    // setPlayListBooks.
                                    model.setPlayListBooks(data);
                                }
                                // The list is cleared only for page 0 and only after a non-null
                                // result, so a null result keeps the old rows.
                                if (pageIndex == 0) {
                                    getView().clearBooks();
                                }
                                getView().showBooks(data);
                                // Fewer than 10 rows counts as the last page: a page of 7 ends
                                // load-more, while a full page of 10 lets the next one be
                                // requested.
                                if (data.size() < 10) {
                                    getView().noMoreData();
                                }
                            }
                        }

                        @Override
                        public void onFail(UIException e) {
                            // Undoes the increment from loadMoreData so the next scroll asks for
                            // the same page again; page 0 stays at 0. For example, if page 3 fails
                            // the index goes back to 2, and the next loadMoreData asks for 3
                            // again.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            getView().hideLoading();
                            getView().showError(e);
                        }

                        @Override
                        public void onStart(Disposable d) {

                        }
                    });
        } else {
            ApiManager.getInstance().getService().getBookByHistoryBookSetsId(pageIndex, typeId, setKey)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ArrayList<BookModel>>() {
                        @Override
                        public void onSuccess(ArrayList<BookModel> data) {
                            // A null result leaves both the list and pageIndex as they are.
                            if (data == null) {
                                return;
                            }
                            if (pageIndex == 0) {
                                getView().clearBooks();
                            }
                            for (BookModel model : data) {
                                model.setPlayListBooks(data);
                            }
                            // In the set branch, noMoreData is called after every successful page
                            // whatever its size.
                            getView().noMoreData();
                            getView().showBooks(data);
                        }

                        @Override
                        public void onFail(UIException e) {
                            // Same page rollback as the type-id branch; this path calls showError
                            // without hideLoading.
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
    }
}
