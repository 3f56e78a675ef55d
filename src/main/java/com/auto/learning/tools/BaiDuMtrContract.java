/*
 * Reports user actions to Baidu Mobile Statistics through StatService. Each page helper sends an
 * event whose id is the simple name of one nested class. The nested classes also hold the label
 * strings callers pass in, so event ids and labels are grouped by page. addBookEvent first
 * normalises comment-related labels so that they count under a single label.
 */
package com.auto.learning.tools;

import android.content.Context;
import android.text.TextUtils;

import com.auto.learning.R;
import com.baidu.mobstat.StatService;

public class BaiDuMtrContract {

	/**
	 * All helpers end here; each call records one occurrence (the final argument) of the event
	 * with the given label, handing the service the application context of whatever context is
	 * passed.
	 */
	public static void addMtjEvent(Context context,String event, String label) {
		StatService.onEvent(context.getApplicationContext(), event, label, 1);
	}

    public static void addMePageEvent(Context context,String label) {
        // The event id is the nested class's simple name, for example "MePageEvent", so renaming a
        // nested class changes the id that is reported.
        addMtjEvent(context,BaiDuMtrContract.MePageEvent.class.getSimpleName(), label);
    }

	public static void addPlayPageEvent(Context context, String label) {
		addMtjEvent(context,BaiDuMtrContract.PlayPageEvent.class.getSimpleName(), label);
	}

    public static void addChooseBookPageEvent(Context context, String label) {
        addMtjEvent(context,BaiDuMtrContract.ChooseBookPageEvent.class.getSimpleName(), label);
    }

    public static void addDownloadPageEvent(Context context, String label) {
        addMtjEvent(context,BaiDuMtrContract.DownloadPageEvent.class.getSimpleName(), label);
    }

    public static void addHomePageEvent(Context context, String label) {
        addMtjEvent(context,BaiDuMtrContract.HomePageEvent.class.getSimpleName(), label);
    }

    public static void addBookEvent(Context context, String label) {
        // Null or empty labels skip the check and are sent unchanged.
        if (!TextUtils.isEmpty(label)) {
            // Any label containing the pop_page_comment text is replaced by that text alone, so
            // all its variants are counted as one label.
            if (label.contains(context.getResources().getString(R.string.pop_page_comment))) {
                label = context.getResources().getString(R.string.pop_page_comment);
            }
        }
        addMtjEvent(context,BookEvent.class.getSimpleName(), label);
    }


    /**
     * Has no constants; it exists so that its simple name can serve as the book event id.
     */
    public class BookEvent{
    }

    /**
     * Label constants for addHomePageEvent; home_page_more holds only the page prefix.
     */
    public class HomePageEvent{
        /**
         * 更多
         */
        public static final String home_page_more = "首页-";
        /**
         * 下载
         */
        public static final String home_page_more_download = "首页-下方下载";
        /**
         * 我的
         */
        public static final String home_page_more_me = "首页-下方我的";
        /**
         * 选书
         */
        public static final String home_page_choose_book = "首页-下方选书";
        /**
         * 首页
         */
        public static final String home_page = "首页-下方首页";
        /**
         * 搜索
         */
        public static final String home_search_click = "首页-搜索";
        /**
         * banner点击
         */
        public static final String home_banner_click = "首页-banner图点击";
    }


    public class MePageEvent{
        /**
         * 设置
         */
        public static final String userSetting =  "我的页面-设置";
        /**
         * 头像
         */
        public static final String userHead = "我的页面-用户头像";
    }

	/**
	 * Label constants for addPlayPageEvent; since labels are plain strings, nothing restricts a
	 * helper to its own class's constants.
	 */
	public class PlayPageEvent {
		/**
		 * 播放按钮
		 */
		public static final String btn_play = "播放页面-播放按钮";
		/**
		 *倍速按钮
		 */
		public static final String play_speed = "播放页面-倍速播放";
		/**
		 *章节点击
		 */
		public static final String click_charpter = "播放页面-点击章节";
		/**
		 *关注
		 */
		public static final String btn_flow = "播放页面-关注";
        /**
         * 赞
         */
        public static final String btn_zan = "播放页面-主播点赞";
		/**
		 *分享
		 */
		public static final String btn_share = "播放页面-分享";
		/**
		 *主播头像
		 */
		public static final String btn_anchor_head = "播放页面-主播头像";
		/**
		 *相关推荐
		 */
		public static final String btn_relation = "播放页面-相关推荐";
		/**
		 *更多操作
		 */
		public static final String btn_more_oper = "播放页面-更多操作";
	}

    /**
     * 书籍下载页
     */
    public class DownloadPageEvent {
        /**
         * 离线-单本
         */
        public static final String download_single = "离线-单本";
        /**
         * 单本-筛选
         */
        public static final String download_single_attach_choose = "单本-筛选";
        /**
         * 单本-批量删除
         */
        public static final String download_single_attach_delete = "单本-批量删除";

        /**
         * 离线-系列
         */
        public static final String download_serials = "离线-系列";
        /**
         * 系列-批量删除
         */
        public static final String download_serials_attach_delete = "系列-批量删除";
        /**
         * 离线-标签
         */
        public static final String download_tag = "离线-标签";
    }

    /**
     * 选书页
     */
    public class ChooseBookPageEvent{
    }
}
