/*
 * Fetches paged search results for a stored keyword and a short list of recommended books, passing
 * each result or error on to the view. setKey must be called before searchKey, which sends the
 * current key with a page index and a page size of 12. pageIndex is the only state shared between
 * calls: a refresh resets it to 0, and each successful load advances it, so a failed page is
 * requested again on the next load.
 */
package com.auto.learning.ui.search;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SearchResultModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {

    private String key;
    /**
     * Next page to request; it changes only when a refresh starts or a page loads successfully.
     */
    private int pageIndex = 0;

    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 根据关键词请求数据
     */
    @Override
    public void searchKey(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        }
        Observable<BaseResponse<SearchResultModel>> observable = ApiManager.getInstance().getService().searchBookBykey(key, pageIndex, 12);
        observable.compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<SearchResultModel>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(SearchResultModel searchResultModel) {
                // For example, a refresh requests page 0 and moves the index to 1 on success, so
                // the next load-more asks for page 1.
                pageIndex++;
                // isRefresh tells the view whether to replace its results or append to them.
                getView().addSearchResult(key, searchResultModel, isRefresh);
            }

            @Override
            public void onFail(UIException uiException) {
                getView().showError(uiException);
            }
        });
    }

    /**
     * 根据用户喜好展示推荐
     */
    @Override
    public void getUserLikeGuess() {
        Observable<BaseResponse<ArrayList<BookModel>>> observable = ApiManager.getInstance().getService().getUserLikeGuess();
        observable.compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<List<BookModel>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<BookModel> bookModels) {

                List<BookModel> userLikeGuess;
                // Keeps at most the first three books; shorter lists and null are passed on
                // unchanged.
                if (bookModels != null && bookModels.size() > 3) {
                    // subList returns a view backed by the server's list, not a copy.
                    userLikeGuess = bookModels.subList(0, 3);
                } else {
                    userLikeGuess = bookModels;
                }

                getView().addLikeBook(userLikeGuess);
            }

            @Override
            public void onFail(UIException uiException) {
                getView().showError(uiException);
            }
        });
    }
}
