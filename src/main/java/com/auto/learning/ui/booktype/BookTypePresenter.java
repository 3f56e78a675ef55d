/*
 * Fetches all book types, drops those with ids -4 and -3, and passes the rest to the activity's
 * showBookType.
 */
package com.auto.learning.ui.booktype;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookTypeModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class BookTypePresenter extends BasePresenterImpl<BookTypeContract.View> implements BookTypeContract.Presenter {
    @Override
    public void getBookType() {
        ApiManager.getInstance().getService().getBookType()
                .compose(ApiManager.<ArrayList<BookTypeModel>>schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BookTypeModel>>() {
                    @Override
                    public void onSuccess(ArrayList<BookTypeModel> bookTypeModels) {
                        if(bookTypeModels!=null&&bookTypeModels.size()>0){
                            // Walks backwards so removing an entry does not shift indexes still to
                            // be checked; for example, removing index 5 leaves 0 to 4 in place.
                            for (int i=bookTypeModels.size()-1;i>=0;i--){
                                if(bookTypeModels.get(i).getTypeId()==-4||bookTypeModels.get(i).getTypeId()==-3){
                                    bookTypeModels.remove(i);
                                }
                            }
                        }
                        // A null or empty response is passed on as well, and showBookType then
                        // clears its list.
                        getView().showBookType(bookTypeModels);
                    }

                    @Override
                    public void onFail(UIException e) {

                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }
}
