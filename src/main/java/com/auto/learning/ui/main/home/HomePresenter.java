/*
 * Loads the home screen's data over the network and turns each response into a flat list of
 * adapter items that it hands to the view. initData resets the paging counter and fires four
 * independent requests: banners, link icons, hot searches and the first content section. Each
 * later loadMoreData call advances loadDataIndex to pick the second section, then the third, then
 * guess-you-like for every call after that. Every request goes through ApiManager's service with
 * its schedulers transformer, and each success callback pushes its result to the view through
 * getView(). loadDataIndex is the only state shared between callbacks: the paged requests
 * decrement it on failure so that the next loadMoreData repeats the same step.
 */
package com.auto.learning.ui.main.home;

import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.HomeBookRankBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.adapter.viewbinder.HomeHotSpotBookBinder;
import com.auto.learning.adapter.viewbinder.HomeHozScrollViewBinder;
import com.auto.learning.adapter.viewbinder.HomeSubItemBookListBinder;
import com.auto.learning.adapter.viewbinder.HomeSubItemCourseBinder;
import com.auto.learning.adapter.viewbinder.HomeSubItemFMBinder;
import com.auto.learning.adapter.viewbinder.HomeSubItemSerialBinder;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.net.model.HomeFirstModel;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.net.model.HomeSecondModel;
import com.auto.learning.net.model.HomeThirdModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * Presenter that builds the home page in stages. The first stage is requested on init, and each
 * following stage is requested on a load-more call. Every stage is converted into header,
 * horizontal-scroll, rank and plain book items before it reaches the view.
 */
