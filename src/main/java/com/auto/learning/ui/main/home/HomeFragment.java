/*
 * Builds the home screen: a pull-to-refresh list whose header holds an auto-scrolling banner and
 * entry links, followed by mixed item types rendered through a MultiTypeAdapter. A refresh calls
 * HomePresenter.initData and load-more calls loadMoreData. The presenter answers through the
 * HomeContract.View methods, which append to the shared items list, reset it or mark the end. A
 * connectivity receiver, registered in initView and unregistered in onDestroy, shows or hides a
 * no-network bar, and jumpClick routes taps from the bound views.
 */
package com.auto.learning.ui.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.adapter.viewbinder.HomeActiveVIPBinder;
import com.auto.learning.adapter.viewbinder.HomeAdViewBinder;
import com.auto.learning.adapter.viewbinder.HomeBookRankBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.adapter.viewbinder.HomeHotSpotBookBinder;
import com.auto.learning.adapter.viewbinder.HomeHozScrollViewBinder;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.ActiveVipModel;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.ui.my.NoNetworkActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.NetworkUtil;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.banner.BannerView;
import com.auto.learning.widget.homelink.HomeLinkView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeFragment extends MVPBaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View {
    SwipeRefreshLayout swipe_refresh;
    WrapRecyclerView recyclerView;
    FontTextView tv_search;
    ImageView img_collection;
    ImageView img_download;
    View fillStatusBarView;
    LinearLayout ly_no_network;
    private MultiTypeAdapter adapter;
    /**
     * The same Items instance is handed to the adapter, so it is changed in place (addAll, clear)
     * rather than replaced; reassigning it would leave the adapter on the old list.
     */
    private Items items = new Items();
    private ArrayList<String> hotSearchs;
    private BannerView bannerView;
    private HomeLinkView homeLinkView;
    protected BroadcastReceiver mNetworkChangeReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scroll stops while the fragment is paused and restarts in onResume.
        bannerView.stopScroll();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight();
        mNetworkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                detectNetWork();
            }
        };
        // Each connectivity change re-checks the network and toggles the no-network bar; the
        // receiver stays registered until onDestroy.
        getContext().registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Inflated without a parent and added as the list's header, so the banner and links scroll
        // together with the items.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_recycle_head, null);
        homeLinkView = headView.findViewById(R.id.homeLinkView);
        bannerView = headView.findViewById(R.id.bannerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addHeaderView(headView);
        adapter = new MultiTypeAdapter(items);

        // Each item class placed in items needs a binder registered here; the adapter cannot
        // display an unregistered class.
        adapter.register(ActiveVipModel.class, new HomeActiveVIPBinder());
        adapter.register(BannerModel.class, new HomeAdViewBinder());
        adapter.register(BookModel.class, new CommonHozBookBinder());
        adapter.register(HomeGroupHeaderBinder.UIHomeGroupHeaderModel.class, new HomeGroupHeaderBinder());
        adapter.register(HomeHotSpotBookBinder.UIHomeHotSpotBookModel.class, new HomeHotSpotBookBinder());
        adapter.register(HomeHozScrollViewBinder.UIHomeHozScrollModel.class, new HomeHozScrollViewBinder());
        adapter.register(HomeBookRankBinder.UIHomeBookRankModel.class, new HomeBookRankBinder());
        recyclerView.setAdapter(adapter);


        /**
         * 自定义刷新布局样式
         */
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        /**
         *监听加载更多
         */
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);

        // Posted so the first load shows the spinner once the layout is attached; onRefresh is
        // called directly because setRefreshing does not trigger it.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startScroll();
        // Rebinds every visible row on each resume.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(mNetworkChangeReceiver);
    }

    private void setStatusBarHeight() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fillStatusBarView.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        fillStatusBarView.setLayoutParams(linearParams);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            detectNetWork();
            // Clears any earlier end-of-list flag so load-more works again after a refresh;
            // detectNetWork first updates the no-network bar.
            recyclerView.setNoMoreDate(false);
            mPresenter.initData();
        }
    };

    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener = new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMoreData();
        }
    };

    @Override
    public void showBanners(List<BannerModel> list) {
        bannerView.setData(list);
    }

    @Override
    public void showHomeLinks(List<HomeLinkModel> list) {
        homeLinkView.setData(list);
    }

    @Override
    public void showHotSearchs(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            hotSearchs = list;
            tv_search.setText(list.get(0));
        }
    }

    @Override
    public void addHomeRecycleItemBean(Items item) {
        // Appends and never replaces, so a fresh first page relies on refreData having cleared
        // items first. Both the refresh spinner and the load-more state are finished here, so this
        // one callback ends either kind of request.
        items.addAll(item);
        swipe_refresh.setRefreshing(false);
        recyclerView.finshLoadMore(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreData() {
        // Only empties the list; the adapter is not notified until the next page arrives through
        // addHomeRecycleItemBean.
        items.clear();
        recyclerView.setNoMoreDate(false);
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        // Stops the spinner and tells the list that no further load-more is expected;
        // setNoMoreDate(false) on the next refresh reverses it.
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        swipe_refresh.setRefreshing(false);
        // Passes false where a successful page passes true, ending the load-more attempt as
        // failed.
        recyclerView.finshLoadMore(false);
    }

    protected void detectNetWork() {
        if (!NetworkUtil.isNetConnect(getContext())) {
            ly_no_network.setVisibility(View.VISIBLE);
        } else {
            ly_no_network.setVisibility(View.GONE);
        }
    }


    public void jumpClick(View view) {
        switch (view.getId()) {
            case R.id.img_collection:
                if (checkLogin()) {
                    // Only this entry needs checkLogin to pass; the download entry opens without
                    // it.
                    JumpUtil.MyListenDetailClick(getContext(),3);
                }
                break;
            case R.id.img_download:
                JumpUtil.MyListenDetailClick(getContext(),0);
                break;
            case R.id.tv_search:
                // hotSearchs is only assigned from a non-empty list, so when it is set, get(0) has
                // an element; otherwise null is passed.
                JumpUtil.SearchClick(getContext(), hotSearchs == null ? null : hotSearchs.get(0));
                break;
            case R.id.ly_no_network:
                JumpUtil.StartActivity(getContext(), NoNetworkActivity.class);
                break;
        }
    }
}
