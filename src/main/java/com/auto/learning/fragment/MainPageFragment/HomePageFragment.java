/*
 * Builds a home screen with a banner carousel as the list header and a vertical list of book
 * sections, filled first from local storage and then from the network. A refresh (on view
 * creation, on swipe, or after login) sends the guess-you-like request and starts a pool-thread
 * read of the stored copies. When that read finishes it posts GET_PAGE_CACHE_SUCCESS, which draws
 * the stored data and then sends every other section request. Each reply arrives as a message on
 * one main-thread handler, which parses the JSON, replaces the matching field list, stores the
 * data, and calls organizeData2 and then notifyUI to rebuild the section list shared with the
 * adapter. Purchase, favourite and course events from named buses patch flags in the held lists,
 * and banner taps open a screen chosen by banner type.
 */
package com.auto.learning.fragment.MainPageFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.VideoPlayActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.booklist.SubscribeCouseActivity;
import com.auto.learning.adapter.newversion.HomePageAdapter;
import com.auto.learning.bean.BannerItem;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.VideoBean;
import com.auto.learning.bean.newversion.HomePageListBean;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.recycle.SpaceItemDecoration;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kevin.loopview.AdLoopView;
import com.kevin.loopview.internal.BaseLoopAdapter;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the banner click listener, attached to the loop view in initView, so taps arrive in
 * onItemClick with the tapped page position.
 */
public class HomePageFragment extends Fragment implements BaseLoopAdapter.OnItemClickListener {


    /**
     * Keys for the raw JSON of each section. A reply handler writes the string under its key, and
     * getPageCache reads it back on the next refresh for every key except the serial one, so
     * renaming a key orphans the stored copy.
     */
    private static final String M_NEW_BOOK_LIST_CACHE = "M_New_Book_List_Cache_1";
    private static final String M_BOOKLIST_CACHE = "M_BookList_Cache_2";
    private static final String M_TOP_BOOK_LIST_CACHE = "M_Top_Book_List_Cache_3";
    private static final String M_KT_BOOKLIST_CACHE = "M_KT_BookList_Cache_4";
    private static final String M_HOT_SALE_LIST_CACHE = "M_Hot_Sale_List_Cache_5";
    private static final String M_SERIAL_BOOK_LIST_CACHE = "M_Serial_BookList_Cache_6";

    /**
     * 获取数据失败
     */
    private static final int GETDATA_FAIL = 2;
    /**
     * 获取数据成功
     */
    private static final int GETDATA_SUCCESS = 1;

    /**
     * 获取新书数据成功
     */
    private static final int NEW_GETDATA_SUCCESS = 3;

    /**
     * Posted by getLoacl with the book id in arg1 and the stored BookBean in obj.
     */
    private static final int CONTINUE_TIP = 5;

    /**
     * Reply to getBeanerList; the handler replaces the banner list and saves it to the database.
     */
    private static final int GET_BANNER_SUCCESS = 10;

    /**
     * Posted by onEventBuySuccess with the bought book id in arg1. An id of 0 makes the handler
     * mark every held book.
     */
    private static final int BUY_SUCCESS = 14;

    /**
     * Reply to getHotBookList (/book-focus); fills hotList.
     */
    private static final int GET_TOP_BOOK_SUCCESS = 15;

    /**
     * Moves the guess-you-like section to its next page; see the handler case for the wrap-around.
     */
    private static final int GUESS_YOU_LIKE_CHANGE = 16;

    /**
     * Posted by getPageCache after all stored lists have been queued for the main thread, whether
     * or not the read succeeded.
     */
    private static final int GET_PAGE_CACHE_SUCCESS = 21;

    /**
     * Reply to getKTList; fills bookKTlist.
     */
    private static final int GET_KT_DATA_SUCCESS = 22;

    /**
     * Reply to getHotSaleList; fills hotSaleList.
     */
    private static final int GET_HOT_SALE_SUCCESS = 23;

    /**
     * Reply to getSerialBookList; fills serialBookList.
     */
    private static final int GET_SERIAL_LIST_SUCCESS = 24;

    /**
     * Carousel inside the header view that initView inflates and adds to the list.
     */
    private AdLoopView ad_loop_view;

    /**
     * Banners in display order. onItemClick indexes this list by page position, so it must hold
     * the same items, in the same order, as the data last given to the loop view.
     */
    private ArrayList<BannerItem> list = new ArrayList<BannerItem>();

    /**
     * The current guess-you-like page, requested with pageIndex.
     */
    private ArrayList<BookBean> bookList = new ArrayList<BookBean>();

    /**
     * Newest books, the first 10 from /book/newest-book.
     */
    private ArrayList<BookBean> newList = new ArrayList<BookBean>();

    /**
     * Books from /book-focus, shown as the section with type id 3.
     */
    private ArrayList<BookBean> hotList = new ArrayList<>();

    /**
     * Book lists from the request whose reply code is 17.
     */
    private ArrayList<BookListBean> booklistbeans = new ArrayList<>();

    /**
     * Book lists from the getKTList request, shown as type id 9; onBuyCouseSuccess marks
     * subscriptions here.
     */
    private ArrayList<BookListBean> bookKTlist = new ArrayList<>();

    /**
     * Hot-sale books, shown as type id 13.
     */
    private ArrayList<BookBean> hotSaleList = new ArrayList<>();

