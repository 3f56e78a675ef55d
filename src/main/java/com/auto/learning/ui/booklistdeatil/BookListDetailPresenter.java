/*
 * Drives a book-list detail screen. init stores the passed model and its id. refreshData fetches
 * the list's info and rebuilds the header rows, and loadMoreData fetches the books.
 * getBookListInfo clears the view, adds description, spacer and group-header rows, records the
 * header's index in detailPosition, and may then chain into getBookListDetail. The isFirst flag is
 * shared by both requests so the marker row goes before only the first batch of books after each
 * rebuild. collectOrCancelBookList toggles the follow state and keeps the cached follow flag and
 * favor count in step with the server.
 */
package com.auto.learning.ui.booklistdeatil;

import android.content.res.Resources;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.CommonDesBinder;
import com.auto.learning.adapter.viewbinder.CourseBinder;
import com.auto.learning.adapter.viewbinder.EmptyLineBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.drakeet.multitype.Items;

/**
 * 书单详情 presenter层
 */
public class BookListDetailPresenter extends BasePresenterImpl<BookListDetailContract.View> implements BookListDetailContract.Presenter {

    /**
     * Replaced by the server copy on each successful info fetch; the follow toggle and the book
     * tagging read from it.
     */
    private BookListModel bookListModel;
    /**
     * Taken from the view's context in init, so init must run before any callback builds rows.
     */
    private Resources resources;


    /**
     * Fixed at init; every request in this presenter is keyed by it.
     */
    private int bookListId;

    /**
     * Set before a follow request and cleared in both its success and failure callbacks, so a
     * second tap during a request does nothing.
     */
    private boolean isCollectIng = false;//正在收藏中

    public int infoPosition = 0;//简介等信息的位置
    /**
     * Index of the group header row in the item list, recomputed on each info load as the number
     * of rows before it: 6 when three description blocks and three spacers precede it, 2
     * otherwise.
     */
    public int detailPosition = 1;//专辑列表的位置
    /**
     * Sent with each detail request and stamped onto every returned book.
     */
    public int orderBy = 1;//排序方式，在1和2之间切换，默认1

    /**
     * Reset to true when the info rows are rebuilt and cleared once the marker row is appended, so
     * that row is added at most once per rebuild.
     */
    boolean isFirst = true;//是否是首次上拉加载

    /**
     * Must be called before refreshData, since the requests use bookListId and the row builders
     * use resources.
     */
    @Override
    public void init(BookListModel bookListModel) {
        this.bookListModel = bookListModel;
        this.bookListId = bookListModel.getListId();

        resources = getView().getContext().getResources();
    }

    @Override
    public void refreshData() {
        // A refresh starts with the info request; the book request follows from its success
        // callback when the check at the end of that callback passes.
        getBookListInfo();
    }

    @Override
    public void loadMoreData() {
        getBookListDetail();
    }


