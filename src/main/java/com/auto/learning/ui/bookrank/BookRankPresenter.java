/*
 * Pages through one book ranking. refreshData resets pageIndex to 0 and loadMoreData increments
 * it; both send the same request with the stored rank type. Books come from the first entry of the
 * response's listenBook list. Page 0 replaces the view's rows and later pages append; fewer than
 * 10 books or an empty result ends paging. On failure the page index is rolled back so the next
 * load-more asks for the same page again.
 */
package com.auto.learning.ui.bookrank;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.HomeSecondModel;
import com.auto.learning.net.model.RankListModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 书单排行presenter层
 */
public class BookRankPresenter extends BasePresenterImpl<BookRankContract.View> implements BookRankContract.Presenter {
    private int pageIndex = 0;
    /**
     * Set by initRankType, which must run before the first refresh.
     */
    private int rankTYpe;

    @Override
    public void initRankType(int rankType){
        this.rankTYpe = rankType;
    }

    @Override
    public void loadMoreData() {
        pageIndex++;
        getData();
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getData();
    }

    private void getData() {
        // The first argument is fixed at 3; only the page and rank type vary.
        ApiManager.getInstance().getService().getHomeSecondModel(3, pageIndex,rankTYpe)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<HomeSecondModel>() {

                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HomeSecondModel data) {
                        ArrayList<BookModel> books = null;
                        if (data.getListenBook() != null && data.getListenBook().getList() != null && data.getListenBook().getList().size() > 0) {
                            // Only the first rank entry is read, and it is cast to RankListModel.
                            books = ((RankListModel) data.getListenBook().getList().get(0)).getBookList();
                        }else {
                            getView().noMoreData();
                        }

                        if (books != null && books.size() > 0) {
                            for (BookModel model : books) {
                                model.setPlayListBooks(books);
                            }
                            // Clearing only on page 0 makes a refresh replace rows and a load-more
                            // append them.
                            if (pageIndex == 0) {
                                getView().clearData();
                            }

                            getView().addData(books);
                            // A short page, e.g. 7 books, is taken as the last; a page of exactly
                            // 10 still allows another request, which may come back empty.
                            if(books.size() < 10) {
                                getView().noMoreData();
                            }

                        } else {
                            getView().noMoreData();
                        }

                    }

                    @Override
                    public void onFail(UIException error) {
                        // After a failed load of page 3, pageIndex goes back to 2, so the next
                        // load-more asks for page 3 again; a failed refresh leaves it at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(error);
                    }
                });
    }
}
