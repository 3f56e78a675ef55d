/*
 * Shows one tab of a collection screen (books, book lists or anchors, picked by the position given
 * to newInstance) in a paged RecyclerView with pull-to-refresh and a load-more footer. getData
 * sends the tab's request through HttpRequestHelper. Every reply comes back as a message to the
 * shared handle, which merges the page into bookList, bookListBeans or anchorList and advances
 * pageIndex. The RecyclerView's tag acts as a load gate: "1" lets the scroll listener start the
 * next page, and "2" blocks it. Tabs 0 and 1 also have a batch-delete mode, entered through
 * PL_DELETE, confirmed by deleteRecord or deleteAlbum and ended by DELETECACHE_SUCCESS.
 */
package com.auto.learning.fragment.CollectPageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.AnchorInfoActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.booklist.SubscribeCouseActivity;
import com.auto.learning.adapter.newversion.DetailPageAdapter;
import com.auto.learning.adapter.newversion.OnRecyclerClickLister;
import com.auto.learning.adapter.newversion.onClickListenr;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.Handle;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.UserViewPopWindow;
import com.auto.learning.view.recycle.DefaultItemTouchHelpCallback;
import com.auto.learning.view.recycle.DefaultItemTouchHelper;
import com.auto.learning.view.recycle.SpaceItemDecoration;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CollectFragment extends Fragment {
    private WrapRecyclerView recyclerView_list;
    SwipeRefreshLayout.OnRefreshListener listener;
    private LinearLayout linear_buttom;
    private RelativeLayout rel_main_view_sort;
    private TextView tv_text_value;
    private RelativeLayout rel_empty;
    private ImageView image_delete;
    private DetailPageAdapter adapter;
    /**
     * Sort type last delivered by BOOKLIST_SORT. It is only passed back to UserViewPopWindow when
     * the sort popup opens, and getData does not send it with any request.
     */
    private int type = 0;
    /**
     * Adapter position of the last visible item, refreshed on every scroll by the layout manager
     * that matches the tab. It is compared with adapter.getItemCount() when scrolling stops, to
     * decide whether to load more.
     */
    private int lastVisibleItem;

    /**
     * Message codes are handed to HttpRequestHelper and UserViewPopWindow so their replies land in
     * the matching case of handle. All of them, including PL_DELETE and the private GETDATA_FAIL,
     * must keep distinct values.
     */
    public static final int DELETECACHE_SUCCESS = 6;

    public static final int GETCACHE_SUCCESS = 4;

    public static final int GET_ALBUM_SUCCESS = 7;

    public static final int GET_FAVOR_ANCHOR_SUCCESS = 8;

    public static final int BOOKLIST_SORT = 3;//排序
    public static final int CANCEL_ANCHOR_FAVOR = 10;//取消关注主播
    public static final int CANCEL_ANCHOR_FAVOR_SUCCESS = 11;//取消收藏主播成功

    public static final int TRANLATE_ANCHOR_PAGE = 12;//跳转到主播页面

    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    /**
     * Filled, trimmed and cleared in place by the handler, which then calls notifyDataSetChanged
     * on the adapter that was built from these same lists in initView.
     */
    public ArrayList<BookBean> bookList = new ArrayList<>();
    public ArrayList<BookListBean> bookListBeans = new ArrayList<>();

    public ArrayList<AnchorBean> anchorList = new ArrayList<>();

    private static final int GETDATA_FAIL = 2;

    /**
     * Set once in initView from the "currentPosition" argument, and every branch in this class
     * keys off it. Values 0, 1 and 2 each have their own request; any other value gets no request
     * and no selection mode.
     */
    private int currentTabPositon = 0;//默认是第一个tab

    private LinearLayout linear_buttom_right;
    private LinearLayout linear_buttom_left;
    private TextView tv_empty;
    /**
     * Central dispatcher: network replies, popup choices and the fragment's own clicks all arrive
     * here as messages, so list changes, footer updates and empty-view checks happen in one place.
     */
    private Handle handle = new Handle(getActivity()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GETCACHE_SUCCESS://获取到缓存数据列表返回成功
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                    String result = (String) msg.obj;
                    if (result != null && !TextUtils.isEmpty(result)) {
                        String content = "";
                        // The reply is a JSON array of books, decoded with a TypeToken so Gson
                        // builds BookBean elements rather than generic maps.
                        ArrayList<BookBean> resultList = new Gson().fromJson(result, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        // The decoded page is handed to Cache.cacheChoosePageList2Local before it
                        // is merged into bookList.
                        Cache.cacheChoosePageList2Local(resultList);
                        // Page 0 means a refresh, so the old rows are dropped first; any later
                        // page is appended after the existing rows.
                        if (pageIndex == 0) {
                            bookList.clear();
                            bookList.addAll(resultList);
                        } else {
                            bookList.addAll(resultList);
                        }
                        // A full page means more may follow. With pageSize 12, a reply of 12 books
                        // sets the tag to "1" and moves pageIndex from 0 to 1. A reply of 7 sets
                        // "2", shows the end-of-data text and hides the footer's button and
                        // progress, so scrolling stops requesting.
                        if (resultList != null && resultList.size() >= pageSize) {
                            recyclerView_list.setTag("1");
                            pageIndex++;
                            lvBtn_more.setVisibility(View.VISIBLE);
                            content = "";
                            lvProductFooterMore.setText(content);
                            recyclerView_list.setFooterVisibility(true);
                        } else {
                            recyclerView_list.setTag("2");
                            content = getResources().getString(R.string.text_hompage_data);
                            lvLinear_more.setVisibility(View.VISIBLE);
                            lvProductFooterMore.setText(content);
                            lvProductFooterProgress.setVisibility(View.GONE);
                            lvBtn_more.setVisibility(View.GONE);
                            recyclerView_list.setFooterVisibility(false);
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                    // Checks the spinner again 500 ms later, so it is stopped even if the
                    // setRefreshing(true) queued with post ran after this message; the null check
                    // covers the runnable firing after the view is gone.
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipe_layout != null && swipe_layout.isRefreshing()) {
                                swipe_layout.setRefreshing(false);
                            }
                        }
                    }, 500);
                    break;
                case GETDATA_FAIL:
                    if (msg.obj != null)
                        CommonMethod.makeNotice(getActivity(), (String) msg.obj);
                    // The tag is reset to "1" when a pull-to-refresh or a load-more failed, so
                    // scrolling can request the page again.
                    if (swipe_layout.isRefreshing()) {
                        recyclerView_list.setTag("1");
                        swipe_layout.setRefreshing(false);
                    } else if ("加载中".equals(lvProductFooterMore.getText().toString())) {
                        recyclerView_list.setTag("1");
                        lvProductFooterMore.setText("");
                        lvProductFooterProgress.setVisibility(View.GONE);
                    }
                    break;
                case PL_DELETE://删除

                    // Selection mode is kept per tab: books use setShowCheckBox and book lists use
                    // setShowAlbumCheckBox. Tab 2 has neither, so PL_DELETE changes nothing there.
                    if (currentTabPositon == 0) {
                        if (adapter != null) {
                            adapter.setShowCheckBox(true);
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            linear_buttom.setVisibility(View.VISIBLE);
                            changeImageStatus();
                        }
                    } else if (currentTabPositon == 1) {
                        if (adapter != null) {
                            adapter.setShowAlbumCheckBox(true);
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            linear_buttom.setVisibility(View.VISIBLE);
                            changeImageStatus();
                        }
                    }
                    break;

                case DELETECACHE_SUCCESS://选择删除返回

                    if (currentTabPositon == 0) {
                        // Tab 0 reads msg.obj as int[] and tab 1 as ArrayList<Integer>. The ints
                        // are boxed into a list so contains can compare them with each row's id.
                        int[] idList = (int[]) msg.obj;
                        ArrayList<Integer> mDeleteList = new ArrayList<>();
                        for (Integer item : idList) {
                            mDeleteList.add(item);
                        }
                        // Removing at i shifts the later rows down, so i-- makes the loop re-check
                        // the same index. With ids [3,5,5,8] and 5 selected, index 1 is removed, i
                        // returns to 1 and finds the second 5, which is also removed, leaving
                        // [3,8].
                        for (int i = 0; i < bookList.size(); i++) {
                            if (mDeleteList.contains(bookList.get(i).getBookId())) {
                                bookList.remove(i);
                                i--;
                            }
                        }
                    } else if (currentTabPositon == 1) {
                        ArrayList<Integer> delBookListId = (ArrayList<Integer>) msg.obj;
                        for (int i = 0; i < bookListBeans.size(); i++) {
                            if (delBookListId.contains(bookListBeans.get(i).getListId())) {
                                bookListBeans.remove(i);
                                i--;
                            }
                        }
                    }
                    // After a delete, selection mode ends: check boxes are hidden, selections
                    // cleared, the bottom bar hidden and the batch-delete icon and label restored.
                    // These are the same steps as the cancel button in initView.
                    if (adapter != null) {
                        if (currentTabPositon == 0) {
                            adapter.setShowCheckBox(false);
                            adapter.removeSelectAll();
                            adapter.notifyDataSetChanged();
                            linear_buttom.setVisibility(View.GONE);
                            image_delete.setImageResource(R.drawable.del_all);
                            tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                            showEmptyView();
                        } else if (currentTabPositon == 1) {
                            adapter.setShowAlbumCheckBox(false);
                            adapter.removeSelectAll();
                            adapter.notifyDataSetChanged();
                            linear_buttom.setVisibility(View.GONE);
                            image_delete.setImageResource(R.drawable.del_all);
                            tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                            showEmptyView();
                        }
                    }

                    break;

                case BOOKLIST_SORT:
                    // arg1 carries the sort type chosen in the popup.
                    type = msg.arg1;
                    swipe_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipe_layout.setRefreshing(true);
                        }
                    });
                    // Runs the same refresh as a pull: pageIndex goes back to 0 and the tab's
                    // request is sent again. The spinner is switched on through post and is
                    // switched off again by the success branch.
                    listener.onRefresh();
                    break;

                case GET_ALBUM_SUCCESS:
                    if (msg.obj != null) {
                        String resultBookList = (String) msg.obj;
                        // Decodes the page of book lists; if the result is null, the lists and the
                        // paging state stay as they were.
                        ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(resultBookList, new TypeToken<ArrayList<BookListBean>>() {
                        }.getType());
                        if (book_list_resultList != null) {
                            if (pageIndex == 0) {
                                bookListBeans.clear();
                                bookListBeans.addAll(book_list_resultList);
                            } else {
                                bookListBeans.addAll(book_list_resultList);
                            }
                            String content = "";
                            // Book-list pages count as full at 10 items. A reply of 10 or more
                            // sets the tag to "1" and advances pageIndex, and anything shorter
                            // ends paging with the end-of-data footer.
                            if (book_list_resultList.size() >= 10) {
                                recyclerView_list.setTag("1");
                                pageIndex++;
                                lvBtn_more.setVisibility(View.VISIBLE);
                                content = "";
                                lvProductFooterMore.setText(content);
                                recyclerView_list.setFooterVisibility(true);
                            } else {
                                recyclerView_list.setTag("2");
                                content = getResources().getString(R.string.text_hompage_data);
                                lvLinear_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText(content);
                                lvProductFooterProgress.setVisibility(View.GONE);
                                lvBtn_more.setVisibility(View.GONE);
                                recyclerView_list.setFooterVisibility(false);
                            }
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        }
                        handle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipe_layout != null && swipe_layout.isRefreshing()) {
                                    swipe_layout.setRefreshing(false);
                                }
                            }
                        }, 500);
                    }
                    break;
                case GET_FAVOR_ANCHOR_SUCCESS:
                    if (msg.obj != null) {
                        String resultBookList = (String) msg.obj;
                        ArrayList<AnchorBean> anchor_list_resultList = new Gson().fromJson(resultBookList, new TypeToken<ArrayList<AnchorBean>>() {
                        }.getType());
                        if (anchor_list_resultList != null) {
                            if (pageIndex == 0) {
                                anchorList.clear();
                                anchorList.addAll(anchor_list_resultList);
                            } else {
                                anchorList.addAll(anchor_list_resultList);
                            }
                            String content = "";
                            // Same full-page rule as for books, using pageSize 12.
                            if (anchor_list_resultList.size() >= pageSize) {
                                recyclerView_list.setTag("1");
                                pageIndex++;
                                lvBtn_more.setVisibility(View.VISIBLE);
                                content = "";
                                lvProductFooterMore.setText(content);
                                recyclerView_list.setFooterVisibility(true);
                            } else {
                                recyclerView_list.setTag("2");
                                content = getResources().getString(R.string.text_hompage_data);
                                lvLinear_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText(content);
                                lvProductFooterProgress.setVisibility(View.GONE);
                                lvBtn_more.setVisibility(View.GONE);
                                recyclerView_list.setFooterVisibility(false);
                            }
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        }
                        handle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipe_layout != null && swipe_layout.isRefreshing()) {
                                    swipe_layout.setRefreshing(false);
                                }
                            }
                        }, 500);
                    }

                    break;
                case CANCEL_ANCHOR_FAVOR:

                    // arg1 indexes anchorList. The anchor's id is sent with the request, and the
                    // reply is routed back as CANCEL_ANCHOR_FAVOR_SUCCESS or GETDATA_FAIL.
                    HttpRequestHelper.anchorCollect(getActivity(), anchorList.get(msg.arg1).getId(), 2, handle, CANCEL_ANCHOR_FAVOR_SUCCESS, GETDATA_FAIL);

                    break;

                case CANCEL_ANCHOR_FAVOR_SUCCESS:

                    if (msg.obj != null) {
                        ResponeResult responeResult = (ResponeResult) msg.obj;
                        if (responeResult != null) {
                            for (int i = 0; i < anchorList.size(); i++) {
                                // The reply's data is compared as text with each anchor id. The
                                // first match is removed and the loop stops, so an id listed twice
                                // loses only one row.
                                if (("" + anchorList.get(i).getId()).equals(responeResult.getData())) {
                                    anchorList.remove(i);
                                    break;
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                case TRANLATE_ANCHOR_PAGE://跳转到主播页面

                    // arg1 indexes anchorList. The whole bean is handed to AnchorInfoActivity
                    // under the key "m_anchor_bean".
                    AnchorBean anchorBean = anchorList.get(msg.arg1);
                    Intent mIntent = new Intent(getActivity(), AnchorInfoActivity.class);
                    mIntent.putExtra("m_anchor_bean", anchorBean);
                    startActivity(mIntent);
                    break;

            }
        }

        ;
    };
    /**
     * Sent by linear_left when the current tab is not yet in selection mode; the handler then
     * shows the check boxes and the bottom bar.
     */
    public static final int PL_DELETE = 5;
    private TextView lvProductFooterMore;
    private ProgressBar lvProductFooterProgress;
    private TextView lvBtn_more;
    private LinearLayout lvLinear_more;
    private View lvProductFooter;

    /**
     * Next page to request. The refresh listener resets it to 0, and it rises by one after each
     * full page.
     */
    private int pageIndex = 0;
    /**
     * Callback for the touch helper set up in initView, where drag and swipe are both turned off.
     * onMove refuses every move, and onMoveFinished only redraws.
     */
    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            return false;
        }


        @Override
        public void onSwiped(int adapterPosition) {

        }

        @Override
        public void onMoveFinished() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Page size for books and anchors: a reply with this many items or more means another page may
     * exist.
     */
    private static final int pageSize = 12;//加载的页容量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView wires every view and already sends the first page request, so registerEvent
        // runs after loading has started.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_page_fragment_layout, null);
        initView(view);
        registerEvent();
        return view;
    }

    /**
     * Sets the left bottom control to match the mode. Outside selection mode it shows the
     * batch-delete icon and label. Inside it, it shows the select-all label, with the checked icon
     * only when every row is selected: 4 books with 4 selected give the checked icon, 4 with 3 do
     * not, and an empty list never does.
     */
    public void changeImageStatus() {
        if (adapter != null) {
            if (currentTabPositon == 0) {
                if (adapter.isShowCheckBox()) {
                    if (bookList != null && bookList.size() > 0 && bookList.size() == adapter.getSelectedIds().size()) {
                        image_delete.setImageResource(R.drawable.icon_all_select_sel);
                    } else {
                        image_delete.setImageResource(R.drawable.icon_all_select_nor);
                    }
                    tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_all));
                } else {
                    image_delete.setImageResource(R.drawable.del_all);
                    tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                }
            } else if (currentTabPositon == 1) {
                if (adapter.isShowAlbumCheckBox()) {
                    if (bookListBeans != null && bookListBeans.size() > 0 && bookListBeans.size() == adapter.getSelectedAlbumIds().size()) {
                        image_delete.setImageResource(R.drawable.icon_all_select_sel);
                    } else {
                        image_delete.setImageResource(R.drawable.icon_all_select_nor);
                    }
                    tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_all));
                } else {
                    image_delete.setImageResource(R.drawable.del_all);
                    tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                }
            } else {
                image_delete.setImageResource(R.drawable.del_all);
                tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
            }
        }
    }

    @Override
    public void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
    }

    /**
     * Shows the empty placeholder when the current tab's list has no rows; each handler branch
     * that changes a list calls this after notifying the adapter.
     */
    private void showEmptyView() {
        if (currentTabPositon == 0) {
            if (bookList != null && bookList.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            } else {
                rel_empty.setVisibility(View.GONE);
            }
        } else if (currentTabPositon == 1) {
            if (bookListBeans != null && bookListBeans.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            } else {
                rel_empty.setVisibility(View.GONE);
            }
        } else if (currentTabPositon == 2) {
            if (anchorList != null && anchorList.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            } else {
                rel_empty.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stores the tab position in the arguments; initView reads it back with a default of 0, so a
     * fragment built without this factory shows the books tab.
     */
    public static Fragment newInstance(int currentPosition) {

        Fragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    SwipeRefreshLayout swipe_layout;
    private LinearLayout linear_left;

    private void initView(View view) {
        // Read first, because the empty text, layout manager, adapter, item decoration and sort
        // bar all depend on the tab.
        currentTabPositon = getArguments().getInt("currentPosition", 0);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        linear_buttom = (LinearLayout) view.findViewById(R.id.linear_buttom);
        rel_empty = (RelativeLayout) view.findViewById(R.id.rel_empty);
        switch (currentTabPositon) {
            case 0://最近阅读的
                tv_empty.setText(getResources().getString(R.string.detail_page_collect_empty));
                break;
            case 1://收藏书单的
                tv_empty.setText(getResources().getString(R.string.detail_page_collect_empty2));
                break;
            case 2://收藏主播
                tv_empty.setText(getResources().getString(R.string.detail_page_collect_empty3));

                break;
        }
        linear_buttom_left = (LinearLayout) view.findViewById(R.id.linear_buttom_left);
        linear_buttom_right = (LinearLayout) view.findViewById(R.id.linear_buttom_right);
        // Cancel leaves selection mode without deleting anything; tab 2 has no selection mode, so
        // nothing happens there.
        linear_buttom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消操作
                if (adapter != null) {
                    if (currentTabPositon == 0) {
                        adapter.setShowCheckBox(false);
                        adapter.removeSelectAll();
                        adapter.notifyDataSetChanged();
                        linear_buttom.setVisibility(View.GONE);

                        image_delete.setImageResource(R.drawable.del_all);
                        tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                        showEmptyView();
                    } else if (currentTabPositon == 1) {
                        adapter.setShowAlbumCheckBox(false);
                        adapter.removeSelectAll();
                        adapter.notifyDataSetChanged();
                        linear_buttom.setVisibility(View.GONE);

                        image_delete.setImageResource(R.drawable.del_all);
                        tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                        showEmptyView();
                    }
                }
            }
        });

        // Sends a delete only when at least one row is selected. The rows leave the local list
        // later, when DELETECACHE_SUCCESS arrives.
        linear_buttom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除操作
                if (currentTabPositon == 0) {
                    if (adapter != null && adapter.getSelectedIds().size() > 0) {
                        deleteRecord(adapter.getSelectedIds());
                    }

                } else if (currentTabPositon == 1) {
                    if (adapter != null && adapter.getSelectedAlbumIds().size() > 0) {
                        deleteAlbum(adapter.getSelectedAlbumIds());
                    }
                }

            }
        });
        rel_main_view_sort = (RelativeLayout) view.findViewById(R.id.rel_main_view);
        tv_text_value = (TextView) view.findViewById(R.id.tv_text_value);
        image_delete = (ImageView) view.findViewById(R.id.image_delete);
        linear_left = (LinearLayout) view.findViewById(R.id.linear_left);
        // Works as a toggle. Outside selection mode it asks the handler to enter it; inside, it
        // calls adapter.cancelSelectAll and refreshes the icon through changeImageStatus. Tab 2
        // ignores the click.
        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTabPositon == 0) {
                    if (!adapter.isShowCheckBox()) {
                        handle.sendEmptyMessage(PL_DELETE);
                    } else {
                        adapter.cancelSelectAll();
                        changeImageStatus();
                    }
                } else if (currentTabPositon == 1) {
                    if (!adapter.isShowAlbumCheckBox()) {
                        handle.sendEmptyMessage(PL_DELETE);
                    } else {
                        adapter.cancelSelectAll();
                        changeImageStatus();
                    }
                }
            }
        });
        swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // The listener is kept in a field so the first load and BOOKLIST_SORT can run the same
        // refresh by calling onRefresh directly.
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                getData();
            }
        });

        recyclerView_list = (WrapRecyclerView) view.findViewById(R.id.recycler_list);
        // Books and anchors use a three-column grid, while book lists use a vertical list.
        // onScrolled reads the last visible position from the matching manager, so both choices
        // must stay in step.
        if (currentTabPositon == 0 || currentTabPositon == 2) {
            recyclerView_list.setLayoutManager(gridLayoutManager = new GridLayoutManager(getActivity(), 3));
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView_list.setLayoutManager(linearLayoutManager);
        }
        adapter = new DetailPageAdapter(getActivity(), bookList, bookListBeans, handle, false, 1, currentTabPositon, null, anchorList, currentTabPositon + 1);
        recyclerView_list.setAdapter(adapter);
        if (currentTabPositon == 0 || currentTabPositon == 2) {
            recyclerView_list.addItemDecoration(new SpaceItemDecoration(CommonMethod.dip2px(getActivity(), 10), 0, CommonMethod.dip2px(getActivity(), 8)).setDoubleFirstDivider(true));
        } else if (currentTabPositon == 1) {
            adapter.setOnRecyclerItemClickLister(new OnRecyclerClickLister() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the book list directly unless it is extra-charge and not subscribed.
                    // isExtraCharge 1 opens BookListActivity, isExtraCharge 2 with isSubscribe 2
                    // also does, and isExtraCharge 2 with isSubscribe 1 opens
                    // SubscribeCouseActivity.
                    if ((bookListBeans.get(position).getIsExtraCharge() == 2 && bookListBeans.get(position).getIsSubscribe() == 2) || bookListBeans.get(position).getIsExtraCharge() != 2) {
                        Intent intent = new Intent(getActivity(), BookListActivity.class);
                        BookListModel bookListModel = new BookListModel();
                        bookListModel.setListId(bookListBeans.get(position).getListId());
                        bookListModel.setName(bookListBeans.get(position).getName());
                        bookListModel.setFaceImg(bookListBeans.get(position).getFaceImg());
                        bookListModel.setIsExtraCharge(bookListBeans.get(position).getIsExtraCharge());
                        // isFollow is set to 2 for every book list opened from here, whatever the
                        // bean itself holds.
                        bookListModel.setIsFollow(2);
                        intent.putExtra("data", bookListModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SubscribeCouseActivity.class);
                        BookListModel bookListModel = new BookListModel();
                        bookListModel.setListId(bookListBeans.get(position).getListId());
                        bookListModel.setFaceImg(bookListBeans.get(position).getFaceImg());
                        bookListModel.setName(bookListBeans.get(position).getName());
                        intent.putExtra("data", bookListModel);
                        startActivity(intent);
                    }
                }
            });
            // Book lists get their own decoration with a divider above the first row, instead of
            // the grid spacing used by the other tabs.
            recyclerView_list.addItemDecoration(new SpaceItemDecoration(20, 20, 0, 0, getResources().getColor(R.color.main_backgroud_color)).setShowFirstTopDivider(true));

        }
        // Attached with drag and swipe both switched off, so rows can neither be moved nor swiped
        // away.
        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(onItemTouchCallbackListener);
        itemTouchHelper.attachToRecyclerView(recyclerView_list);
        itemTouchHelper.setDragEnable(false);
        itemTouchHelper.setSwipeEnable(false);

        // The footer views are looked up before the first load starts, because every success and
        // failure branch of the handler writes to them.
        lvProductFooter = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter
                .findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter
                .findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter
                .findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.
                findViewById(R.id.linear_more);

        recyclerView_list.addFooterView(lvProductFooter);
        adapter.setOnClickListenr(new onClickListenr() {
            @Override
            public void onClik(View view) {

                // The popup gets the handler and the current sort type, so the sort last chosen is
                // the one it starts from.
                new UserViewPopWindow(getActivity(), view, handle, 2, type);
            }
        });
        recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // Load-more starts only when scrolling stops with the last visible position equal
                // to the adapter's item count, the tag is "1" and no pull refresh is running. The
                // tag switches to "2" at once, so later scroll events cannot send the same page
                // twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == adapter.getItemCount()) {
                    if (recyclerView_list.getTag().toString().equals("1")) {
                        if (!swipe_layout.isRefreshing()) {
                            recyclerView_list.setTag("2");
                            lvProductFooterMore.setText("加载中");
                            lvProductFooterProgress.setVisibility(View.VISIBLE);
                            lvLinear_more.setVisibility(View.VISIBLE);
                            lvBtn_more.setVisibility(View.GONE);
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                if (currentTabPositon == 0 || currentTabPositon == 2) {
                    // The grid and linear managers exist only for their tabs, so this branch must
                    // use the same test as the setup above.
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                } else {
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });

        // The spinner is turned on through post so it applies once the view is laid out;
        // listener.onRefresh then sends the page-0 request.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();

        // The sort bar is shown for tabs 0 and 1 and hidden for the anchor tab.
        if (currentTabPositon == 0 || currentTabPositon == 1) {
            rel_main_view_sort.setVisibility(View.VISIBLE);
        } else if (currentTabPositon == 2) {
            rel_main_view_sort.setVisibility(View.GONE);
        }
        // The font replacement runs on the whole inflated tree after every view has been set up.
        TypefaceUtil.getInstance(getActivity()).replaceFont(view);
    }

    /**
     * 注册事件
     */
    public void registerEvent() {
    }

    /**
     * 解除事件
     */
    public void unRegisterEvent() {


    }

    /**
     * 选择删除操作
     */
    public void deleteRecord(ArrayList<Integer> list) {
        // Copies the selected ids into an int[] for cancelCollect; a null or empty list sends
        // nothing. The reply arrives as DELETECACHE_SUCCESS, whose tab-0 branch reads msg.obj as
        // int[].
        if (list != null && list.size() > 0) {
            int[] content = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                content[i] = list.get(i);
            }
            HttpRequestHelper.cancelCollect(getActivity(), DELETECACHE_SUCCESS, 2, handle, content);
        }
    }

    public void deleteAlbum(ArrayList<Integer> albumList) {

        // Sends the selected book-list ids as given. Success comes back as DELETECACHE_SUCCESS,
        // where tab 1 reads msg.obj as an ArrayList<Integer>, and failure as GETDATA_FAIL.
        HttpRequestHelper.collectBookList(getActivity(), albumList, 2, handle, DELETECACHE_SUCCESS, GETDATA_FAIL);
    }

    /**
     * pageIndex is the page to request next. Each tab has its own request and its own success
     * message. Failures for all tabs are reported through GETDATA_FAIL.
     */
    public void getData() {
        // Each request carries pageIndex and the success code for its tab, so the reply reaches
        // the branch that fills that tab's list.
        if (currentTabPositon == 0) {
            HttpRequestHelper.getCollectOrRecordList(getActivity(), pageIndex, handle, 1, GETCACHE_SUCCESS, GETDATA_FAIL);
        } else if (currentTabPositon == 1) {
            HttpRequestHelper.getMyFavorBookList(getActivity(), handle, pageIndex, GET_ALBUM_SUCCESS, GETDATA_FAIL);
        } else if (currentTabPositon == 2) {
            HttpRequestHelper.getMyFavorAnchor(getActivity(), handle, pageIndex, GET_FAVOR_ANCHOR_SUCCESS, GETDATA_FAIL);
        }
    }

    /**
     * 将指定的书标记为已读并刷新收藏页面
     */
    public void refreshWhenBookNumChanged(int bookId) {
        // Only the first book with the matching id is marked; the list is redrawn even when no
        // book matched.
        if (bookList != null) {
            for (int i = 0; i < bookList.size(); i++) {
                if (bookList.get(i).getBookId() == bookId) {
                    bookList.get(i).setIsRead(2); //已读
                    break;
                }
            }
            notifyUI();
        }

    }

    /**
     * Redraws the rows and re-checks the empty view for the current tab; it does nothing until
     * initView has created the adapter.
     */
    public void notifyUI() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showEmptyView();
        }
    }
}
