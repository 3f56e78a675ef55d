/*
 * Declares the home screen's presenter and view roles: the presenter loads a first page or further
 * pages. The view receives header data (links, banners, hot search words) and list items, and it
 * is told to reset or that no more items exist.
 */
package com.auto.learning.ui.main.home;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.model.HomeLinkModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 首页
 */
public class HomeContract {
    /**
     * Implemented by HomePresenter; HomeFragment calls initData on every pull-to-refresh and
     * loadMoreData on each load-more trigger.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 初始化数据
         */
        void initData();

        /**
         * 加载更多数据
         */
        void loadMoreData();
    }

    /**
     * Implemented by HomeFragment, where addHomeRecycleItemBean appends, so refreData must clear
     * the list before a fresh first page is added.
     */
    interface View extends BaseView {
        /**
         * 设置首页入口链接
         *
         * @param list
         */
        void showHomeLinks(List<HomeLinkModel> list);

        /**
         * 设置轮播图
         *
         * @param list
         */
        void showBanners(List<BannerModel> list);

        /**
         * 设置搜索热词
         *
         * @param list
         */
        void showHotSearchs(ArrayList<String> list);

        /**
         * 添加recycle数据
         *
         * @param items
         */
        void addHomeRecycleItemBean(Items items);

        /**
         * 刷新数据
         */
        void refreData();

        /**
         * 无更多数据了
         */
        void noMoreData();
    }
}
