/*
 * Pairs the book-type activity with its presenter. The presenter fetches the types and hands them
 * back through showBookType.
 */
package com.auto.learning.ui.booktype;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BookTypeModel;

import java.util.ArrayList;

public class BookTypeContract {
    interface View extends BaseView {
        void showBookType(ArrayList<BookTypeModel> bookTypeModels);
    }

    interface Presenter extends BasePresenter<View> {
        void getBookType();
    }
}
