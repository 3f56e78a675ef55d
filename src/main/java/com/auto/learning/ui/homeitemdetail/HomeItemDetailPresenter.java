/*
 * Loads paged content for one home-screen section and pushes it to the view. It also toggles
 * whether an anchor is followed. init stores which section and book type to query. refreshData and
 * loadMoreData set the shared pageIndex and then call getData, which picks one of three requests
 * by section number. Each success handler clears the view on page 0, appends rows, and calls
 * noMoreData when a page holds fewer than 10 items, while each failure handler steps pageIndex
 * back. Follow changes update the passed AnchorModel in place once the server accepts them.
 */
package com.auto.learning.ui.homeitemdetail;

import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.HomeFirstModel;
import com.auto.learning.net.model.HomeSecondModel;
import com.auto.learning.net.model.HomeThirdModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeItemDetailPresenter extends BasePresenterImpl<HomeItemDetailContract.View> implements HomeItemDetailContract.Presenter {

    private int homeModelIndex;//主页的item类型
    /**
     * Sent unchanged as the first argument of all three list requests.
     */
    private int bookType;
    /**
     * Zero-based page number shared by the three requests; on page 0 the view's current rows are
     * replaced rather than appended to.
     */
    private int pageIndex = 0;
    private ArrayList<BookModel> bookModelList = new ArrayList<>();

    public ArrayList<BookModel> getBookModelList() {
        return bookModelList;
    }

    /**
     * Has to run before refreshData or loadMoreData, because getData picks its request from
     * homeModelIndex; a value other than 1, 2 or 3 makes every load do nothing.
     */
    @Override
    public void init(int homeModelIndex, int bookType) {
        this.homeModelIndex = homeModelIndex;
        this.bookType = bookType;
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getData();
    }

    @Override
    public void followOrCancelAnchor(AnchorModel anchorModel) {
        if (anchorModel != null) {
            // An isFollow of 2 means already followed, the value addFollowAnchor stores on
            // success, so any other value leads to a follow request.
            if (anchorModel.getIsFollow() == 2) {
                deleteFollowAnchor(anchorModel);
            } else {
                addFollowAnchor(anchorModel);
            }
        }
    }

    @Override
    public void loadMoreData() {
        // The page is advanced before the request and onFail steps it back, so after a failed load
        // of page 2 pageIndex is 1 again and the next call asks for page 2 once more.
        pageIndex++;
        getData();
    }

    private void getData() {
        if (homeModelIndex == 1) {
            getFirstModel();
        } else if (homeModelIndex == 2) {
            getSecondModel();
        } else if (homeModelIndex == 3) {
            getThirdModel();
        }
    }

    private void getFirstModel() {
        ApiManager.getInstance().getService().getHomeFirstModel(bookType, pageIndex)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<HomeFirstModel>() {
                    @Override
                    public void onSuccess(HomeFirstModel data) {
                        List<BookModel> bookList = new ArrayList<>();
                        // Only one list is used: the new-book list wins when present, otherwise
                        // the list from getLuDuFM.
                        if (data.getNewBook() != null && data.getNewBook().getList() != null) {
                            bookList = data.getNewBook().getList();
                        } else if (data.getLuDuFM() != null && data.getLuDuFM().getList() != null) {
                            bookList = data.getLuDuFM().getList();
                        }
                        // This returns before clearData, so an empty page 0 leaves the rows
                        // already on screen.
                        if (bookList == null || bookList.size() == 0) {
                            getView().noMoreData();
                            return;
                        }
                        List<BookModel> books = new ArrayList<>();
                        // Clearing happens only once a non-empty page has arrived, so the old rows
                        // stay visible until their replacements are ready.
                        if (pageIndex == 0) {
                            getView().clearData();
                        }
                        for (BookModel bookModel : bookList) {
                            // Each book is given the whole page list as its play list, so all
                            // books from one page share the same list object.
                            bookModel.setPlayListBooks(bookList);
                            books.add(bookModel);
                        }
                        getView().addBook(books);
                        // A short page ends paging: 7 books means no more pages. Exactly 10 leaves
                        // paging open, and the next empty page then ends it through the check
                        // above.
                        if (bookList.size() < 10) {
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        // Undoes the increment made by loadMoreData; on page 0 there is nothing to
                        // undo.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }


    private void getSecondModel() {
        ApiManager.getInstance().getService().getHomeSecondModel(bookType, pageIndex, 0)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<HomeSecondModel>() {
                    @Override
                    public void onSuccess(HomeSecondModel data) {
                        // Recommended books take priority over focus books; null here means
                        // neither list came back.
                        List<BookModel> bookList = null;
                        if (data.getRecommendBook() != null && data.getRecommendBook().getList() != null) {
                            bookList = data.getRecommendBook().getList();
                        } else if (data.getFocusBook() != null && data.getFocusBook().getList() != null) {
                            bookList = data.getFocusBook().getList();
                        }
                        if (bookList != null) {
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            for (BookModel bookModel : bookList) {
                                bookModel.setPlayListBooks(bookList);
                            }
                            // Unlike getFirstModel, the server's list itself is handed to the
                            // view, without being copied into a new list first.
                            getView().addBook(bookList);
                            if (bookList.size() < 10) {
                                getView().noMoreData();
                            }
                        } else {
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    private void getThirdModel() {
        // The third argument is a string, unlike the int page argument, and the end-of-list test
        // below compares against the same 10.
        ApiManager.getInstance().getService().getHomeThirdModel(bookType, pageIndex, "10")
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<HomeThirdModel>() {
                    @Override
                    public void onSuccess(HomeThirdModel data) {
                        if (data.getAnchor() != null && data.getAnchor().getList() != null) {
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            // Anchors are passed on as they arrive, with no play list set up as
                            // for books.
                            getView().addAnchor(data.getAnchor().getList());
                            if (data.getAnchor().getList().size() < 10) {
                                getView().noMoreData();
                            }
                        } else {
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    //收藏主播
    private void addFollowAnchor(AnchorModel anchorModel) {
        ApiManager.getInstance().getService().addFollowAnchor(anchorModel.getId())
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data) {
                        // The anchor object the caller passed is changed in place, marked followed
                        // and its count raised by one, so the view can redraw from it without
                        // reloading.
                        anchorModel.setIsFollow(2);
                        anchorModel.setFollowCount(anchorModel.getFollowCount() + 1);
                        getView().collectOrCancelAnchorSuccess();
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        // On failure the anchor is left untouched.
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    //取消收藏主播
    private void deleteFollowAnchor(AnchorModel anchorModel) {
        ApiManager.getInstance().getService().deleteFollowAnchor(anchorModel.getId())
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data) {
                        // This reverses addFollowAnchor: isFollow goes back to 1 and the count
                        // drops by one.
                        anchorModel.setIsFollow(1);
                        anchorModel.setFollowCount(anchorModel.getFollowCount() - 1);
                        getView().collectOrCancelAnchorSuccess();
                    }

                    @Override
                    public void onFail(UIException uiException) {
                        getView().showError(uiException);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

}