    /**
     * 获取书单信息
     */
    public void getBookListInfo() {
        ApiManager.getInstance().getService().getBookListInfo(bookListId)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BookListModel>() {

                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BookListModel data) {
                        // Overwrites the model given to init, so later checks (marker row, follow
                        // toggle) use the server's values.
                        bookListModel = data;
                        getView().showBookList(data);

                        Items items = new Items();
                        // When getIsExtraCharge() is 2, three titled blocks (intro, buy notice,
                        // suitable people) are shown, each followed by a spacer of height 7;
                        // otherwise only an untitled intro and one spacer.
                        if (bookListModel.getIsExtraCharge() == 2) {
                            CommonDesBinder.DesModel desModel = new CommonDesBinder.DesModel(resources.getString(R.string.course_detail_info), data.getIntro());
                            items.add(desModel);
                            EmptyLineBinder.EmptyModel emptyModel = new EmptyLineBinder.EmptyModel();
                            emptyModel.setHeight(7);
                            items.add(emptyModel);

                            desModel = new CommonDesBinder.DesModel(resources.getString(R.string.course_buy_notic), data.getBuyNotice());
                            items.add(desModel);
                            emptyModel = new EmptyLineBinder.EmptyModel();
                            emptyModel.setHeight(7);
                            items.add(emptyModel);

                            desModel = new CommonDesBinder.DesModel(resources.getString(R.string.course_fit_people), data.getSuitObj());
                            items.add(desModel);
                            emptyModel = new EmptyLineBinder.EmptyModel();
                            emptyModel.setHeight(7);

                            items.add(emptyModel);

                            // Read before the header is added, so it equals the header's index: 6
                            // in this branch.
                            detailPosition = items.size();
                            HomeGroupHeaderBinder.UIHomeGroupHeaderModel groupHeaderModel = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                            groupHeaderModel.setTitle(resources.getString(R.string.course_detail_book));
                            groupHeaderModel.setLeftImgId(R.drawable.ic_change_order);
                            items.add(groupHeaderModel);

                            // Course rows are built only when getIsSubscribe() is not 2, using the
                            // first element of each string array as the title; an empty array
                            // would make str[0] throw.
                            if (data.getIsSubscribe() != 2 && data.getCourseList() != null) {
                                for (String[] str : data.getCourseList()) {
                                    CourseBinder.CourseModel courseModel = new CourseBinder.CourseModel();
                                    courseModel.setTitle(str[0]);
                                    items.add(courseModel);
                                }
                            }
                        } else {
                            CommonDesBinder.DesModel desModel = new CommonDesBinder.DesModel("", data.getIntro());
                            items.add(desModel);
                            EmptyLineBinder.EmptyModel emptyModel = new EmptyLineBinder.EmptyModel();
                            emptyModel.setHeight(7);
                            items.add(emptyModel);

                            // In this branch the header lands at index 2.
                            detailPosition = items.size();
                            HomeGroupHeaderBinder.UIHomeGroupHeaderModel groupHeaderModel = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                            groupHeaderModel.setTitle(resources.getString(R.string.booklist_detail_book));
                            groupHeaderModel.setLeftImgId(R.drawable.ic_change_order);
                            items.add(groupHeaderModel);
                        }

                        // Clearing before adding makes a refresh replace the old rows instead of
                        // appending to them.
                        getView().clearData();
                        isFirst = true;
                        getView().addData(items);

                        // Books are requested at once in every case except getIsExtraCharge()
                        // equal to 2 with getIsSubscribe() not equal to 2; then only the course
                        // rows show until loadMoreData runs.
                        if (data.getIsExtraCharge() != 2 || (data.getIsExtraCharge() == 2 && data.getIsSubscribe() == 2)) {
                            getBookListDetail();
                        }

                    }

                    @Override
                    public void onFail(UIException error) {
                        getView().showError(error);
                    }
                });
    }

    public void resetOrder() {
        // Flips between 1 and 2 (1 becomes 2, 2 becomes 1); the new order applies from the next
        // detail request.
        orderBy = orderBy == 2 ? 1 : 2;
    }

    /**
     * 获取书单详情
     */
    public void getBookListDetail() {
        // The second argument is fixed at 1; only orderBy changes between calls.
        ApiManager.getInstance().getService().getBookListDetail(bookListId, 1, orderBy)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<BookModel>>() {

                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ArrayList<BookModel> data) {
                        // The integer 1 is added as a marker row ahead of the first batch after a
                        // rebuild, and only for these two flag combinations of the current model.
                        if (isFirst && ((bookListModel.getIsExtraCharge() != 2 && bookListModel.getCanBuy() != 1)
                                || (bookListModel.getIsExtraCharge() == 2 && bookListModel.getIsSubscribe() == 2))) {
                            Items items = new Items();
                            items.add(1);
                            getView().addData(items);
                            isFirst = false;
                        }

                        // Each book is given the whole batch as its play list, plus the list id
                        // and the order used for this fetch.
                        for (BookModel model : data) {
                            model.setPlayListBooks(data);
                            model.setListId(bookListModel.getListId());
                            model.setOrderBy(orderBy);
                        }
                        getView().addBooks(data);
                    }

                    @Override
                    public void onFail(UIException error) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * 收藏或者是取消收藏
     */
    @Override
    public void collectOrCancelBookList() {
        // Does nothing before a model is set or while an earlier toggle is still pending.
        if (bookListModel == null || isCollectIng)
            return;

        isCollectIng = true;
        // 2 is the value the add path writes on success, so 2 leads to removal and any other value
        // to adding.
        if (bookListModel.getIsFollow() == 2) {
            //取消
            ApiManager.getInstance().getService().deleteFollowBookList(String.valueOf(bookListId))
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {

                        @Override
                        public void onStart(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ResultData data) {
                            // Local state changes only after the server confirms; the favor count
                            // drops by one, e.g. from 10 to 9.
                            bookListModel.setIsFollow(1);
                            bookListModel.setFavorNum(bookListModel.getFavorNum() - 1);
                            getView().collectOrCancelBookListSuccess(false);
                            isCollectIng = false;
                        }

                        @Override
                        public void onFail(UIException error) {
                            getView().showError(error);
                            // Cleared on failure as well, so the guard cannot stay set after an
                            // error.
                            isCollectIng = false;
                        }
                    });
        } else {
            //收藏
            ApiManager.getInstance().getService().addFollowBookList(bookListId)
                    .compose(ApiManager.schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {

                        @Override
                        public void onStart(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ResultData data) {
                            // Mirror of the removal path: the follow flag becomes 2, the count
                            // rises by one, and the view is told true.
                            bookListModel.setIsFollow(2);
                            bookListModel.setFavorNum(bookListModel.getFavorNum() + 1);
                            getView().collectOrCancelBookListSuccess(true);
                            isCollectIng = false;
                        }

                        @Override
                        public void onFail(UIException error) {
                            getView().showError(error);
                            isCollectIng = false;
                        }
                    });
        }

    }
}
