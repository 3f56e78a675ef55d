/*
 * Shows the locally downloaded books in two tabs; a downloaded book is one with a cachetype row of
 * type 1. Tab 0 lists single books that are not in an album, and tab 1 lists the albums that hold
 * downloaded books. Loads run on Pool threads through raw ORMLite queries and hand their lists to
 * handle as messages; handleMessage refills bookList or albumList in place and notifies the shared
 * DetailPageAdapter. Batch delete is a mode: PL_DELETE shows checkboxes, a confirmed delete
 * removes database rows on a pool thread, and DELETECACHE_SUCCESS removes files, leaves the mode
 * and posts an Integer that brings a reload back through onEventRefresh. Bus registration happens
 * in onCreateView and is undone in onDestroy.
 */
package com.auto.learning.fragment.MainPageFragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.adapter.newversion.DetailPageAdapter;
import com.auto.learning.adapter.newversion.OnRecyclerClickLister;
import com.auto.learning.adapter.newversion.onClickListenr;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.TabView;
import com.auto.learning.view.UserViewPopWindow;
import com.auto.learning.view.recycle.DefaultItemTouchHelpCallback;
import com.auto.learning.view.recycle.DefaultItemTouchHelper;
import com.auto.learning.view.recycle.SpaceItemDecoration;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollectFragment extends Fragment {

    /**
     * Message codes for handle. The loaders send GETCACHE_SUCCESS and GET_ALBUM_SUCCESS,
     * deleteRecord sends DELETECACHE_SUCCESS, linear_left sends PL_DELETE, and BOOKLIST_SORT
     * carries a new filter value in arg1. All codes share one switch, so their values must stay
     * distinct.
     */
    public static final int DELETECACHE_SUCCESS = 6;
    public static final int GETCACHE_SUCCESS = 4;
    public static final int PL_DELETE = 5;
    public static final int BOOKLIST_SORT = 3;
    private static final int GETDATA_FAIL = 2;
    public static final int GET_ALBUM_SUCCESS = 7;

    private LinearLayout linear_view;
    private DetailPageAdapter adapter;
    private WrapRecyclerView recyclerView_list;
    UserViewPopWindow userViewPopWindow;
    private ImageView image_delete;
    private ImageView image_test;
    private TextView tv_text_value;
    private LinearLayout linear_left;
    private LinearLayout linear_buttom;
    private LinearLayout linear_buttom_left;
    private LinearLayout linear_buttom_right;
    private RelativeLayout rel_empty;
    private RelativeLayout rel_main_view_sort;
    /**
     * Read-state filter passed to getDownloadListInfo: 0 means no filter, and 1 or 2 keep books
     * whose isRead equals it. BOOKLIST_SORT messages replace it, and it is handed to each
     * UserViewPopWindow as the starting value.
     */
    private int type = 0;
    /**
     * bookList and albumList are refilled in place by handleMessage (clear, then addAll), so the
     * instances handed to the DetailPageAdapter constructor are the ones that change. The item
     * click and drag handlers also index bookList directly by adapter position.
     */
    public ArrayList<BookBean> bookList = new ArrayList<>();
    public ArrayList<BookListBean> bookListBeans = new ArrayList<>();
    private boolean isNeedShowSortView = false;
    int sortViewHeight =0;
    int mCurrentPosition = 0;
    SpaceItemDecoration spaceItemDecoration;
    private ImageView image_px_tips;
    private RelativeLayout rel_px_tip;
    private ArrayList<TabView> tabViews = new ArrayList<>();
    /**
     * Two titles, one per TabView in tabViews. changeTab indexes both with the same i, so their
     * sizes must match.
     */
    private String[] tempTitles ;
    /**
     * 0 selects the single-book tab and 1 the album tab. Many handlers branch on exactly these two
     * values and do nothing for any other.
     */
    private int currentTabPositon = 0;
    private ArrayList<AlbumBean> albumList = new ArrayList<>();
    SwipeRefreshLayout swipe_layout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // initView builds the adapter and starts the first load before registerEvent subscribes.
       // Events delivered through the bus therefore find listener, adapter and views already
       // assigned.
       View  view = LayoutInflater.from(getActivity()).inflate(R.layout.newversion_collect_fragment,null);
        initView(view);
        registerEvent();
        return view;
    }

    /**
     * Null until initView has run.
     */
    public WrapRecyclerView getWrapRecyclerView(){
        return recyclerView_list;
    }

    /**
     * Sets the left bottom icon and label. In selection mode on the current tab, the icon is
     * checked only when every item is selected, judged by size equality: 3 books with 3 selected
     * ids gives icon_select_pre, while 3 books with 2 gives image_uncheck. Outside selection mode
     * it shows the batch-delete icon and text. An empty list never counts as fully selected
     * because of the size > 0 check.
     */
    public void changeImageStatus() {
        if (adapter != null) {
            if (currentTabPositon == 0 && adapter.isShowCheckBox()) {
                if (bookList != null && bookList.size() > 0 && bookList.size() == adapter.getSelectedIds().size()) {
                    image_delete.setImageResource(R.drawable.icon_select_pre);
                } else {
                    image_delete.setImageResource(R.drawable.image_uncheck);
                }
                tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_all));
            } else if (currentTabPositon == 1 && adapter.isShowAlbumCheckBox()) {
                if (albumList != null && albumList.size() > 0 && albumList.size() == adapter.getSelectedAlbumIds().size()) {
                    image_delete.setImageResource(R.drawable.icon_select_pre);
                } else {
                    image_delete.setImageResource(R.drawable.image_uncheck);
                }
                tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_all));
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
     * Shows rel_empty when the current tab's list has no items. For a tab value other than 0 or 1,
     * visibility is left as it is.
     */
    private void showEmptyView() {
        if (currentTabPositon == 0) {
            if (bookList != null && bookList.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            } else {
                rel_empty.setVisibility(View.GONE);
            }
        } else if (currentTabPositon == 1) {
            if (albumList != null && albumList.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            } else {
                rel_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the index. Callers need changeTab afterwards so the views, drag state and
     * adapter follow it.
     */
    public void setCurrentTabPositon(int currentTabPositon) {
        this.currentTabPositon = currentTabPositon;
    }

    /**
     * Applies currentTabPositon to everything that depends on it: tab checked state, drag
     * enablement, filter bar, bottom bar, item spacing, select-all icon, empty view and the
     * adapter's own tab index. initView calls it before the adapter, recycler, item touch helper
     * and decoration exist, which the null checks allow. tabViews, linear_view, linear_buttom and
     * rel_empty must already be set.
     */
    public void changeTab() {
        for (int i = 0; i < tempTitles.length; i++) {
            tabViews.get(i).setTitle(tempTitles[i]);
            if (i == currentTabPositon) {
                tabViews.get(i).setChecked(true);
            } else {
                tabViews.get(i).setChecked(false);
            }
        }
        if (currentTabPositon == 1) {
            // Album rows cannot be dragged, and onMove also rejects moves outside tab 0. The
            // filter bar is hidden because type only filters the book query, not the album query.
            if (itemTouchHelper != null){
                itemTouchHelper.setDragEnable(false);
            }
            linear_view.setVisibility(View.GONE);
            if (adapter != null && adapter.isShowAlbumCheckBox()) {
                // Each tab has its own checkbox flag in the adapter, so the bottom bar reappears
                // when switching back to a tab that is still in selection mode.
                linear_buttom.setVisibility(View.VISIBLE);
            } else {
                linear_buttom.setVisibility(View.GONE);
            }
            if (recyclerView_list != null) {
                // Album cards get 20 spacing and 30 bottom, and tab 0 restores 0 and 0.
                // invalidateItemDecorations makes rows already on screen pick up the new offsets.
                spaceItemDecoration.setSpace(20);
                spaceItemDecoration.setButtom(30);
                recyclerView_list.invalidateItemDecorations();
            }
        } else if (currentTabPositon == 0) {
            if (itemTouchHelper != null){
                itemTouchHelper.setDragEnable(true);
            }
            linear_view.setVisibility(View.VISIBLE);
            if (adapter != null && adapter.isShowCheckBox()) {
                linear_buttom.setVisibility(View.VISIBLE);
            } else {
                linear_buttom.setVisibility(View.GONE);
            }
            if (recyclerView_list != null) {
                spaceItemDecoration.setSpace(0);
                spaceItemDecoration.setButtom(0);
                recyclerView_list.invalidateItemDecorations();
            }
        }
        changeImageStatus();
        showEmptyView();
        if (adapter != null) {
            // The adapter learns the tab before the full rebind, so rows are built from the right
            // list.
            adapter.setCurrentTabPosition(currentTabPositon);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
       tempTitles = new String[]{getResources().getString(R.string.main_page_collect_tab1),
                getResources().getString(R.string.main_page_collect_tab2)};
        image_test = (ImageView) view.findViewById(R.id.image_test);
        image_px_tips = (ImageView) view.findViewById(R.id.image_px_tips);
        rel_px_tip = (RelativeLayout) view.findViewById(R.id.rel_px_tip);
        // Tapping the overlay stores the m_collect_page_tips flag that showTips reads, so the hint
        // is not shown again.
        rel_px_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setParam(getActivity(), "m_collect_page_tips", true);
                v.setVisibility(View.GONE);
            }
        });
        linear_buttom = (LinearLayout) view.findViewById(R.id.linear_buttom);
        linear_view = (LinearLayout) view.findViewById(R.id.linear_view);
        rel_empty = (RelativeLayout) view.findViewById(R.id.rel_empty);
        TabView tab_left = (TabView) view.findViewById(R.id.tab_left);
        TabView tab_right = (TabView) view.findViewById(R.id.tab_right);
        tabViews.clear();
        tabViews.add(tab_left);
        tabViews.add(tab_right);
        // Runs before the adapter exists, so at this point it only sets titles, checked state and
        // bar visibility, and shows the empty view for the still-empty list.
        changeTab();
        tab_left.setOnClickListener(new TabView.OnClickListener() {
            @Override
            public void onClick(boolean checked) {
                // Each tab click records a page event through BaiDuMtrContract, then reapplies the
                // whole tab state. No reload happens here, because every book load also reloads
                // the albums, so both lists are already filled.
                currentTabPositon = 0;
                BaiDuMtrContract.addDownloadPageEvent(getActivity(),"离线-单本");
                changeTab();
            }
        });
        tab_right.setOnClickListener(new TabView.OnClickListener() {
            @Override
            public void onClick(boolean checked) {
                currentTabPositon = 1;
                BaiDuMtrContract.addDownloadPageEvent(getActivity(),"离线-系列");
                changeTab();
            }
        });
        linear_buttom_left = (LinearLayout) view.findViewById(R.id.linear_buttom_left);
        linear_buttom_right = (LinearLayout) view.findViewById(R.id.linear_buttom_right);
        // Leaves selection mode for the current tab without deleting: it hides checkboxes, drops
        // the selection and restores the batch-delete icon and label. DELETECACHE_SUCCESS repeats
        // the same steps after a delete.
        linear_buttom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (currentTabPositon == 0) {
                        adapter.setShowCheckBox(false);
                        adapter.removeSelectAll();
                        adapter.notifyDataSetChanged();
                        linear_buttom.setVisibility(View.GONE);
                        image_delete.setImageResource(R.drawable.del_all);
                        tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                        BaiDuMtrContract.addDownloadPageEvent(getActivity(),"单本-批量删除");
                        showEmptyView();
                    } else if (currentTabPositon == 1) {
                        adapter.setShowAlbumCheckBox(false);
                        adapter.removeSelectAll();
                        adapter.notifyDataSetChanged();
                        linear_buttom.setVisibility(View.GONE);
                        image_delete.setImageResource(R.drawable.del_all);
                        tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_delete));
                        showEmptyView();
                        BaiDuMtrContract.addDownloadPageEvent(getActivity(),"系列-批量删除");

                    }
                }
            }
        });
        linear_buttom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens with an empty selection. Only cancelButtonClick runs the delete;
                // okButtonClick and otherButtonClick just dismiss. The ids are read from the
                // adapter when that callback fires, not when the dialog opens.
                if (currentTabPositon == 0) {
                    if (adapter != null && adapter.getSelectedIds().size() > 0) {
                        CommonMethod.showDialog(getActivity(), new String[]{getResources().getString(R.string.main_fg_download_page_cancel),
                                getResources().getString(R.string.app_ok)}, getResources().getString(R.string.main_page_delete_sure), new DialogListener() {
                            @Override
                            public void okButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                deleteRecord(adapter.getSelectedIds());
                            }

                            @Override
                            public void otherButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (currentTabPositon == 1) {
                    if (adapter != null && adapter.getSelectedAlbumIds().size() > 0) {
                        CommonMethod.showDialog(getActivity(), new String[]{getResources().getString(R.string.main_fg_download_page_cancel),
                                getResources().getString(R.string.app_ok)}, getResources().getString(R.string.main_page_delete_sure), new DialogListener() {
                            @Override
                            public void okButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                // deleteAlbum turns album ids into their book ids. The albums
                                // leave albumList only through the reload that follows
                                // DELETECACHE_SUCCESS.
                                deleteAlbum(adapter.getSelectedAlbumIds());
                            }

                            @Override
                            public void otherButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        rel_main_view_sort = (RelativeLayout) view.findViewById(R.id.rel_main_view);
        tv_text_value = (TextView) view.findViewById(R.id.tv_text_value);
        image_delete = (ImageView) view.findViewById(R.id.image_delete);
        linear_left = (LinearLayout) view.findViewById(R.id.linear_left);
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        linear_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiDuMtrContract.addDownloadPageEvent(getActivity(),"单本-筛选");
                // Opens UserViewPopWindow with handle and the current type. A new filter takes
                // effect in the BOOKLIST_SORT case of handleMessage.
                new UserViewPopWindow(getActivity(), v, handle, 2, type);
            }
        });
        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle. Outside selection mode it enters it by sending PL_DELETE to
                // handle; inside, it calls adapter.cancelSelectAll and recomputes the icon from
                // the new selection. adapter has no null check here because it is assigned later
                // in this same method, before any click can arrive.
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
        // The listener is kept in a field so initView, BOOKLIST_SORT and refreshData all start the
        // same reload. It reads the type field at call time, not its value when the listener was
        // created.
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(type);
            }
        });
        recyclerView_list = (WrapRecyclerView) view.findViewById(R.id.recycler_list);
        // showTips only acts on a LinearLayoutManager, which is what is set here.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_list.setLayoutManager(linearLayoutManager);
        // Built with this fragment's own list instances and the tab index at this moment. Later
        // tab changes reach it through setCurrentTabPosition in changeTab.
        adapter = new DetailPageAdapter(getActivity(), bookList, bookListBeans, handle, false, 1,currentTabPositon,albumList);
        recyclerView_list.setAdapter(adapter);
        // Starts at zero spacing, the tab 0 values. changeTab skipped its spacing calls earlier
        // because recyclerView_list was still null.
        recyclerView_list.addItemDecoration(spaceItemDecoration = new SpaceItemDecoration(0, 0, 0, 0).setShowFirstTopDivider(true));
        // Drag reorders rows through onItemTouchCallbackListener; swipe is turned off.
        itemTouchHelper = new DefaultItemTouchHelper(onItemTouchCallbackListener);
        itemTouchHelper.attachToRecyclerView(recyclerView_list);
        itemTouchHelper.setDragEnable(true);
        itemTouchHelper.setSwipeEnable(false);
        // A click reported by the adapter opens the same filter popup as linear_view.
        adapter.setOnClickListenr(new onClickListenr() {
            @Override
            public void onClik(View view) {
                new UserViewPopWindow(getActivity(), view, handle, 2, type);
            }
        });
        recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // sortViewHeight is measured on scroll state changes only while isNeedShowSortView
                // is true.
                if (isNeedShowSortView) {
                    sortViewHeight = rel_main_view_sort.getHeight();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The spinner is switched on through post, while the load starts right away.
        // GETCACHE_SUCCESS switches the spinner off 500 ms after the list arrives.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
        adapter.setOnRecyclerItemClickLister(new OnRecyclerClickLister() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows of view type 1 open the player. Position indexes bookList directly, so
                // for these rows adapter positions must line up with bookList indices.
                if (adapter.getItemViewType(position) == 1) {
                    Intent mIntent = new Intent(getActivity(), PlayActivity.class);
                    mIntent.putExtra("bookId", bookList.get(position).getBookId());
                    mIntent.putExtra("imageFace", bookList.get(position).getFaceImg());
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Drag callbacks. itemMoving marks a drag in progress so onEventRefresh defers reloads that
     * would otherwise replace bookList under the moving row.
     */
    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new
            DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {

                @Override
                public boolean onMove(int srcPosition, int targetPosition) {
                    itemMoving = true;
                    // Moves are applied one step at a time. For example, [A, B, C] moving 0 to 1
                    // becomes [B, A, C], and the ids passed to Cache.changeDownloadSort are read
                    // after the swap, here B's then A's. Negative positions or the album tab
                    // return false and change nothing, though itemMoving is still set.
                    if (currentTabPositon == 0 && bookList != null && srcPosition >= 0 && targetPosition >= 0) {
                        Collections.swap(bookList, srcPosition, targetPosition);
                        adapter.notifyItemMoved(srcPosition, targetPosition);
                        Cache.changeDownloadSort(bookList.get(srcPosition).getBookId(),
                                bookList.get(targetPosition).getBookId());
                        return true;
                    }
                    return false;
                }

                @Override
                public void onMoveFinished() {
                    itemMoving = false;
                    // A refresh requested during the drag runs now, and the list is rebound
                    // whether or not one was pending.
                    if (downloadEvent) {
                        downloadEvent = false;
                        getData(type);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onSwiped(int adapterPosition) {
                }
            };
    LinearLayoutManager linearLayoutManager;
    DefaultItemTouchHelper itemTouchHelper;

    SwipeRefreshLayout.OnRefreshListener listener;
    /**
     * itemMoving is true between onMove and onMoveFinished. downloadEvent records a refresh
     * request made in that window so onMoveFinished can run it once.
     */
    boolean itemMoving = false;
    boolean downloadEvent = false;
    TextView tv_sort;
    @Subscribe
    public void onEventCollect(CollectEvent event) {
        if (bookList != null && bookList.size() > 0) {
            for (int i = 0; i < bookList.size(); i++) {
                if (event.getBookId() == bookList.get(i).getBookId()) {
                    bookList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    @Subscribe
    public void onEventRefresh(Integer value) {
        if (!itemMoving) {
            downloadEvent = false;
            getData(type);
        } else {
            downloadEvent = true;
        }
    }

    /**
     * Registers on two named buses; the subscriber methods are picked by their parameter types,
     * CollectEvent and Integer. Each registration must be matched by unRegisterEvent, which
     * onDestroy calls.
     */
    public void registerEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("downloadRefresh", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("downloadRefresh", ThreadEnforcer.MAIN).unregister(this);
    }

    /**
     * Runs on a Pool thread. For each book id it deletes the type 1 cachetype row, drops the id
     * from TemporaryVariable.downLoadedList, and deletes every label relation row for that book.
     * An SQLException on one id is printed, and the loop moves on to the next id.
     */
    public void deleteRecord(final ArrayList<Integer> list) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                for (Integer bookId : list) {
                    try {
                        CacheTypeBean cacheTypeBean = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).
                                queryBuilder().where().eq("bookId", bookId).and().eq("type", 1).queryForFirst();
                        if (cacheTypeBean != null) {
                            cacheTypeBean.delete();
                            if (TemporaryVariable.downLoadedList.contains(bookId)){
                                // indexOf then remove by index takes out exactly one entry, the
                                // first one equal to the id.
                                TemporaryVariable.downLoadedList.remove(TemporaryVariable.downLoadedList.indexOf(bookId));
                            }
                        }
                        // This local list shadows the parameter only inside the try block. The
                        // message after the loop carries the parameter, the ids that were
                        // requested.
                        List<BookLableRelationTable> list =  StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class).queryBuilder().where().eq("bookId", bookId).query();
                        if (list != null && list.size() > 0) {
                            for (int i =0; i < list.size(); i ++) {
                                // Label relations are deleted even when no cachetype row was found
                                // for the id.
                                StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class).deleteById(list.get(i).getId());
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Sent once after all ids, whether or not each deletion succeeded. handleMessage
                // then deletes the files for every id in this list.
                handle.obtainMessage(DELETECACHE_SUCCESS, list).sendToTarget();
            }
        });
    }

    /**
     * Looks up the book ids on the calling thread, then hands them to deleteRecord. A null or
     * empty list does nothing at all, so no DELETECACHE_SUCCESS arrives and selection mode stays
     * on.
     */
    public void deleteAlbum(final ArrayList<Integer> albumList) {
        ArrayList<Integer> bookIdList = new ArrayList<>();
        if (albumList != null && albumList.size() > 0) {
            String t = "";
            // Joins ids with commas and no trailing comma: [4, 9] gives "4,9", and the query ends
            // with albumId in ( 4,9).
            for (int i = 0; i < albumList.size(); i++) {
                if (i == albumList.size() - 1) {
                    t += String.valueOf(albumList.get(i));
                } else {
                    t += String.valueOf(albumList.get(i)) + ",";
                }
            }
            String sql = "select bookId from book where albumId in ( " + t + ")";
            try {
                List<String[]> bookIds = StaticReference.mutilDBSupport.getDao(BookBean.class).queryRaw(sql).getResults();
                if (bookIds != null && bookIds.size() > 0) {
                    // Each raw row is a string array whose first column is the bookId. If the
                    // query fails, deleteRecord still runs with the ids gathered so far, possibly
                    // none, which still ends selection mode.
                    for (String[] bookId : bookIds) {
                        if (bookId.length > 0) {
                            bookIdList.add(Integer.parseInt(bookId[0]));
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            deleteRecord(bookIdList);
        }
    }

    /**
     * Moves the book load onto a Pool thread. The parameter shadows the field, so the caller's
     * value is used.
     */
    public void getData(final int type) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                getDownloadListInfo(type);
            }
        });

    }

    /**
     * Reloads through the same listener as pull-to-refresh, but without turning the spinner on.
     * Before initView has run, listener is null and nothing happens.
     */
    public void refreshData() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Runs on the calling thread, a Pool thread when reached through getData. It first starts the
     * album load as its own pool task, so the two lists arrive as separate messages in either
     * order.
     */
    public void getDownloadListInfo(int currentType) {
        getAlbumList();
        try {
            // This clause is appended after b.type = 1. Type 0 adds nothing, 1 and 2 keep books
            // with that isRead value, and any other type keeps this default clause.
            String query = " and a.isRead = -10000 ";
            switch (currentType) {
                case 0: {
                    query = " ";
                    break;
                }
                case 1: {
                    query = " and a.isRead = 1 ";
                    break;
                }
                case 2: {
                    query = " and a.isRead = 2 ";
                    break;
                }
            }
            // Lists only books without an album (albumId null or not above 0) that have a type 1
            // cachetype row, highest tId first. Books that belong to an album appear only in tab
            // 1.
            GenericRawResults<BookBean> result = StaticReference.mutilDBSupport.getDao(BookBean.class).queryRaw("select a.about,a.author,a.slogan,a.bookName,a.commentNum,a.createTime,a.nationImg, a.faceImg, a.faceimgplay,a.favorNum,a.goldword,a.listenNum,a.isfavor,a.ensize,a.prosize,a.doubisize,a.bookid,a.isRead,a.isNew, a.canRead, a.free, a.priceTag, a.needBuy , a.buyUrl from book a inner join  cachetype b on a.bookId = b.bookId and " +
                    "(a.albumId <= 0 or a.albumId is null)" +
                    " and b.type = 1 "+query +" order by b.tId desc", new RawRowMapper<BookBean>() {
                @Override
                public BookBean mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    BookBean bookBean = new BookBean();
                    bookBean.setAbout(resultColumns[0]);
                    bookBean.setAuthor(resultColumns[1]);
                    bookBean.setSlogan(resultColumns[2]);
                    bookBean.setBookName(resultColumns[3]);
                    bookBean.setCommentNum(resultColumns[4]);
                    bookBean.setCreateTime(new Date());
                    bookBean.setNationImg(resultColumns[6]);
                    bookBean.setFaceImg(resultColumns[7]);
                    bookBean.setFaceImgPlay(resultColumns[8]);
                    bookBean.setFavorNum(resultColumns[9]);
                    bookBean.setGoldWord(resultColumns[10]);
                    bookBean.setListenNum(resultColumns[11]);
                    bookBean.setIsFavor(Integer.parseInt(resultColumns[12]));
                    bookBean.setEnSize(Integer.parseInt(resultColumns[13]));
                    bookBean.setProSize(Integer.parseInt(resultColumns[14]));
                    bookBean.setDoubiSize(Integer.parseInt(resultColumns[15]));
                    bookBean.setBookId(Integer.parseInt(resultColumns[16]));
                    // Columns 17 to 20 fall back to defaults when parsing fails, for example on a
                    // null column: isRead 1, isNew 1, canRead 2, free 2. Columns 12 to 16 have no
                    // fallback.
                    int inRead = 1;
                    try {
                        inRead = Integer.parseInt(resultColumns[17]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    bookBean.setIsRead(inRead);
                    int isNew = 1;
                    try {
                        isNew = Integer.parseInt(resultColumns[18]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    bookBean.setIsNew(isNew);

                    int canRead = 2;
                    try {
                        canRead = Integer.parseInt(resultColumns[19]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    bookBean.setCanRead(canRead);
                    int free = 2;
                    try {
                        free = Integer.parseInt(resultColumns[20]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    bookBean.setFree(free);
                    bookBean.setPriceTag(resultColumns[21]);

                    bookBean.setNeedBuy(1);
                    // Costs one count query per row. containLable is 2 when the book has any label
                    // relation row, else 1.
                    if (StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class).queryBuilder().where().eq("bookId",bookBean.getBookId()).countOf() > 0){
                        bookBean.setContainLable(2);
                    } else {
                        bookBean.setContainLable(1);
                    }
                    bookBean.setBuyUrl(resultColumns[23]);

                    return bookBean;
                }
            });
            // This local bookList shadows the field; the field is only refilled in handleMessage.
            // Sections are attached with one query per book before the list is sent.
            List<BookBean> bookList = result.getResults();
            for (int i = 0; i < bookList.size(); i++) {
                List<SelectionVo> selectionList = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookList.get(i).getBookId()).query();
                if (selectionList != null) {
                    bookList.get(i).setSectionList(selectionList);
                }
            }
            // Only the success path sends a message. On SQLException nothing is sent, so the lists
            // keep their contents and this load does not turn the spinner off.
            handle.obtainMessage(GETCACHE_SUCCESS, bookList).sendToTarget();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Syncs the favourite and read state of every downloaded book with the server, then reloads.
     * On a Pool thread it joins the bookIds of all type 1 cachetype rows, e.g. 12, 15, 40 gives
     * "12,15,40", and posts that as bookIds to two endpoints. Each successful reply updates the
     * matching local book rows and calls refreshData, so a full sync causes two reloads.
     */
    public void checkBookCollectStatus() {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer bookIds = new StringBuffer();
                    List<CacheTypeBean> downLoadList = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("type", 1).query();
                    if (downLoadList != null) {
                        for (int i = 0; i < downLoadList.size(); i++) {
                            if (i == 0) {
                                bookIds.append("" + downLoadList.get(i).getBookId());
                            } else {
                                bookIds.append("," + downLoadList.get(i).getBookId());
                            }
                        }
                        // With no downloaded books the string is empty and no request is sent.
                        if (!TextUtils.isEmpty(bookIds.toString())) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("bookIds", String.valueOf(bookIds.toString()));
                            OkHttpUtils.getInstance().post(getActivity(), "/book-collect-status", params, new JsonCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(OkHttpResponeResult response, int id) {
                                    // Only code 0 is applied. The data is read as a JSON array of
                                    // objects with bookId and isCollect, and books missing locally
                                    // are skipped. Errors and parse failures only print a stack
                                    // trace.
                                    if (response.getResult().getCode() == 0) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(response.getData());
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                                int bookId = jsonObject.getInt("bookId");
                                                int isCollect = jsonObject.getInt("isCollect");
                                                BookBean mBookBean = StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(bookId);
                                                if (mBookBean != null) {
                                                    mBookBean.setIsFavor(isCollect);
                                                    mBookBean.update();

                                                }

                                            }
                                            refreshData();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            OkHttpUtils.getInstance().post(getActivity(), "/book-read-status", params, new JsonCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(OkHttpResponeResult response, int id) {
                                    // Same handling as the collect status reply, with isRead
                                    // written to the local book row.
                                    if (response.getResult().getCode() == 0) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(response.getData());
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                                int bookId = jsonObject.getInt("bookId");
                                                int isRead = jsonObject.getInt("isRead");
                                                BookBean mBookBean = StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(bookId);
                                                if (mBookBean != null) {
                                                    mBookBean.setIsRead(isRead);
                                                    mBookBean.update();

                                                }

                                            }
                                            refreshData();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the album list for tab 1 on a Pool thread. Unless the query throws, it always answers
     * with GET_ALBUM_SUCCESS: an empty list when no type 1 cachetype row exists, otherwise the
     * query result.
     */
    public void getAlbumList(){
       Pool.getPool().execute(new Runnable() {
           @Override
           public void run() {
               try {
                   String sql = "";
                   int cacheTypeCount = (int)StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("type",1).countOf();
                   if (cacheTypeCount > 0){
                       // Read from the inside out: b pairs each album id with the tId of every
                       // downloaded book in it, and c adds the album's face image, name and intro.
                       // The GROUP BY then gives one row per album, whose t_count is the number of
                       // distinct tId values, that is, its downloaded entries. Rows are ordered by
                       // ytId descending.
                       sql = "select d.id, d.faceImg, d.name, d.intro ,d.t_count from (select *, count(ytId) as 't_count' from (select DISTINCT a.id, a.faceImg, a.name, a.intro, b.ytId from tb_album a  inner join  ( select distinct x.albumId as 'aId', y.tId as 'ytId' from book x inner join cachetype y on x.albumId > 0 and y.type = 1 and x.bookId = y.bookId ) b on a.id = b.aId  ) c GROUP BY  c.id) d order by d.ytId desc";
                   }
                   if (!TextUtils.isEmpty(sql)){
                       GenericRawResults<AlbumBean> result =  StaticReference.mutilDBSupport.getDao(AlbumBean.class).queryRaw(sql, new RawRowMapper<AlbumBean>() {
                           @Override
                           public AlbumBean mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                               AlbumBean albumBean = new AlbumBean();
                               // An unparsable id or count becomes 0 instead of failing the row.
                               int id = 0;
                               try {
                                   id = Integer.parseInt(resultColumns[0]);
                               }catch (Exception ex){

                               }
                               albumBean.setId(id);
                               albumBean.setFaceImg(resultColumns[1]);
                               albumBean.setName(resultColumns[2]);
                               albumBean.setIntro(resultColumns[3]);
                               int count = 0;
                               try {
                                   count = Integer.parseInt(resultColumns[4]);
                               }catch (Exception ex){

                               }
                               albumBean.setCount(count);
                               return albumBean;
                           }
                       });
                       List<AlbumBean> albums = result.getResults();
                       handle.obtainMessage(GET_ALBUM_SUCCESS,albums).sendToTarget();
                   } else {
                       handle.obtainMessage(GET_ALBUM_SUCCESS,new ArrayList<AlbumBean>()).sendToTarget();
                   }
               } catch (SQLException e) {
                   e.printStackTrace();
               }

           }
       });

    }

    /**
     * Marks the first book with this id as isRead 2, in memory only, and rebinds. An id not in the
     * list just causes the rebind.
     */
    public void refreshWhenBookNumChanged(int bookId) {
        if (bookList != null) {
            for (int i = 0; i < bookList.size(); i++) {
                if (bookList.get(i).getBookId() == bookId) {
                    bookList.get(i).setIsRead(2);
                    break;
                }
            }
            notifyUI();
        }
    }

    /**
     * Rebinds the adapter and updates the empty view. Does nothing before the adapter exists.
     */
    public void notifyUI() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    /**
     * Shows the drag hint overlay until tapping it stores the m_collect_page_tips flag. It draws
     * the first row onto a white RGB_565 bitmap and dims it with black at alpha 50 of 255. The
     * copy sits at the list's screen y minus half the row height, and the hint image at the list's
     * screen y. With no children the overlay is hidden, and a zero-sized row makes createBitmap
     * throw, which the catch also turns into a hidden overlay.
     */
    public void showTips(RecyclerView recyclerView) {
        try {

            boolean hasTips = (boolean) SharedPreferencesUtils.getParam(getActivity(), "m_collect_page_tips", false);
            if (!hasTips) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int count = layoutManager.getChildCount();
                    if (count > 0) {
                        // findViewByPosition(0) is null when row 0 is not laid out, for example
                        // when scrolled away; the overlay is then left as it was.
                        View firstChildView = layoutManager.findViewByPosition(0);
                        if (firstChildView != null) {
                            int w = firstChildView.getWidth();
                            int h = firstChildView.getHeight();
                            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(Color.WHITE);
                            int[] location = new int[2];
                            recyclerView.getLocationOnScreen(location);
                            firstChildView.draw(canvas);
                            Drawable mDrawable = new ColorDrawable(Color.BLACK);
                            mDrawable.setAlpha(50);
                            mDrawable.setBounds(0, 0, w, h);
                            mDrawable.draw(canvas);
                            image_test.setImageBitmap(bitmap);
                            image_test.setTranslationY(location[1] - h / 2);
                            image_px_tips.setTranslationY(location[1]);
                            rel_px_tip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rel_px_tip.setVisibility(View.GONE);
                    }
                }
            } else {
                rel_px_tip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rel_px_tip.setVisibility(View.GONE);
        }
    }
    /**
     * Receives every background result and applies it on its own thread to the lists and views.
     * The loaders only pass their lists in msg.obj; the list fields are refilled only here.
     */
    private Handle handle = new Handle(getActivity()){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case GETCACHE_SUCCESS:{
                    // A null obj leaves bookList unchanged; otherwise its contents are replaced,
                    // and an empty result empties it. The spinner goes off 500 ms later, and the
                    // first-use hint is checked against the list just bound.
                    if (msg.obj != null) {
                        List<BookBean> m_bookList = (List<BookBean>) msg.obj;
                        bookList.clear();
                        if (m_bookList != null && m_bookList.size() > 0) {
                            bookList.addAll(m_bookList);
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
                    },500);
                    showTips(recyclerView_list);
                    break;
                }
                case GETDATA_FAIL:{
                    // The notice text comes from msg.obj. The recycler's tag is set to "1" only
                    // when a refresh was showing.
                    CommonMethod.makeNotice(getActivity(),(String)msg.obj);
                    if (swipe_layout.isRefreshing()) {
                        recyclerView_list.setTag("1");
                        swipe_layout.setRefreshing(false);
                    }
                    break;
                }
                case BOOKLIST_SORT:{
                    // arg1 becomes the new filter, and a visible reload starts with it.
                    type = msg.arg1;
                    swipe_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipe_layout.setRefreshing(true);
                        }
                    });
                    listener.onRefresh();
                    break;
                }
                case PL_DELETE:{
                    // Enters selection mode for the current tab only; the other tab's checkbox
                    // flag is untouched.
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
                }
                case DELETECACHE_SUCCESS: {
                    final List<Integer> idList = (List<Integer>) msg.obj;
                        // Files are removed per book under the cache path plus /Download/<bookId>;
                        // a missing directory gives null from listFiles and is skipped. listFiles
                        // is taken here, the array is emitted on an io thread, and each delete
                        // runs in the subscriber on the main thread. Only direct entries are
                        // deleted; the directory itself stays.
                        for (Integer id: idList) {
                            String mPath = FileUtil.getFileCachePath() + "/Download" + File.separator + id;
                            File mFile = new File(mPath);
                            if (mFile.listFiles() != null && mFile.listFiles().length > 0) {
                                Observable.from(mFile.listFiles())
                                        .map(new Func1<File, File>() {
                                            @Override
                                            public File call(File file) {
                                                return file;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<File>() {
                                            @Override
                                            public void call(File file) {
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        });
                            }
                        }
                        // Then leaves selection mode with the same steps as linear_buttom_right.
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
                    // An Integer posted on the downloadRefresh bus is what onEventRefresh listens
                    // for. Here it reloads both lists after a delete, or waits for onMoveFinished
                    // if a drag is running.
                    EventBus.getEventBus("downloadRefresh").post(0);
                    break;
                }
                case GET_ALBUM_SUCCESS: {
                    // Replaces albumList contents. The adapter is notified even while tab 0 shows,
                    // and showEmptyView only reflects the new count when tab 1 is current.
                    if (msg.obj != null){
                        List<AlbumBean> mAlbum = (List<AlbumBean>)msg.obj;
                        albumList.clear();
                        albumList.addAll(mAlbum);
                        showEmptyView();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

            }
        }
    };
}
