/*
 * Lists videos in a pull-to-refresh list that loads pages of a server list one at a time, starting
 * from a locally cached copy. onCreateView builds the list and its footer, then asks Cache for
 * stored videos, which arrive at handle as GETCACHEDATA and trigger getData. Each server reply
 * reaches handle as 17 or 20. Page 0 replaces the list, later pages are appended, and a page of
 * fewer than 10 marks the end. The list's tag is shared between the scroll listener and handle: it
 * is 1 while a scroll-started load runs and 0 otherwise, so scrolling cannot fire a second request
 * before the reply arrives.
 */
package com.auto.learning.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.VideoPageAdapter;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.VideoBean;
import com.auto.learning.event.Handle;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.view.PullToRefreshListView;
import com.auto.learning.view.ShareView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoPageFragment extends Fragment {
	/**
	 * Message code for the cached list; SHARE asks for a share dialog for the VideoBean in
	 * msg.obj.
	 */
	private static final int GETCACHEDATA = 1;
	public static final int SHARE = 2;
	
	private RelativeLayout relative_main;// 主页ID
	private PullToRefreshListView listview_video;

	private ArrayList<VideoBean> list = new ArrayList<VideoBean>();
	/**
	 * Index of the next page to request; it changes only on pull-to-refresh, in the cache case and
	 * after a page of 10 or more videos.
	 */
	private int pageIndex = 0;// 页索引
	private VideoPageAdapter adapter;

	// listview尾布局
	private View lvProductFooter;
	/**
	 * Its text is either the loading text or the end-of-data string, and the scroll listener reads
	 * that text to tell whether more pages exist.
	 */
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private TextView lvBtn_more;
	private LinearLayout lvLinear_more;

	Handle handle = new Handle(getActivity()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment left its activity is dropped: the footer text needs
			// the activity's resources.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// 视频缓存数据
			case GETCACHEDATA:
				// The cached list replaces the current one only when it is non-empty, so an empty
				// cache leaves the list as it is. The cache holds page-0 videos, so paging starts
				// again at 0 and the request below replaces the list rather than appending a later
				// page.
				ArrayList<VideoBean> temp_list = (ArrayList<VideoBean>) msg.obj;
				if (temp_list != null && temp_list.size() > 0) {
					pageIndex = 0;
					list.clear();
					list.addAll(temp_list);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				getData();
				break;
			case SHARE:
				VideoBean mVideoBean = (VideoBean) msg.obj;
				if(mVideoBean!=null){
					// The share link is HttpCommonInfo.MURL plus the video-detail path and the
					// video id; ShareView also gets share type 2 and relative_main as the view to
					// show over.
					String url = HttpCommonInfo.MURL+"video-detail?id="+mVideoBean.getId();
					String title = mVideoBean.getTitle();
					new ShareView(getActivity())
					.setTitle(title)
					.setUrl(url)
					.setContent(mVideoBean.getSlogan())
					.setImageUrl(mVideoBean.getVideoImg())
					.setId(mVideoBean.getId()+"")
					.setType(2)
					.show(relative_main);
				}
				break;
				// 获取到数据
			case 17:
				// Stays empty when more pages may follow, which clears any end text from the
				// footer so that scrolling can load again.
				String bottom = "";
				ResponeResult result = (ResponeResult) msg.obj;
				Gson gson = new Gson();
				// result.getData() is parsed as a JSON array of VideoBean.
				ArrayList<VideoBean> resultList = gson.fromJson(
						result.getData(),
						new TypeToken<ArrayList<VideoBean>>() {
						}.getType());
				// Only a page-0 reply replaces the list and is passed to Cache.cacheVideo2Local;
				// any later page is appended.
				if (pageIndex == 0) {
					list.clear();
					list.addAll(resultList);
					Cache.cacheVideo2Local(resultList);
				} else {
					list.addAll(resultList);
				}
				// Example: a first page of 10 moves pageIndex to 1 and shows the more button; if
				// page 1 then returns 4, the list holds 14, the footer shows the end text and
				// pageIndex stays 1.
				if (resultList.size() >= 10) {
					pageIndex = pageIndex + 1;
					lvBtn_more.setVisibility(View.VISIBLE);
					lvProductFooterMore.setText(bottom);
				} else {
					bottom = getResources().getString(R.string.text_video_data);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvProductFooterMore.setText(bottom);
					lvProductFooterProgress.setVisibility(View.GONE);
					lvBtn_more.setVisibility(View.GONE);
				}
				if (listview_video != null) {
					// The tag goes back to 0 here and in the failure case, so the next scroll to
					// the footer may load again.
					listview_video.onRefreshComplete();
					listview_video.setTag(0);
				}
				if (list != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			// 联网失败
			case 20:
				// msg.obj holds the failure text; pageIndex is left unchanged, so the next load
				// asks for the same page again.
				CommonMethod.makeNotice(getActivity(), msg.obj.toString());
				if (listview_video != null) {
					listview_video.onRefreshComplete();
					listview_video.setTag(0);
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.videopage_fragment, null);
		initView(view);
		getCacheData();
		return view;
	}

	private void getCacheData() {
		Cache.getVideoCache(handle, GETCACHEDATA);
	}

	private void initView(View view) {
		lvProductFooter = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter
				.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter
				.findViewById(R.id.listview_foot_progress);
		lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
		lvBtn_more.setTextColor(getResources()
				.getColor(R.color.main_green_color));
		lvProductFooterMore.setTextColor(getResources().getColor(
				R.color.main_green_color));
		lvLinear_more = (LinearLayout) lvProductFooter
				.findViewById(R.id.linear_more);

		relative_main = (RelativeLayout) view.findViewById(R.id.relative_main);
		listview_video = (PullToRefreshListView) view.findViewById(R.id.listview_video);
		// Tag 0 means no scroll-started load is running; the scroll listener sets it to 1.
		listview_video.setTag(0);
		adapter = new VideoPageAdapter(getActivity(), list, handle);
		listview_video.setAdapter(adapter);
		listview_video.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the reply replace the list instead of appending to it.
				pageIndex = 0;
				getData();
			}
		});
		listview_video.addFooterView(lvProductFooter);

		lvBtn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The more button requests the page at pageIndex directly, without the tag check
				// or the footer changes of the scroll path.
				getData();
			}
		});

		listview_video.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll events are also passed on to the list's own onScrollStateChanged and
				// onScroll.
				listview_video.onScrollStateChanged(view, scrollState);
				boolean scrollEnd = false;
				try {
					// A load starts only when the footer is the last visible row and its text is
					// not the end-of-data string; any exception here counts as not at the end.
					if (view.getPositionForView(lvProductFooter) == view
							.getLastVisiblePosition()
							&& !lvProductFooterMore
									.getText()
									.toString()
									.equals(getResources()
											.getString(
													R.string.text_video_data))) {
						scrollEnd = true;
					}
				} catch (Exception e) {
					scrollEnd = false;
				}
				// The tag is only ever set to 0 or 1 in this class, so parsing it always sees a
				// number.
				int lvDataState = Integer.parseInt(listview_video.getTag()
						.toString());
				if (scrollEnd && lvDataState == 0) {
					// Set to 1 before the request so that further scroll stops are ignored until
					// handle resets it.
					listview_video.setTag(1);
					lvProductFooterMore.setText("加载中");
					lvProductFooterProgress.setVisibility(View.VISIBLE);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvBtn_more.setVisibility(View.GONE);
					getData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listview_video.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// The page number is sent as a string parameter, and the reply reaches handle as 17 or 20.
		params.put("pageIndex", String.valueOf(pageIndex));
		HttpRequestHelper.executeHttpData(getActivity(),
				"/hall-of-fame", params, handle,
				17, 20);
	}
}
