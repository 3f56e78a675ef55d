/*
 * Declares the search view callbacks the presenter uses to send results, errors and liked books,
 * plus the presenter calls. setKey goes before searchKey, as in SearchActivity.search.
 */
package com.auto.learning.ui.search;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SearchResultModel;
import com.auto.learning.net.retrofit.UIException;

import java.util.List;

public class SearchContract {

    interface View extends BaseView {
        /**
         * refresh carries the init flag of the search, telling each tab whether to replace or
         * append.
         */
        void addSearchResult(String key,SearchResultModel searchResultModel,boolean refresh);
        @Override
        void showError(UIException e);
        void addLikeBook(List<BookModel> bookModels);
    }


    interface Presenter extends BasePresenter<View> {
        void searchKey(boolean init);
        void getUserLikeGuess();
        void setKey(String key);
    }
}
