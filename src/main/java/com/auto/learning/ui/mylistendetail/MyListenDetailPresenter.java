/*
 * Backs the "my listening" detail list by choosing a data source from the content type set in
 * init. Types 0 and 4 read local downloads from DownManger, while types 1, 2 and 3 request
 * purchases, listen history or favourites from the server through ApiManager. refreshData resets
 * the page index to 0 and loadMoreData advances it; both then go through getData to the matching
 * loader. Server handlers clear the view on page 0, append the page, and signal the end when a
 * page has fewer than 10 items; on failure they step the index back. init should run before the
 * first refresh, since every loader reads the fields it sets. Deletes go either to the local
 * download manager or to unfollow requests, depending on the same content type.
 */
package com.auto.learning.ui.mylistendetail;

import com.auto.learning.download.DownManger;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyListenDetailPresenter extends BasePresenterImpl<MyListenDetailContract.View> implements MyListenDetailContract.Presenter {

    /**
     * 1 selects single books and any other value selects book lists, both for loading and for
     * which server endpoint is called.
     */
    private int bookType;
    /**
     * Chooses the branch in getData, deleteBooks and deleteBookLists; a value outside 0 to 4 makes
     * getData do nothing.
     */
    private int contentType;
    /**
     * Zero-based page, shared by every loader; the response callbacks read this field when the
     * reply arrives rather than capturing it when the request is sent.
     */
    private int pageIndex = 0;
    /**
     * 0 means all downloaded books; any other value limits downloads to that list.
     */
    private int listId = 0;

    @Override
    public void init(int contentType, int bookType, int listId) {
        this.contentType = contentType;
        this.bookType = bookType;
        this.listId = listId;
    }

    @Override
    public void loadMoreData() {
        // Advanced before the request so the loader asks for the next page; each server failure
        // handler undoes this step.
        pageIndex++;
        getData();
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        getData();
    }

    /**
     * Download (0) and pocket-bag (4) content share the local loader; purchases, history and
     * favourites each have their own request.
     */
    private void getData() {
        switch (contentType) {
            case 0://下载

                getDownLoadBook(listId);
                break;
            case 1://购买记录
                getBuyRecord();
                break;
            case 2://收听记录
                getListenRecord();

                break;
            case 3://收藏
                getCollect();
                break;
            case 4://口袋书包
                getDownLoadBook(listId);
                break;
        }

    }

    /**
     * Local downloads are not paged: the whole set is handed to the view in one call, then
     * noMoreData is always signalled, even when the manager returns null.
     */
    public void getDownLoadBook(int listId) {
        if (bookType == 1) {//单本
            List<BookModel> downLoadBooks = new ArrayList<>();
            if (listId == 0) {

                // The empty list created above is always replaced by one of these two lookups.
                downLoadBooks = DownManger.get().getDownLoadBooks();
            } else {
                downLoadBooks = DownManger.get().getDownLoadBooksByListId(listId);
            }

            if (downLoadBooks != null) {

                if (pageIndex == 0) {
                    getView().clearData();
                }
                for (BookModel bookModel : downLoadBooks
                ) {
                    // Every book receives the full downloaded list as its play list.
                    bookModel.setPlayListBooks(downLoadBooks);
                }
                getView().addBookModel(downLoadBooks);
            }
            getView().noMoreData();
        } else {
            // For book lists, listId is ignored and all downloaded lists are shown.
            List<BookListModel> downLoadBookLists = DownManger.get().getDownLoadBookLists();
            if (downLoadBookLists != null) {
                if (pageIndex == 0) {
                    getView().clearData();
                }
                getView().addBookListModel(downLoadBookLists);
                getView().noMoreData();
            } else {
                getView().noMoreData();
            }


        }
    }

    /**
     * Downloads and the pocket bag delete locally and report success at once. Favourites go
     * through a server request. Purchases and history have no case, so nothing happens for them.
     */
    @Override
    public void deleteBooks(List<BookModel> bookModels) {
        switch (contentType) {
            case 0: //下载
            case 4: //口袋书包
                DownManger.get().deleteBooks(bookModels);
                getView().deleteBookSuccess(bookModels);
                break;

            case 3: //收藏
                deleteFollowBook(bookModels);
                break;
        }
    }

    /**
     * Only downloads and favourites are handled here; for any other content type, including the
     * pocket bag, the call does nothing.
     */
    @Override
    public void deleteBookLists(List<BookListModel> bookListModels) {
        switch (contentType) {
            case 0: //下载
                DownManger.get().delectBookList(bookListModels);
                getView().deleteBookListSuccess(bookListModels);
                break;
            case 3: //收藏
                deleteFollowBookList(bookListModels);
                break;
        }
    }


    /**
     * 删除收藏的单本
     */
    private void deleteFollowBook(List<BookModel> bookModels) {
        getView().showLoading();
        // Builds a comma-separated id string with a trailing comma; for example, books 5 and 9
        // give "5,9,".
        String targetIds = "";
        for (BookModel bookModel : bookModels
        ) {
            targetIds = targetIds + bookModel.getBookId();
            targetIds = targetIds + ",";
        }


        ApiManager.getInstance().getService().deleteFollowBook(targetIds)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {

                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(ResultData response) {
                        // Reports the list passed in as deleted without inspecting the response
                        // body.
                        getView().deleteBookSuccess(bookModels);
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().hideLoading();
                        getView().showError(e);
                    }
                });
    }

    /**
     * 删除收藏的书单
     */
    private void deleteFollowBookList(List<BookListModel> bookListModels) {
        getView().showLoading();
        String targetIds = "";
        for (BookListModel bookModel : bookListModels
        ) {
            // Uses the list id, not a book id, for each entry.
            targetIds = targetIds + bookModel.getListId();
            targetIds = targetIds + ",";
        }
        ApiManager.getInstance().getService().deleteFollowBookList(targetIds)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {

                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(ResultData response) {
                        // As with single books, success echoes the caller's list back to the view.
                        getView().deleteBookListSuccess(bookListModels);
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().hideLoading();
                        getView().showError(e);
                    }
                });
    }

    /**
     * 购买列表
     */
    private void getBuyRecord() {
        // The server is asked for pages of 10, and bookType is sent along with the page.
        if (bookType == 1) {//单本
            ApiManager.getInstance().getService().getBuyBooks(bookType, pageIndex, 10)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ArrayList<BookModel>>() {

                        @Override
                        public void onStart(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(ArrayList<BookModel> response) {

                            // Page size is 10. A page shorter than 10 ends paging, for example 7
                            // results add 7 items and then stop. An empty page 0 clears the list;
                            // a null page or an empty later page ends paging without clearing it.
                            if (response != null && (response.size() > 0 || pageIndex == 0)) {
                                if (pageIndex == 0) {
                                    getView().clearData();
                                }
                                for (BookModel bookModel : response
                                ) {
                                    // Each book gets only the current page as its play list, not
                                    // the pages loaded before it.
                                    bookModel.setPlayListBooks(response);
                                }
                                getView().addBookModel(response);
                                if (response.size() < 10) {
                                    getView().noMoreData();
                                }
                            } else {
                                getView().noMoreData();
                            }
                        }

                        @Override
                        public void onFail(UIException e) {
                            // Rolling back keeps the next loadMoreData on the page that failed: a
                            // failed move from page 2 to 3 returns to 2, so the next load asks for
                            // 3 again. Page 0 stays at 0.
                            if (pageIndex > 0) pageIndex--;
                            getView().showError(e);
                        }
                    });
        } else {
            // Book-list purchases follow the same clear, append and end-of-data rule as single
            // books.
            ApiManager.getInstance().getService().getBuyBookLists(bookType, pageIndex, 10)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ArrayList<BookListModel>>() {

                        @Override
                        public void onStart(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(ArrayList<BookListModel> response) {

                            if (response != null && (response.size() > 0 || pageIndex == 0)) {
                                if (pageIndex == 0) {
                                    getView().clearData();
                                }
                                getView().addBookListModel(response);
                                if (response.size() < 10) {
                                    getView().noMoreData();
                                }
                            } else {
                                getView().noMoreData();
                            }
                        }

                        @Override
                        public void onFail(UIException e) {
                            if (pageIndex > 0) pageIndex--;
                            getView().showError(e);
                        }
                    });
        }
    }


    /**
     * 收藏夹
     */
    public void getCollect() {
        // Unlike purchases, no bookType is sent; the single-book or list choice is made only by
        // which endpoint is called.
        if (bookType == 1) {//单本
            ApiManager.getInstance().getService().getFollowBooks(pageIndex, 10)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ArrayList<BookModel>>() {

                        @Override
                        public void onStart(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(ArrayList<BookModel> response) {

                            // As with purchases, an empty non-null page still clears the list on
                            // page 0, so a refresh with no favourites empties the view.
                            if (response != null) {
                                if (pageIndex == 0) {
                                    getView().clearData();
                                }
                                for (BookModel bookModel : response
                                ) {
                                    bookModel.setPlayListBooks(response);
                                }
                                getView().addBookModel(response);

                                // An empty later page has size 0, which is less than 10, so it
                                // adds nothing and ends paging.
                                if (response.size() < 10) {
                                    getView().noMoreData();
                                }
                            } else {
                                getView().noMoreData();
                            }
                        }

                        @Override
                        public void onFail(UIException e) {
                            if (pageIndex > 0) pageIndex--;
                            getView().showError(e);
                        }
                    });
        } else {
            // Same rule as single favourites, but the reply is typed as a List rather than an
            // ArrayList.
            ApiManager.getInstance().getService().getFollowBookList(pageIndex, 10)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<List<BookListModel>>() {

                        @Override
                        public void onStart(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(List<BookListModel> response) {

                            if (response != null) {
                                if (pageIndex == 0) {
                                    getView().clearData();
                                }
                                getView().addBookListModel(response);

                                if (response.size() < 10) {
                                    getView().noMoreData();
                                }
                            } else {
                                getView().noMoreData();
                            }
                        }

                        @Override
                        public void onFail(UIException e) {
                            if (pageIndex > 0) pageIndex--;
                            getView().showError(e);
                        }
                    });
        }
    }

    /**
     * 收听记录
     */
    private void getListenRecord() {
        // History has no single-book or list split, so bookType is ignored here; records go to the
        // view through addRecordModel.
        ApiManager.getInstance().getService().getListenHistory(pageIndex, 10)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<RecordModel>>() {

                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(ArrayList<RecordModel> response) {

                        // A null reply, or an empty reply after page 0, ends paging without
                        // touching what is already shown.
                        if (response != null && (response.size() > 0 || pageIndex == 0)) {
                            if (pageIndex == 0) {
                                getView().clearData();
                            }
                            getView().addRecordModel(response);
                            if (response.size() < 10) {
                                getView().noMoreData();
                            }
                        } else {
                            getView().noMoreData();
                        }
                    }

                    @Override
                    public void onFail(UIException e) {
                        // Same rollback as the other loaders, so a retry asks for the same page.
                        if (pageIndex > 0) pageIndex--;
                        getView().showError(e);
                    }
                });
    }
}
