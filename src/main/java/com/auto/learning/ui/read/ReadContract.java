/*
 * Couples a view that shows a loaded book with a presenter that loads it for a given book.
 */
package com.auto.learning.ui.read;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookModel;

public class ReadContract {

    interface View extends BaseView {
        void showReadMode(BookModel bookModel);
    }

    interface Presenter extends BasePresenter<View> {
        void getReadModel(BookModel bookModel);
    }
}