    /**
     * Book lists from the serial request, shown as type id 14.
     */
    private ArrayList<BookListBean> serialBookList = new ArrayList<>();

    /**
     * Page sent to /user-like-guess. It cycles 0 to 4 on GUESS_YOU_LIKE_CHANGE and goes back to 0
     * on every refresh.
     */
    private int pageIndex = 0;

    /**
     * 1 normally and 2 after a guess-page change. notifyUI passes it to the adapter, and
     * GETDATA_SUCCESS resets it to 1 after that redraw.
     */
    private int isMoreChange = 1;

    private WrapRecyclerView listView;
    /**
     * Pull-to-refresh container around the list; its spinner is switched on by initView and
     * loginSuccess and off by the handler.
     */
    private SwipeRefreshLayout swipe_layout;
    /**
     * Created in initView with homePageBeanList and this handler; null before that, which is why
     * notify calls check it.
     */
    private HomePageAdapter adapter;

    /**
     * Kept so initView and loginSuccess can run the same refresh without a swipe.
     */
    SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Bound to the looper of the thread that constructs the fragment. Every reply, every
     * fillOnMainThread runnable and every posted event is processed here one at a time, so the
     * field lists are only changed on this thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the fragment left its activity is dropped: the sections
            // need the activity's resources.
            if (getActivity() == null) {
                return;
            }
            // Any message, including a failure or one this class posts itself, schedules the
            // spinner to stop 600 ms later. The spinner therefore closes soon after the first
            // reply of a refresh, not after the last one.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (swipe_layout != null) {
                        swipe_layout.setRefreshing(false);
                    }
                }
            }, 600);

            switch (msg.what) {
                // Shows whatever getPageCache restored and then sends every network request. Each
                // reply later replaces its restored section, so stored data is visible until fresh
                // data arrives.
                case GET_PAGE_CACHE_SUCCESS:
                    if (list != null && list.size() > 0) {
                        // Each banner becomes a map with the keys the loop view reads. link and
                        // descText stay empty because clicks are resolved from list by position in
                        // onItemClick, not from these maps.
                        ArrayList<Map<String, String>> listBannerData = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < list.size(); i++) {
                            BannerItem bannerItem = list.get(i);
                            Map<String, String> tempMap = new HashMap<>();
                            tempMap.put("id", bannerItem.getId() + "");
                            tempMap.put("imageURL", bannerItem.getBannerImg() + "");
                            tempMap.put("link", "");
                            tempMap.put("descText", "");
                            tempMap.put("type", bannerItem.getType() + "");
                            listBannerData.add(tempMap);
                        }
                        // The first data set goes through setLoopViewPager and later ones through
                        // refreshData.
                        if (ad_loop_view != null && ad_loop_view.getLoopData() == null) {
                            ad_loop_view.setLoopViewPager(listBannerData);
                        } else {
                            ad_loop_view.refreshData(listBannerData);
                        }

                        if (list != null && list.size() > 0) {
                            ad_loop_view.startAutoLoop();
                        }
                    }
                    // Runs before the requests so restored sections appear at once. An empty
                    // restore still leaves the sections from earlier replies, because the field
                    // lists are only replaced when data is present.
                    organizeData2();
                    notifyUI();
                    // The order of these calls does not decide section order: organizeData2 fixes
                    // the order, whatever reply comes first.
                    getBeanerList();
                    getNewBookList();
                    getChooseBookList(0);
                    getHotSaleList();
                    getSerialBookList();
                    getHotBookList();

                    getKTList(0);
                    break;
                case GET_BANNER_SUCCESS:
                    if (msg.obj != null) {
                        String bannerResult = (String) msg.obj;

                        // A reply that parses to null leaves the current banners and carousel
                        // untouched.
                        ArrayList<BannerItem> tempList = new Gson().fromJson(bannerResult, new TypeToken<ArrayList<BannerItem>>() {
                        }.getType());
                        if (list != null && tempList != null) {
                            list.clear();

                            list.addAll(tempList);
                            // Saved so getPageCache can rebuild the banners and their models from
                            // the database on the next refresh.
                            Cache.cacheBanner2Local(tempList);
                            ArrayList<Map<String, String>> listBannerData = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < list.size(); i++) {
                                BannerItem bannerItem = list.get(i);
                                Map<String, String> tempMap = new HashMap<>();
                                tempMap.put("id", bannerItem.getId() + "");
                                tempMap.put("imageURL", bannerItem.getBannerImg() + "");
                                tempMap.put("link", "");
                                tempMap.put("descText", "");
                                tempMap.put("type", bannerItem.getType() + "");
                                listBannerData.add(tempMap);
                            }
                            if (ad_loop_view != null && ad_loop_view.getLoopData() == null) {
                                ad_loop_view.setLoopViewPager(listBannerData);
                            } else {
                                ad_loop_view.refreshData(listBannerData);
                            }

                            if (list != null && list.size() > 0) {
                                ad_loop_view.startAutoLoop();
                            }
                        }
                    }
                    break;
                case BUY_SUCCESS:
                    // With arg1 0, every book model in the banners and sections gets needBuy 1.
                    // Otherwise only matches for that id change: in the banner loop the first
                    // match ends the whole scan, and in the section loop it ends only that
                    // section. For example, if book 42 appears in both the new and top sections,
                    // both copies are updated.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getType() == 1 && list.get(i).getBookModel() != null) {
                                if (msg.arg1 == 0) {
                                    list.get(i).getBookModel().setNeedBuy(1);
                                } else {
                                    if (list.get(i).getBookModel().getBookId() == msg.arg1) {
                                        list.get(i).getBookModel().setNeedBuy(1);
                                        break;
                                    }
                                }

                            }
                        }
                        if (homePageBeanList != null) {
                            for (int i = 0; i < homePageBeanList.size(); i++) {
                                if (homePageBeanList.get(i).getBookBeans() != null) {
                                    for (int k = 0; k < homePageBeanList.get(i).getBookBeans().size(); k++) {
                                        if (msg.arg1 == 0) {
                                            homePageBeanList.get(i).getBookBeans().get(k).setNeedBuy(1);
                                        } else {
                                            if (homePageBeanList.get(i).getBookBeans().get(k).getBookId() == msg.arg1) {
                                                homePageBeanList.get(i).getBookBeans().get(k).setNeedBuy(1);
                                                break;
                                            }

                                        }

                                    }
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The play manager gets the same id, so 0 there also covers every book.
                        MusicPlayManager.getInstance(getActivity()).refreshPlayList(msg.arg1);
                    }
                    break;
                // Reply to getBookListByPageIndex with one guess-you-like page.
                case GETDATA_SUCCESS:
                    if (msg.obj != null) {
                        String result = (String) msg.obj;
                        ArrayList<BookBean> t_bookList = new Gson().fromJson(result, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        if (t_bookList != null) {
                            bookList.clear();
                            bookList.addAll(t_bookList);
                            organizeData2();
                            notifyUI();
                            // The reset comes after notifyUI, so the adapter sees 2 for exactly
                            // the redraw that shows the new page.
                            if (isMoreChange == 2) {
                                isMoreChange = 1;
                            }
                            // Message 11 has no case in this handler; apart from the 600 ms
                            // spinner stop, it has no effect.
                            handler.sendEmptyMessage(11);
                            Cache.cacheBook2Local(t_bookList, true);
                            // Only shown when the host is MainActivity; other hosts just get the
                            // data.
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).showRefreshTips();
                            }
                        }
                    }
                    break;
                case GET_SERIAL_LIST_SUCCESS:
                    if (msg.obj != null) {
                        String serial_list_result = (String) msg.obj;
                        if (serial_list_result != null && !TextUtils.isEmpty(serial_list_result)) {
                            // The raw JSON is stored before parsing, so getPageCache gets exactly
                            // the text the server sent.
                            SharedPreferencesUtils.setParam(getActivity(), M_SERIAL_BOOK_LIST_CACHE, M_SERIAL_BOOK_LIST_CACHE, serial_list_result);
                            ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(serial_list_result, new TypeToken<ArrayList<BookListBean>>() {
                            }.getType());

                            if (book_list_resultList != null) {
                                serialBookList.clear();
                                serialBookList.addAll(book_list_resultList);
                                organizeData2();
                                notifyUI();
                            }
                        }
                    }
                    break;
                case GET_HOT_SALE_SUCCESS:
                    // obj is not null-checked here; TextUtils.isEmpty treats null as empty, so a
                    // null obj is skipped.
                    String hot_sale_result = (String) msg.obj;
                    if (!TextUtils.isEmpty(hot_sale_result)) {
                        SharedPreferencesUtils.setParam(getActivity(), M_HOT_SALE_LIST_CACHE, M_HOT_SALE_LIST_CACHE, hot_sale_result);
                        ArrayList<BookBean> hot_sale_bookList = new Gson().fromJson(hot_sale_result, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        if (hot_sale_bookList != null) {
                            // Stored through the same Cache call as the top list, in addition to
                            // the preference copy.
                            Cache.cacheChoosePageList2Local(hot_sale_bookList);
                            hotSaleList.clear();
                            hotSaleList.addAll(hot_sale_bookList);
                            organizeData2();
                            notifyUI();
                        }
                    }
                    break;
                case GET_KT_DATA_SUCCESS:
                    if (msg.obj != null) {
                        String kt_list_result = (String) msg.obj;
                        if (kt_list_result != null && !TextUtils.isEmpty(kt_list_result)) {
                            SharedPreferencesUtils.setParam(getActivity(), M_KT_BOOKLIST_CACHE, M_KT_BOOKLIST_CACHE, kt_list_result);
                            ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(kt_list_result, new TypeToken<ArrayList<BookListBean>>() {
                            }.getType());

                            if (book_list_resultList != null) {
                                bookKTlist.clear();
                                bookKTlist.addAll(book_list_resultList);
                                organizeData2();
                                notifyUI();
                            }
                        }
                    }
                    break;
                case GETDATA_FAIL:
                    // The spinner stops at once here, earlier than the 600 ms stop scheduled
                    // above.
                    if (swipe_layout != null) {
                        swipe_layout.setRefreshing(false);
                    }
                    // The failure text comes in msg.obj from the request helper.
                    CommonMethod.makeNotice(getActivity(), (String) msg.obj);
                    break;
                case GUESS_YOU_LIKE_CHANGE:
                    // Example: from page 4 the index becomes 5, which is reset to 0, so pages run
                    // 0 to 4 and repeat.
                    pageIndex = pageIndex + 1;
                    if (pageIndex >= 5) {
                        pageIndex = 0;
                    }
                    isMoreChange = 2;
                    // The reply to this request comes back as GETDATA_SUCCESS, while isMoreChange
                    // is still 2.
                    getBookListByPageIndex();
                    // falls through
                case NEW_GETDATA_SUCCESS:
                    // Also reached from GUESS_YOU_LIKE_CHANGE through the fall-through; when that
                    // message has no obj, nothing happens here.
                    if (msg.obj != null) {
                        String new_result = (String) msg.obj;
                        if (!TextUtils.isEmpty(new_result)) {
                            SharedPreferencesUtils.setParam(getActivity(), M_NEW_BOOK_LIST_CACHE, M_NEW_BOOK_LIST_CACHE, new_result);
                            ArrayList<BookBean> new_bookList = new Gson().fromJson(new_result, new TypeToken<ArrayList<BookBean>>() {
                            }.getType());
                            if (new_bookList != null) {
                                newList.clear();
                                newList.addAll(new_bookList);
                                // Stored with 2 as the second argument, in addition to the
                                // preference copy.
                                Cache.cacheNewOrTopBookList2Local(new_bookList, 2);
                                organizeData2();
                                notifyUI();
                            }
                        }
                    }
                    break;
                case GET_TOP_BOOK_SUCCESS:
                    if (msg.obj != null) {
                        String hot_result = (String) msg.obj;
                        if (!TextUtils.isEmpty(hot_result)) {
                            SharedPreferencesUtils.setParam(getActivity(), M_TOP_BOOK_LIST_CACHE, M_TOP_BOOK_LIST_CACHE, hot_result);
                            ArrayList<BookBean> hot_bookList = new Gson().fromJson(hot_result, new TypeToken<ArrayList<BookBean>>() {
                            }.getType());
                            if (hot_bookList != null) {
                                Cache.cacheChoosePageList2Local(hot_bookList);
                                hotList.clear();
                                hotList.addAll(hot_bookList);
                                organizeData2();
                                notifyUI();
                            }
                        }
                    }
                    break;
                // Reply code passed by getChooseBookList for the book-list section.
                case 17:
                    if (msg.obj != null) {
                        String book_list_result = (String) msg.obj;
                        if (book_list_result != null && !TextUtils.isEmpty(book_list_result)) {
                            SharedPreferencesUtils.setParam(getActivity(), M_BOOKLIST_CACHE, M_BOOKLIST_CACHE, book_list_result);
                            ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(book_list_result, new TypeToken<ArrayList<BookListBean>>() {
                            }.getType());

                            if (book_list_resultList != null) {
                                booklistbeans.clear();
                                booklistbeans.addAll(book_list_resultList);
                                organizeData2();
                                notifyUI();
                            }
                        }
                    }
                    break;
                case CONTINUE_TIP:
                    // The bean's face image is passed as a string; a null image becomes the text
                    // "null" through the concatenation.
                    BookBean m_bookBean = (BookBean) msg.obj;
                    if (m_bookBean != null) {
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).showContinueBook(m_bookBean.getFaceImgPlay() + "");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The same instance is handed to the adapter in initView, so organizeData2 must clear and
     * refill it. Assigning a new list would leave the adapter drawing the old one. BUY_SUCCESS
     * also walks it to patch purchase flags.
     */
    private ArrayList<HomePageListBean> homePageBeanList = new ArrayList<>();

    /**
     * Marks only the first book with the id as isRead 2 and returns; later duplicates and
     * non-matching lists stay unchanged.
     */
    private void changePlayStatus(ArrayList<BookBean> list, int bookId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBookId() == bookId) {
                list.get(i).setIsRead(2);
                return;
            }
        }
    }

    /**
     * Null until onCreateView has run initView.
     */
    public WrapRecyclerView getWrapRecyclerView() {
        return listView;
    }

    /**
     * Rebuilds homePageBeanList in a fixed order: new (type 1), book lists (2), hot sale (13),
     * serial (14), top (3), subscription lists (9), guess-you-like (4). A source list that is
     * empty is skipped, so its section disappears. Group names come from getResources, so this
     * must run while the fragment is attached.
     */
    private void organizeData2() {
        homePageBeanList.clear();

        //new book
        if (newList != null && newList.size() > 0) {
            // The list was cleared above and each type id is added at most once, so this lookup
            // finds nothing and a new bean is created on every rebuild; the same holds for each
            // section below.
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 1) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(1);
            newHomePageListBean.setGroupName(getResources().getString(R.string.main_fg_home_page_new));
            if (newHomePageListBean.getBookBeans() == null) {
                newHomePageListBean.setBookBeans(newList);
            } else {
                newHomePageListBean.getBookBeans().clear();
                newHomePageListBean.getBookBeans().addAll(newList);
            }
            homePageBeanList.add(newHomePageListBean);
        }

        //book lists
        if (booklistbeans != null && booklistbeans.size() > 0) {
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 2) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(2);
            newHomePageListBean.setGroupName(getResources().getString(R.string.main_fg_home_page_booklist));
            if (newHomePageListBean.getBooklistbeans() == null) {
                newHomePageListBean.setBooklistbeans(booklistbeans);
            } else {
                newHomePageListBean.getBooklistbeans().clear();
                newHomePageListBean.getBooklistbeans().addAll(booklistbeans);
            }
            homePageBeanList.add(newHomePageListBean);
        }
        //hot sale list
        if (hotSaleList != null && hotSaleList.size() > 0) {
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 13) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(13);
            newHomePageListBean.setGroupName(getResources().getString(R.string.text_hot_sale));
            if (newHomePageListBean.getBookBeans() == null) {
                newHomePageListBean.setBookBeans(hotSaleList);
            } else {
                newHomePageListBean.getBookBeans().clear();
                newHomePageListBean.getBookBeans().addAll(hotSaleList);
            }
            homePageBeanList.add(newHomePageListBean);
        }

        //serial lists
        if (serialBookList != null && serialBookList.size() > 0) {
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 14) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(14);
            newHomePageListBean.setGroupName(getResources().getString(R.string.text_serial_list));
            if (newHomePageListBean.getBooklistbeans() == null) {
                newHomePageListBean.setBooklistbeans(serialBookList);
            } else {
                newHomePageListBean.getBooklistbeans().clear();
                newHomePageListBean.getBooklistbeans().addAll(serialBookList);
            }
            homePageBeanList.add(newHomePageListBean);
        }


        //top list
        if (hotList != null && hotList.size() > 0) {
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 3) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(3);
            newHomePageListBean.setGroupName(getResources().getString(R.string.main_fg_home_page_hot));
            if (newHomePageListBean.getBookBeans() == null) {
                newHomePageListBean.setBookBeans(hotList);
            } else {
                newHomePageListBean.getBookBeans().clear();
                newHomePageListBean.getBookBeans().addAll(hotList);
            }
            homePageBeanList.add(newHomePageListBean);
        }

        //ktList
        if (bookKTlist != null && bookKTlist.size() > 0) {
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 9) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(9);
            newHomePageListBean.setGroupName(getResources().getString(R.string.main_fg_home_page_sub));
            if (newHomePageListBean.getBooklistbeans() == null) {
                newHomePageListBean.setBooklistbeans(bookKTlist);
            } else {
                newHomePageListBean.getBooklistbeans().clear();
                newHomePageListBean.getBooklistbeans().addAll(bookKTlist);
            }
            homePageBeanList.add(newHomePageListBean);
        }

        //like
        if (bookList != null && bookList.size() > 0) {
            HomePageListBean newHomePageListBean = null;
            for (int i = 0; i < homePageBeanList.size(); i++) {
                if (homePageBeanList.get(i).getTypeId() == 4) {
                    newHomePageListBean = homePageBeanList.get(i);
                    break;
                }
            }
            if (newHomePageListBean == null) {
                newHomePageListBean = new HomePageListBean();
            }
            newHomePageListBean.setTypeId(4);
            newHomePageListBean.setGroupName(getResources().getString(R.string.main_fg_home_page_like));
            if (newHomePageListBean.getBookBeans() == null) {
                newHomePageListBean.setBookBeans(bookList);
            } else {
                newHomePageListBean.getBookBeans().clear();
                newHomePageListBean.getBookBeans().addAll(bookList);
            }
            homePageBeanList.add(newHomePageListBean);
        }
    }

    /**
     * Inflates with a null parent, so the root's layout parameters from XML are not applied; the
     * lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_first2, null);
        // Bus registration happens before the view is built; onDestroy undoes it.
        registerEvent();
        initView(view);
        return view;
    }

    public void initView(View view) {
        // Runs before the adapter is created, so the adapter starts from whatever the field lists
        // already hold.
        organizeData2();
        swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A swipe always restarts guess-you-like at page 0 and reloads the stored copies,
                // which then trigger every other request.
                pageIndex = 0;
                getBookListByPageIndex();
                getPageCache();
            }
        });

        listView = (WrapRecyclerView) view.findViewById(R.id.main_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.addItemDecoration(new SpaceItemDecoration(0,50,0,0,getResources().getColor(R.color.main_backgroud_color)));
        // The adapter gets this handler, so messages it sends go through the same switch as the
        // network replies.
        adapter = new HomePageAdapter(getActivity(), homePageBeanList, handler);
        listView.setAdapter(adapter);

        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.fg_first2_top, null);
        ad_loop_view = (AdLoopView) bannerView.findViewById(R.id.ad_loop_view);

        // Needs ad_loop_view and its layout parameters, so it must run after the findViewById
        // above.
        updateBannerHight();

        ad_loop_view.setOnClickListener(this);

        initLoopView();

        listView.addHeaderView(bannerView);
        listView.setTag("1");
        // Preference defaults: continue prompts on when never set, and book id 0 when none is
        // stored. Only a positive id is looked up.
        boolean CONTINUE_PLAY_BEFORE = (boolean) SharedPreferencesUtils.getParam(getActivity(), "continue_play_before", true);
        int c_booKId = (int) SharedPreferencesUtils.getParam(getActivity(), "continuePlay_bookId", 0);
        if (CONTINUE_PLAY_BEFORE) {
            if (c_booKId > 0) {
                getLoacl(c_booKId);
            }
        }

        // The spinner's end offset is 24 dp converted to pixels. For example, on a screen with
        // density 3.0 this gives 72 px.
        swipe_layout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                                .getDisplayMetrics()));

        // Turning the spinner on is posted to run after this setup finishes, while the refresh
        // below starts at once.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
    }

    /**
     * Gives the carousel one placeholder entry with an empty image URL until real banners load,
     * then starts auto-scrolling. A scroll duration of 2000 ms is set afterwards.
     */
    private void initLoopView() {
        {
            ArrayList<Map<String, String>> listBannerData = new ArrayList<Map<String, String>>();
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("id", "-200");
            tempMap.put("imageURL", "");
            tempMap.put("link", "");
            tempMap.put("descText", "");
            tempMap.put("type", "-201");
            listBannerData.add(tempMap);
            if (ad_loop_view != null && ad_loop_view.getLoopData() == null) {
                ad_loop_view.setLoopViewPager(listBannerData);
            } else {
                ad_loop_view.refreshData(listBannerData);
            }

            ad_loop_view.startAutoLoop();
        }

        ad_loop_view.setScrollDuration(2000L);
    }

    /** Replaces the list's items on the main thread, where the adapter reads them. */
    private <T> void fillOnMainThread(final List<T> target, final List<T> items) {
        // The clear and fill run later on the handler's thread, so the pool thread never changes a
        // list the adapter reads. items must not be changed by the caller after this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.clear();
                target.addAll(items);
            }
        });
    }

    /**
     * Reads every cached section and the cached banners on a pool thread and posts each list to
     * the handler, which fills it on the main thread before GET_PAGE_CACHE_SUCCESS arrives. An
     * exception skips the remaining reads, but GET_PAGE_CACHE_SUCCESS is still sent, so the
     * network requests always start.
     */
    public void getPageCache() {
        // All reads run off the main thread. getActivity is called from this thread, so the reads
        // assume the fragment is still attached.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String new_book_list = (String) SharedPreferencesUtils.getParam(getActivity(), M_NEW_BOOK_LIST_CACHE, M_NEW_BOOK_LIST_CACHE, "");
                    if (!TextUtils.isEmpty(new_book_list)) {
                        ArrayList<BookBean> hot_bookList = new Gson().fromJson(new_book_list, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        if (hot_bookList != null) {
                            fillOnMainThread(newList, hot_bookList);
                        }
                    }

                    String bookListCache = (String) SharedPreferencesUtils.getParam(getActivity(), M_BOOKLIST_CACHE, M_BOOKLIST_CACHE, "");
                    if (!TextUtils.isEmpty(bookListCache)) {
                        ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(bookListCache, new TypeToken<ArrayList<BookListBean>>() {
                        }.getType());
                        if (book_list_resultList != null) {
                            fillOnMainThread(booklistbeans, book_list_resultList);
                        }
                    }

                    String bookListKTCache = (String) SharedPreferencesUtils.getParam(getActivity(), M_KT_BOOKLIST_CACHE, M_KT_BOOKLIST_CACHE, "");
                    if (!TextUtils.isEmpty(bookListKTCache)) {
                        ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(bookListKTCache, new TypeToken<ArrayList<BookListBean>>() {
                        }.getType());
                        if (book_list_resultList != null) {
                            fillOnMainThread(bookKTlist, book_list_resultList);
                        }
                    }

                    String hot_book_list = (String) SharedPreferencesUtils.getParam(getActivity(), M_TOP_BOOK_LIST_CACHE, M_TOP_BOOK_LIST_CACHE, "");
                    if (!TextUtils.isEmpty(hot_book_list)) {
                        ArrayList<BookBean> hot_bookList = new Gson().fromJson(hot_book_list, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        if (hot_bookList != null) {
                            fillOnMainThread(hotList, hot_bookList);
                        }
                    }

                    String hot_sale_book_list = (String) SharedPreferencesUtils.getParam(getActivity(), M_HOT_SALE_LIST_CACHE, M_HOT_SALE_LIST_CACHE, "");
                    if (!TextUtils.isEmpty(hot_sale_book_list)) {
                        ArrayList<BookBean> hot_bookList = new Gson().fromJson(hot_sale_book_list, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        if (hot_bookList != null) {
                            fillOnMainThread(hotSaleList, hot_bookList);
                        }
                    }

                    // Banners are read from the database, and each one gets its model attached by
                    // type through single-row queries on the id. Unknown types and missing rows
                    // leave the banner without a model, and onItemClick then ignores taps on it.
                    List<BannerItem> bannerList = StaticReference.mutilDBSupport.getDao(BannerItem.class).queryForAll();
                    if (bannerList != null) {
                        //1 book, 2 video, 3 H5, 4 book list
                        for (int i = 0; i < bannerList.size(); i++) {
                            switch (bannerList.get(i).getType()) {
                                case 1:
                                    // A book banner also gets its SelectionVo rows, loaded by the
                                    // same book id.
                                    BookBean bookBean = (BookBean) StaticReference.mutilDBSupport.getDao(BookBean.class).queryBuilder().where().eq("bookId", bannerList.get(i).getId()).queryForFirst();
                                    if (bookBean != null) {
                                        List<SelectionVo> vo = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookBean.getBookId()).query();
                                        bookBean.setSectionList(vo);
                                        bannerList.get(i).setBookModel(bookBean);
                                    }
                                    break;
                                case 2:
                                    VideoBean videoBean = (VideoBean) StaticReference.mutilDBSupport.getDao(VideoBean.class).queryBuilder().where().eq("id", bannerList.get(i).getId()).queryForFirst();
                                    if (videoBean != null) {
                                        bannerList.get(i).setHofModel(videoBean);
                                    }
                                    break;
                                case 3:
                                    Banner_H5 banner_H5 = (Banner_H5) StaticReference.mutilDBSupport.getDao(Banner_H5.class).queryBuilder().where().eq("id", bannerList.get(i).getId()).queryForFirst();
                                    if (banner_H5 != null) {
                                        bannerList.get(i).setH5Model(banner_H5);
                                    }
                                    break;
                                case 4:
                                    BookListModel bookListModel = (BookListModel) StaticReference.mutilDBSupport.getDao(BookListModel.class).queryBuilder().where().eq("listId", bannerList.get(i).getId()).queryForFirst();
                                    if (bookListModel != null) {
                                        bannerList.get(i).setBookListModel(bookListModel);
                                    }
                                    break;
                            }
                        }
                        // Posted after all section fills, so the banners are replaced last, just
                        // before GET_PAGE_CACHE_SUCCESS.
                        fillOnMainThread(list, bannerList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(GET_PAGE_CACHE_SUCCESS);
            }
        });
    }

    /**
     * Sets the carousel height to two fifths of the screen width, dividing first. For example, a
     * width of 1080 px gives 1080 / 5 = 216, times 2 = 432 px.
     */
    public void updateBannerHight() {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) ad_loop_view.getLayoutParams();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        para.height = (width / 5) * 2;
        ad_loop_view.setLayoutParams(para);
    }

    /**
     * Handles favourite changes from the s_collect_success bus on the main thread.
     */
    @Subscribe
    public void onEventCollect(CollectEvent event) {

        if (bookList != null && bookList.size() > 0) {
            for (int i = 0; i < bookList.size(); i++) {
                if (event.getBookId() == bookList.get(i).getBookId()) {
                    // isFavor becomes 2 when collected and 1 otherwise. Every match in the guess,
                    // new and top lists is updated; other sections keep their flag.
                    bookList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
                }
            }
        }

        if (newList != null && newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                if (event.getBookId() == newList.get(i).getBookId()) {
                    newList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
                }
            }
        }
        if (hotList != null && hotList.size() > 0) {
            for (int i = 0; i < hotList.size(); i++) {
                if (event.getBookId() == hotList.get(i).getBookId()) {
                    hotList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
                }
            }
        }

        // Redraws without organizeData2, since the beans were changed in place in lists the
        // sections already hold.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the current isMoreChange before redrawing, so the adapter can tell a guess-page
     * change from a plain update.
     */
    public void notifyUI() {
        if (adapter != null) {
            adapter.setIsGuessLikeRefreshList(isMoreChange);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
    }

    /**
     * Only forwards the id to the handler, so purchase updates are applied in order with the
     * network replies.
     */
    @Subscribe
    public void onEventBuySuccess(BuySuccessEvent buySuccessEvent) {
        handler.obtainMessage(BUY_SUCCESS, buySuccessEvent.getBookId(), 0).sendToTarget();
    }

    /**
     * Handles the Integer posted on the m_buy_course_success bus. The first list with that id is
     * marked isSubscribe 2, and the sections are rebuilt and redrawn.
     */
    @Subscribe
    public void onBuyCouseSuccess(Integer integer) {
        if (bookKTlist == null || bookKTlist.size() <= 0) {
            return;
        }
        for (int i = 0; i < bookKTlist.size(); i++) {
            if (bookKTlist.get(i).getListId() == integer) {
                bookKTlist.get(i).setIsSubscribe(2);
                break;
            }
        }
        organizeData2();
        notifyUI();
    }


    /**
     * Registers on four named buses with the main-thread enforcer. This object has no subscriber
     * for the downloadRefresh bus in this class, so registering there has no visible effect here.
     */
    public void registerEvent() {
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("downloadRefresh", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_course_success", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("downloadRefresh", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_course_success", ThreadEnforcer.MAIN).unregister(this);
    }


    /**
     * Each request method hands the handler a success code and GETDATA_FAIL; the reply comes back
     * as one of those two messages.
     */
    public void getBeanerList() {
        Map<String, String> params = new HashMap<String, String>();
        OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/banner-list", params, handler, GET_BANNER_SUCCESS, GETDATA_FAIL);
    }

    public void getBookListByPageIndex() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the current pageIndex, so callers set the page before calling.
        params.put("pageIndex", String.valueOf(pageIndex));
        OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/user-like-guess", params, handler, GETDATA_SUCCESS, GETDATA_FAIL);
    }

    public void getNewBookList() {
        Map<String, String> params = new HashMap<String, String>();
        // Asks for the first page of 10.
        params.put("pageIndex", String.valueOf(0));
        params.put("pageSize", String.valueOf(10));
        OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/book/newest-book", params, handler, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
    }

    public void getHotBookList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", String.valueOf(0));
        params.put("pageSize", String.valueOf(10));
        OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/book-focus", params, handler, GET_TOP_BOOK_SUCCESS, GETDATA_FAIL);
    }

    public void getChooseBookList(int index) {
        // The index argument is not sent; the call always asks for page 0 with 2 as the third
        // argument. getKTList and getSerialBookList use the same helper with -2 and -3 and their
        // own reply codes, which is how the handler tells the three replies apart.
        HttpRequestHelper.getChooseBookList(getActivity(), 0, 2, handler, 17, GETDATA_FAIL);
    }

    public void getKTList(int index) {
        HttpRequestHelper.getChooseBookList(getActivity(), 0, -2, handler, GET_KT_DATA_SUCCESS, GETDATA_FAIL);
    }

    public void getSerialBookList() {
        HttpRequestHelper.getChooseBookList(getActivity(), 0, -3, handler, GET_SERIAL_LIST_SUCCESS, GETDATA_FAIL);
    }

    public void getHotSaleList() {
        HttpRequestHelper.getHotSaleList(getActivity(), 0, handler, GET_HOT_SALE_SUCCESS, GETDATA_FAIL);
    }

    /**
     * Looks up the stored book off the main thread and posts CONTINUE_TIP only on a hit, so a miss
     * shows nothing.
     */
    public void getLoacl(final int bookId) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                BookBean bean = Cache.getPlayCacheContinueBook(bookId);
                if (bean != null) {
                    handler.obtainMessage(CONTINUE_TIP, bookId, 0, bean).sendToTarget();
                }
            }
        });
    }

    /**
     * Refreshes the play list for the new login, then runs a full home refresh. Nothing is
     * reloaded if initView has not yet set listener.
     */
    public void loginSuccess() {
        MusicPlayManager.getInstance(getActivity()).loginRefreshPlayList();
        if (listener != null) {
            swipe_layout.post(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(true);
                }
            });
            listener.onRefresh();
        }
    }

    /**
     * Returns the live banner list that onItemClick reads, not a copy.
     */
    public ArrayList<BannerItem> getList() {
        return list;
    }

    /**
     * Replaces the field that later banner messages and clicks use. The carousel keeps its current
     * data until the next banner update.
     */
    public void setList(ArrayList<BannerItem> list) {
        this.list = list;
    }

    /**
     * Only the next organizeData2 picks up the new list; the section on screen keeps the old one
     * until then.
     */
    public void setBookList(ArrayList<BookBean> bookList) {
        this.bookList = bookList;
    }

    @Override
    public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
        BaiDuMtrContract.addHomePageEvent(getActivity(), "首页-banner图点击");

        // Returns on a null or empty list, or when position is not below the list size.
        if (list == null || (list != null && list.size() > 0 && list.size() <= position) || (list != null && list.size() == 0)) {
            return;
        }
        BannerItem data = list.get(position);
        //1 book, 2 video, 3 H5, 4 book list
        switch (data.getType()) {
            // Book banner: plays a one-item list starting at index 0, and is ignored when the
            // banner has no book model.
            case 1:
                if (list != null && list.size() > 0) {
                    ArrayList<BookBean> arrayList = new ArrayList<>();
                    if (data.getBookModel() == null) {
                        return;
                    }
                    arrayList.add(list.get(position).getBookModel());

                    PlayPrepareTools tool = new PlayPrepareTools(getActivity(), arrayList, arrayList.get(0), 0);
                    tool.play();
                }
                break;
            // Video banner: opens the player with the attached video bean, and is ignored when
            // none is attached.
            case 2:
                if (data.getHofModel() == null) {
                    return;
                }

                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("m_bean", data.getHofModel());
                getActivity().startActivity(intent);
                break;
            case 3:
                // Ignored when the H5 model or its URL is missing or empty.
                if (data.getH5Model() == null || TextUtils.isEmpty(data.getH5Model().getH5())) {
                    return;
                }
                // In the URL, {userId} is replaced by the stored user id, or 0 when none is
                // stored. An isVipInfo of 2 opens the subscription page for a result with request
                // code 559; any other value opens the plain web page with the model's name as
                // title.
                if (data.getH5Model().getIsVipInfo() == 2) {
                    Intent m_intent = new Intent(getActivity(), SubscriptionActivity.class);
                    m_intent.putExtra("url", data.getH5Model().getH5().replace("{userId}", String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", 0))));
                    m_intent.putExtra("h5Model", data.getH5Model());
                    getActivity().startActivityForResult(m_intent, 559);
                } else {
                    Intent intent2 = new Intent(getActivity(), WebActivity.class);
                    intent2.putExtra("url", data.getH5Model().getH5().replace("{userId}", String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", 0))));
                    intent2.putExtra("showtitle", true);
                    intent2.putExtra("title", data.getH5Model().getName() + "");
                    intent2.putExtra("h5_model", data.getH5Model());
                    getActivity().startActivity(intent2);
                }
                break;
            case 4:
                if (data.getBookListModel() == null) {
                    return;
                }
                // Opens the list screen directly unless the list is extra-charged (isExtraCharge
                // 2) and not subscribed (isSubscribe other than 2). For example, a charged list
                // with isSubscribe 1 goes to the subscribe screen instead.
                if ((data.getBookListModel().getIsExtraCharge() == 2 && data.getBookListModel().getIsSubscribe() == 2) || data.getBookListModel().getIsExtraCharge() != 2) {
                    Intent intent1 = new Intent(getActivity(), BookListActivity.class);
                    intent1.putExtra("data", data.getBookListModel());
                    getActivity().startActivity(intent1);
                } else {
                    Intent o_intent = new Intent(getActivity(), SubscribeCouseActivity.class);
                    // The subscribe screen gets a new model carrying only the list id, cover image
                    // and name.
                    BookListModel bookListModel = new BookListModel();
                    bookListModel.setListId(data.getBookListModel().getListId());
                    bookListModel.setFaceImg(data.getBookListModel().getFaceImg() + "");
                    bookListModel.setName(data.getBookListModel().getName() + "");
                    o_intent.putExtra("data", bookListModel);
                    startActivity(o_intent);
                }
                break;
        }
    }
}
