/*
 * Loads pages of the user's comments for one comment type and pushes them to the view. pageIndex
 * is the only paging state: refreshData resets it to 0, loadMoreData advances it, and getData
 * sends the current type and index. Each reply uses pageIndex and the row count to decide whether
 * to clear rows, add them and end paging.
 */
package com.auto.learning.ui.my.comment;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CommentPresenter extends BasePresenterImpl<CommentContract.View> implements CommentContract.Presenter {
    /**
     * The default of 1 stays until init is called.
     */
    private int commentType = 1;
    private int pageIndex = 0;

    @Override
    public void init(int commentType) {
        this.commentType = commentType;
    }

    @Override
    public void loadMoreData() {
        // Advanced before the request. onFail steps it back.
        pageIndex++;
        getData();
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getData();
    }

    /**
     * The callbacks read pageIndex when the reply arrives, not the value that was sent, so a
     * refresh made while a load-more is pending changes how that load-more's reply is handled.
     */
    private void getData() {
        ApiManager.getInstance().getService().getUserComment(commentType, pageIndex)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<CommentModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<CommentModel> data) {
                        if (null != data && (data.size() > 0 || pageIndex == 0)) {
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addData(data);
                            // Fewer than 10 rows marks the last page. For example, 10 rows on page
                            // 0 keep paging open, while 7 rows on page 2 are appended and then end
                            // paging.
                            if (data.size() < 10) {
                                getView().noMoreData();
                            }
                        } else {
                            // A null response or an empty later page only ends paging. An empty
                            // page 0 goes above and clears the rows shown.
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        // For example, a failed page 2 leaves pageIndex at 1, so the next
                        // loadMoreData asks for page 2 again. Page 0 stays at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(uiException);
                    }
                });
    }
}