public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Paging step last requested: 0 after initData, 1 for the second section, 2 for the third, and
     * 3 or more for guess-you-like. It is incremented before the request is sent and decremented
     * by the paged failure handlers, so after a failure it points back at the previous step.
     */
    private int loadDataIndex = 0;

    @Override
    public void initData() {
        // Resetting here makes the next loadMoreData start again at the second section after a
        // refresh. None of the four calls below waits for the others, and each result reaches the
        // view through its own callback.
        loadDataIndex = 0;
        getBanners();
        getHomeLinks();
        getHotSearch();
        getHomeFirstModel();
    }



    @Override
    public void loadMoreData() {
        // Trace: the first call moves 0 to 1 and loads the second section. The second call moves 1
        // to 2 and loads the third. The third call and every later one give 3 or more and load
        // guess-you-like. If the second section fails, its handler returns the counter to 0, so
        // the next call lands on 1 again.
        loadDataIndex++;
        if (loadDataIndex == 1) {
            getHomeSecondModel();
        } else if (loadDataIndex == 2) {
            getHomeThirdModel();
        } else if (loadDataIndex >= 3) {
            getUserLikeGuess();
        }
    }

    /**
     * 获取轮播图
     *
     */
    private void getBanners() {
        // Errors are ignored here, and whatever the service returns, including null, is passed to
        // the view unchanged.
        ApiManager.getInstance().getService().getBanners().compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<ArrayList<BannerModel>>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(ArrayList<BannerModel> bannerModels) {
                getView().showBanners(bannerModels);
            }

            @Override
            public void onFail(UIException e) {
            }
        });
    }

    /**
     * 获取首页图标
     */
    private void getHomeLinks() {
        ApiManager.getInstance().getService().getHomeLinks().compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<List<HomeLinkModel>>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(List<HomeLinkModel> homeLinkModels) {
                // A null response shows nothing. Otherwise at most nine server links are kept and
                // a local "more" entry is appended: 12 links become 9 plus "more", and 4 links
                // become 4 plus "more".
                if(homeLinkModels != null){
                    if(homeLinkModels.size() > 9){
                        // subList is a view backed by the original list, so the add below goes
                        // through it into the underlying list.
                        homeLinkModels = homeLinkModels.subList(0, 9);
                    }
                    // The appended entry gets id -999 and a local drawable instead of server data,
                    // which sets it apart from the fetched links.
                    HomeLinkModel more = new HomeLinkModel();
                    more.setId(-999);
                    more.setImgId(R.drawable.ic_home_link_more);
                    more.setName(getView().getContext().getString(R.string.more));
                    homeLinkModels.add(more);
                    getView().showHomeLinks(homeLinkModels);
                }
            }

            @Override
            public void onFail(UIException e) {
            }
        });
    }

    /**
     * 获取热搜
     */
    private void getHotSearch() {
        ApiManager.getInstance().getService().getHotSearch().compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<ArrayList<String>>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(ArrayList<String> hotSearchs) {
                // Null results are dropped; failures are ignored entirely.
                if (hotSearchs != null) {
                    getView().showHotSearchs(hotSearchs);
                }
            }

            @Override
            public void onFail(UIException e) {
            }
        });
    }

    /**
     * 获取首页第一部分数据
     */
    private void getHomeFirstModel() {
        // On success, items are built in a fixed order: VIP entries, then the "today update"
        // header with one book, then the "recent update" header with a horizontal scroll of the
        // remaining new books, then the FM header with a scroll of three-book columns.
        ApiManager.getInstance().getService().getHomeFirstModel(0, 0).compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<HomeFirstModel>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(HomeFirstModel homeFirstModel) {
                Items items = new Items();
                if (homeFirstModel.getVip()!= null && homeFirstModel.getVip().getList() != null) {
                    // VIP entries go into the list as they are, without a header.
                    items.addAll(homeFirstModel.getVip().getList());
                }
                // The first new book is taken out as a single featured card. Its header shows only
                // the part of effectTime before the first space, followed by two spaces and the
                // update label. A null or empty effectTime leaves that label empty.
                if (homeFirstModel.getNewBook() != null && homeFirstModel.getNewBook().getList() != null && homeFirstModel.getNewBook().getList().size() > 0) {
                    HomeGroupHeaderBinder.UIHomeGroupHeaderModel newBook = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                    int index = 0;
                    String str = homeFirstModel.getNewBook().getList().get(index).getEffectTime();
                    String timeStr = "";
                    if (!TextUtils.isEmpty(str)) {
                        if (str.contains(" ")) {
                            str = str.split(" ")[0];
                        }
                        timeStr = str + "  " + getView().getContext().getResources().getString(R.string.update);
                    }
                    newBook.setHasMore(false);
                    newBook.setMoreString(timeStr);
                    newBook.setTitle(getView().getContext().getResources().getString(R.string.today_update));
                    items.add(newBook);
                    items.add(homeFirstModel.getNewBook().getList().get(index));
                    // Removing the featured book means the next block shows only the rest. With a
                    // one-book list, the next block's size check fails and no "recent update" row
                    // appears.
                    homeFirstModel.getNewBook().getList().remove(index);
                }
                if(homeFirstModel.getNewBook() != null){
                    if(homeFirstModel.getNewBook().getList() != null && homeFirstModel.getNewBook().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel newBooks = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        newBooks.setMoreString(getView().getContext().getString(R.string.show_all));
                        newBooks.setTitle(getView().getContext().getResources().getString(R.string.recent_update));
                        // The section index set on headers matches the request stage: 1 here, 2 in
                        // the second section and 3 in the third.
                        newBooks.setHomeModelIndex(1);
                        newBooks.setBookType(homeFirstModel.getNewBook().getBooktype());
                        items.add(newBooks);
                        HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                        for (BookModel book : homeFirstModel.getNewBook().getList()) {
                            // Every book receives the same whole-list reference as its play list.
                            // This list already excludes the featured book removed above.
                            book.setPlayListBooks(homeFirstModel.getNewBook().getList());
                        }
                        hozScroll.getItems().addAll(homeFirstModel.getNewBook().getList());
                        items.add(hozScroll);
                    }
                }
                if(homeFirstModel.getLuDuFM() != null){
                    if(homeFirstModel.getLuDuFM().getList() != null && homeFirstModel.getLuDuFM().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel luduFm = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        luduFm.setMoreString(getView().getContext().getString(R.string.show_all));
                        luduFm.setTitle(getView().getContext().getResources().getString(R.string.ludu_fm));
                        luduFm.setHomeModelIndex(1);
                        luduFm.setBookType(homeFirstModel.getLuDuFM().getBooktype());
                        // The FM header carries a fixed link model instead of relying only on the
                        // book type set above.
                        HomeLinkModel link = new HomeLinkModel();
                        link.setId(43);
                        link.setListType(0);
                        luduFm.setHomeLinkModel(link);
                        items.add(luduFm);
                        HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                        HomeSubItemFMBinder.UIHomeSubItemFMModel uiHomeSubItemFMModel = null;
                        List<HomeSubItemFMBinder.UIHomeSubItemFMModel> fmModels = new ArrayList<>();
                        // 每三本书组成一列
                        for (int i = 0; i < homeFirstModel.getLuDuFM().getList().size(); i++) {
                            // Each FM book is given the full FM list as its play list before being
                            // grouped.
                            BookModel book = homeFirstModel.getLuDuFM().getList().get(i);
                            book.setPlayListBooks(homeFirstModel.getLuDuFM().getList());
                            // Indices 0, 3, 6, … start a new column; indices 2, 5, 8, … and the last index close it.
                            if(i % 3 == 0){
                                // Trace with 7 books: columns are [0,1,2], [3,4,5] and [6]. The
                                // last one is closed by the i == size - 1 check even though it
                                // holds only one book.
                                uiHomeSubItemFMModel = new HomeSubItemFMBinder.UIHomeSubItemFMModel();
                            }
                            // The column is never null here, because index 0 always creates the
                            // first one.
                            uiHomeSubItemFMModel.addBook(book);
                            if(i % 3 == 2 || i == homeFirstModel.getLuDuFM().getList().size() - 1){
                                fmModels.add(uiHomeSubItemFMModel);
                            }
                        }
                        // The horizontal scroll holds the column models, not the books, so each
                        // scroll cell shows up to three books.
                        hozScroll.getItems().addAll(fmModels);
                        hozScroll.setBackColor(R.color.white);
                        hozScroll.setMarginEnd(true);
                        items.add(hozScroll);
                    }
                }
                // Only this first-section handler calls refreData, and it does so before adding
                // its items; the paged sections later only call addHomeRecycleItemBean.
                getView().refreData();
                getView().addHomeRecycleItemBean(items);
            }

            @Override
            public void onFail(UIException e) {
                // loadDataIndex is left alone because initData set it to 0 without incrementing
                // it.
                getView().showError(e);
            }
        });
    }
    /**
     * 获取首页第二部分数据
     */
    private void getHomeSecondModel() {
        // Up to six sections are built in this order: recommended, listening rank, featured book
        // lists, serials, courses and recent hot spots. Each section appears only when its list is
        // non-null and non-empty, and an absent section adds nothing, not even its header.
        ApiManager.getInstance().getService().getHomeSecondModel(0, 0, 0).compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<HomeSecondModel>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(HomeSecondModel homeSecondModel) {
                Items items = new Items();
                if(homeSecondModel.getRecommendBook() != null){
                    if(homeSecondModel.getRecommendBook().getList() != null && homeSecondModel.getRecommendBook().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel recommend = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        recommend.setBookType(homeSecondModel.getRecommendBook().getBooktype());
                        recommend.setHomeModelIndex(2);
                        recommend.setMoreString(getView().getContext().getString(R.string.show_all));
                        recommend.setTitle(getView().getContext().getResources().getString(R.string.chose_recomment));
                        items.add(recommend);
                        HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                        for (BookModel book : homeSecondModel.getRecommendBook().getList()) {
                            // As in the first section, each recommended book shares the whole
                            // recommended list as its play list.
                            book.setPlayListBooks(homeSecondModel.getRecommendBook().getList());
                        }
                        hozScroll.getItems().addAll(homeSecondModel.getRecommendBook().getList());
                        items.add(hozScroll);
                    }
                }
                if(homeSecondModel.getListenBook() != null){
                    if(homeSecondModel.getListenBook().getList() != null && homeSecondModel.getListenBook().getList().size() > 0){
                        // The rank header sets neither a section index nor a "show all" string,
                        // unlike the other headers here.
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel listen = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        listen.setBookType(homeSecondModel.getListenBook().getBooktype());
                        listen.setTitle(getView().getContext().getResources().getString(R.string.listen_rank));
                        items.add(listen);
                        HomeBookRankBinder.UIHomeBookRankModel bookRankModel = new HomeBookRankBinder.UIHomeBookRankModel();
                        // All ranked books go into a single rank model rather than a horizontal
                        // scroll.
                        bookRankModel.getList().addAll(homeSecondModel.getListenBook().getList());
                        items.add(bookRankModel);
                    }
                }
                if(homeSecondModel.getFeaturedBook() != null){
                    if(homeSecondModel.getFeaturedBook().getList() != null && homeSecondModel.getFeaturedBook().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel bookList = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        // The featured, serial and course headers each carry a link model with id
                        // -2. They differ only in list type: 2 here, 4 for serials and 3 for
                        // courses.
                        HomeLinkModel linkModel = new HomeLinkModel();
                        linkModel.setId(-2);
                        linkModel.setListType(2);
                        bookList.setHomeLinkModel(linkModel);
                        bookList.setMoreString(getView().getContext().getString(R.string.show_all));
                        bookList.setTitle(getView().getContext().getResources().getString(R.string.chose_booklist));
                        items.add(bookList);
                        HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                        List<HomeSubItemBookListBinder.UIHomeSubItemBookListModel> bookListModels = new ArrayList<>();
                        for (BookListModel book : homeSecondModel.getFeaturedBook().getList()) {
                            // Each book list is wrapped in its own sub-item model so the scroll
                            // can render it with the book-list binder.
                            HomeSubItemBookListBinder.UIHomeSubItemBookListModel bookListModel = new HomeSubItemBookListBinder.UIHomeSubItemBookListModel();
                            bookListModel.setBookListModel(book);
                            bookListModels.add(bookListModel);
                        }
                        hozScroll.getItems().addAll(bookListModels);
                        items.add(hozScroll);
                    }
                }
                if(homeSecondModel.getSerialsBook() != null){
                    if(homeSecondModel.getSerialsBook().getList() != null && homeSecondModel.getSerialsBook().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel serial = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        HomeLinkModel linkModel = new HomeLinkModel();
                        linkModel.setId(-2);
                        linkModel.setListType(4);
                        serial.setHomeLinkModel(linkModel);
                        serial.setMoreString(getView().getContext().getString(R.string.show_all));
                        serial.setTitle(getView().getContext().getResources().getString(R.string.book_serial));
                        items.add(serial);
                        HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                        List<HomeSubItemSerialBinder.UIHomeSubItemSerialModel> serialModels = new ArrayList<>();
                        for (BookListModel book : homeSecondModel.getSerialsBook().getList()) {
                            // Serials are wrapped the same way, but with the serial binder's
                            // model.
                            HomeSubItemSerialBinder.UIHomeSubItemSerialModel serialModel = new HomeSubItemSerialBinder.UIHomeSubItemSerialModel();
                            serialModel.setBookListModel(book);
                            serialModels.add(serialModel);
                        }
                        hozScroll.getItems().addAll(serialModels);
                        items.add(hozScroll);
                    }
                }
                if(homeSecondModel.getTeacherLectureBook() != null){
                    if(homeSecondModel.getTeacherLectureBook().getList() != null && homeSecondModel.getTeacherLectureBook().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel course = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        HomeLinkModel linkModel = new HomeLinkModel();
                        linkModel.setId(-2);
                        linkModel.setListType(3);
                        course.setHomeLinkModel(linkModel);
                        course.setMoreString(getView().getContext().getString(R.string.show_all));
                        course.setTitle(getView().getContext().getResources().getString(R.string.course_room));
                        // Only the course header gets a subtitle.
                        course.setSubTitle(getView().getContext().getResources().getString(R.string.alon_pay));
                        items.add(course);
                        HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                        List<HomeSubItemCourseBinder.UIHomeSubItemCourseModel> courseModels = new ArrayList<>();
                        for (BookListModel book : homeSecondModel.getTeacherLectureBook().getList()) {
                            HomeSubItemCourseBinder.UIHomeSubItemCourseModel uiHomeSubItemCourseModel = new HomeSubItemCourseBinder.UIHomeSubItemCourseModel();
                            uiHomeSubItemCourseModel.setBookListModel(book);
                            courseModels.add(uiHomeSubItemCourseModel);
                        }
                        hozScroll.getItems().addAll(courseModels);
                        items.add(hozScroll);
                    }
                }
                if(homeSecondModel.getFocusBook() != null){
                    if(homeSecondModel.getFocusBook().getList() != null && homeSecondModel.getFocusBook().getList().size() > 0){
                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel recentHotSpot = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                        recentHotSpot.setBookType(homeSecondModel.getFocusBook().getBooktype());
                        recentHotSpot.setHomeModelIndex(2);
                        recentHotSpot.setMoreString(getView().getContext().getString(R.string.show_all));
                        recentHotSpot.setTitle(getView().getContext().getResources().getString(R.string.recent_hot_spot));
                        items.add(recentHotSpot);
                        // Hot-spot books become separate vertical rows, one wrapper per book,
                        // placed directly after their header. No play list is set on them.
                        for (BookModel book : homeSecondModel.getFocusBook().getList()) {
                            HomeHotSpotBookBinder.UIHomeHotSpotBookModel hotSpotBookModel = new HomeHotSpotBookBinder.UIHomeHotSpotBookModel();
                            hotSpotBookModel.setBookModel(book);
                            items.add(hotSpotBookModel);
                        }
                    }
                }
                // If every section is empty, an empty Items is still passed to the view.
                getView().addHomeRecycleItemBean(items);
            }

            @Override
            public void onFail(UIException e) {
                getView().showError(e);
                // Stepping back to 0 makes the next loadMoreData increment to 1 and request the
                // second section again.
                loadDataIndex--;
            }
        });
    }

    /**
     * 获取首页第三部分数据
     */
    private void getHomeThirdModel(){
        // On success, this adds the anchor row, then one header plus book rows for each selection
        // category, with advertisements placed between categories.
        ApiManager.getInstance().getService().getHomeThirdModel(0, 0, "")
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<HomeThirdModel>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HomeThirdModel homeThirdModel) {
                        Items items = new Items();
                        if(homeThirdModel.getAnchor() != null ) {
                            if(homeThirdModel.getAnchor().getList() != null && homeThirdModel.getAnchor().getList().size() > 0){
                                HomeGroupHeaderBinder.UIHomeGroupHeaderModel anchor = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                                anchor.setBookType(homeThirdModel.getAnchor().getBooktype());
                                anchor.setHomeModelIndex(3);
                                anchor.setTitle(getView().getContext().getString(R.string.hot_anchor));
                                anchor.setMoreString(getView().getContext().getString(R.string.show_all));
                                // The third-section headers use a white background resource.
                                anchor.setBackGroudResourceId(R.color.white);
                                items.add(anchor);
                                HomeHozScrollViewBinder.UIHomeHozScrollModel hozScroll = new HomeHozScrollViewBinder.UIHomeHozScrollModel();
                                // Anchor entries go into the horizontal scroll as they are, with
                                // no wrapper and no play list.
                                hozScroll.getItems().addAll(homeThirdModel.getAnchor().getList());
                                items.add(hozScroll);
                            }
                        }
                        if (homeThirdModel.getSelectionBook() != null) {
                            if (homeThirdModel.getSelectionBook().getList() != null && homeThirdModel.getSelectionBook().getList().size() > 0) {
                                for (int i = 0; i < homeThirdModel.getSelectionBook().getList().size(); i++) {
                                    // 每三个分类前插入一条广告
                                    if(i != 0 && i % 3 == 0 && homeThirdModel.getAdvertisement() != null && homeThirdModel.getAdvertisement().getList() != null && homeThirdModel.getAdvertisement().getList().size() > 0){
                                        // remove(0) consumes the ad list, so each ad is placed at
                                        // most once and then the ads run out. Trace: with 8
                                        // categories and 2 ads, ads go before categories 3 and 6.
                                        // With only 1 ad, nothing goes before category 6.
                                        items.add(homeThirdModel.getAdvertisement().getList().remove(0));
                                    }
                                    BookOptionModel bookOptionModel = homeThirdModel.getSelectionBook().getList().get(i);
                                    // The ad check above runs before this one, so an ad can still
                                    // sit before a category that is skipped here for having no
                                    // books.
                                    if(bookOptionModel.getBookSearchList() != null && bookOptionModel.getBookSearchList().size() > 0){
                                        HomeGroupHeaderBinder.UIHomeGroupHeaderModel course = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                                        HomeLinkModel linkModel = new HomeLinkModel();
                                        // The header's link model copies the category's type id,
                                        // list type and type name.
                                        linkModel.setId(bookOptionModel.getTypeId());
                                        linkModel.setListType(bookOptionModel.getListType());
                                        linkModel.setName(bookOptionModel.getTypeName());
                                        course.setHomeLinkModel(linkModel);
                                        course.setMoreString(getView().getContext().getString(R.string.show_all));
                                        course.setTitle(bookOptionModel.getTypeName());
                                        course.setBackGroudResourceId(R.color.white);
                                        items.add(course);
                                        for (BookModel book : bookOptionModel.getBookSearchList()) {
                                            // Each book shares its category's list as its play
                                            // list.
                                            book.setPlayListBooks(bookOptionModel.getBookSearchList());
                                        }
                                        // Category books are added as individual rows right after
                                        // their header, not inside a horizontal scroll.
                                        items.addAll(bookOptionModel.getBookSearchList());
                                    }
                                }
                            }
                        }
                        getView().addHomeRecycleItemBean(items);
                    }

                    @Override
                    public void onFail(UIException e) {
                        getView().showError(e);
                        // Stepping back to 1 makes the next loadMoreData request the third section
                        // again.
                        loadDataIndex--;
                    }
                });
    }

    /**
     * 用户猜你喜欢
     */
    private void getUserLikeGuess(){
        // Fetches guess-you-like books. After the third section, every later loadMoreData call
        // reaches this request.
        ApiManager.getInstance().getService().getUserLikeGuess().compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<List<BookModel>>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(List<BookModel> list) {
                Items items = new Items();
                // On a null or empty list nothing is added and noMoreData is not called, so the
                // next loadMoreData requests this list again.
                if(list != null && list.size() > 0){
                    HomeGroupHeaderBinder.UIHomeGroupHeaderModel guessLike = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
                    guessLike.setTitle(getView().getContext().getString(R.string.guess_like));
                    items.add(guessLike);
                    for (BookModel book : list) {
                        // Every guessed book shares the full guessed list as its play list.
                        book.setPlayListBooks(list);
                    }
                    items.addAll(list);
                    getView().addHomeRecycleItemBean(items);
                    // Called only after a non-empty list has been added.
                    getView().noMoreData();
                }
            }

            @Override
            public void onFail(UIException e) {
                getView().showError(e);
                // Trace: a failure at 3 drops the counter to 2, and the next call raises it to 3
                // and requests guess-you-like again. From higher values the counter stays at 3 or
                // more, so the same request repeats.
                loadDataIndex--;
            }
        });
    }
}
