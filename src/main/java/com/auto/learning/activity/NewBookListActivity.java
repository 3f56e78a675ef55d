/*
 * Shows the newest books, fetched from "/book/newest-book", in a pull-to-refresh list with a
 * load-more footer. getData sends the current pageIndex, and handle receives the reply as message
 * 17 or message 20; both clear the list's busy tag. On 17 the page is parsed, cached and merged
 * into bookList. Pull-to-refresh and refreshUI reset pageIndex to 0 so that the next reply
 * replaces the list, while the footer button and scrolling to the footer fetch the next page. Bus
 * events keep favourite flags and play state in step, and login results from a started screen are
 * passed on over the event bus.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.HomePageListViewAdapter;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.view.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewBookListActivity extends BaseActivity {
	private LinearLayout lvLinear_more;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private TextView lvBtn_more;
	private PullToRefreshListView choose_listview;
	/**
	 * Shared with the adapter, so changes made here appear after notifyDataSetChanged; it is
	 * replaced for page 0 and appended to for later pages.
	 */
	private ArrayList<BookBean> bookList = new ArrayList<BookBean>();
	private View lvProductFooter;
	private int bookTypeId = -1;
	private HomePageListViewAdapter adapter;
	/**
	 * Page number sent with the next request; 0 means the reply replaces the list, and it rises by
	 * one after each page of 10 or more books.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_booklist_activity);
		initView();
		registerEvent();
	}

	@Subscribe
	public void onEventCollectSuccess(CollectEvent event) {
		if (bookList != null && bookList.size() > 0) {
			for (int i = 0; i < bookList.size(); i++) {
				// Every entry with the event's book id is updated, storing 2 when the book was
				// collected and 1 otherwise.
				if (event.getBookId() == bookList.get(i).getBookId())
					bookList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe
	public void onEventPlayStute(Boolean isPlaying) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void registerEvent() {
		// Registers on the main-thread "m_play_stute" bus so the Subscribe methods here get
		// called; onDestroy undoes this.
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
	}
	public void unregisterEvent() {
		EventBus.getEventBus("m_play_stute",
                ThreadEnforcer.MAIN).unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEvent();
		// The adapter holds its own subscriptions, so it is released here as well; initView, which
		// onCreate always runs, creates it.
		adapter.unregisterEvent();
	}

	// 初始化
	private void initView() {
		setTitle("最新");
		lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lvProductFooterMore = (TextView) lvProductFooter
				.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter
				.findViewById(R.id.listview_foot_progress);
		lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
		lvLinear_more = (LinearLayout) lvProductFooter
				.findViewById(R.id.linear_more);
		choose_listview = (PullToRefreshListView) findViewById(R.id.choose_listview);
		adapter = new HomePageListViewAdapter(this, bookList);
		choose_listview.setAdapter(adapter);

		choose_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 0 makes message 17 clear the list instead of appending to it.
				pageIndex = 0;
				getData();
			}
		});

		choose_listview.addFooterView(lvProductFooter);
		lvBtn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		choose_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so the pull-to-refresh view keeps tracking scroll state through this
				// listener.
				choose_listview.onScrollStateChanged(view, scrollState);
				boolean scrollEnd = false;
				// A load starts only when the footer is the last visible row and its text is not
				// the end-of-data string; any exception here leaves scrollEnd false, so nothing
				// loads.
				try {
					if (view.getPositionForView(lvProductFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
					if (lvProductFooterMore
							.getText()
							.toString()
							.equals(getResources().getString(
									R.string.text_hompage_data))) {
						scrollEnd = false;
					}

				} catch (Exception e) {
				}
				// The list's tag works as a busy flag, 0 for idle and 1 for a request in flight,
				// and messages 17 and 20 set it back to 0; two quick scrolls to the footer
				// therefore send one request.
				int lvDataState = Integer.parseInt(choose_listview.getTag()
						.toString());
				if (scrollEnd && lvDataState == 0) {
					choose_listview.setTag(1);
					lvProductFooterMore.setText("加载中");
					lvProductFooterProgress.setVisibility(View.VISIBLE);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvBtn_more.setVisibility(View.GONE);
					int itemLastIndex = choose_listview.getCount() - 2;
					getData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				choose_listview.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});

		choose_listview.clickRefresh();
	}

	public void notifyUI() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private Handle handle = new Handle(this) {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 17: {
				String bottom = "";
				ResponeResult result = (ResponeResult) msg.obj;
				// Gson reads result.getData() as a JSON array of BookBean, and the parsed page is
				// also written to the local cache.
				final ArrayList<BookBean> resultList = new Gson().fromJson(
						result.getData(),
						new TypeToken<ArrayList<BookBean>>() {
						}.getType());
				Cache.cacheChoosePageList2Local(resultList);
				if (pageIndex == 0) {
					bookList.clear();
					bookList.addAll(resultList);
				} else {
					bookList.addAll(resultList);
				}
				// A page of 10 or more books counts as full: 10 books on page 0 move the next
				// request to page 1 and show the more button, while 7 books show the end-of-data
				// text, which also stops loads from scrolling.
				if (resultList.size() >= 10) {
					pageIndex++;
					lvBtn_more.setVisibility(View.VISIBLE);
					lvProductFooterMore.setText(bottom);
				} else {
					bottom = getResources().getString(
							R.string.text_hompage_data);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvProductFooterMore.setText(bottom);
					lvProductFooterProgress.setVisibility(View.GONE);
					lvBtn_more.setVisibility(View.GONE);
				}
				// Ends the refresh animation and clears the busy tag; case 20 does the same for a
				// failed request.
				if (choose_listview != null) {
					choose_listview.onRefreshComplete();
					choose_listview.setTag(0);
				}

				if (bookList != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case 20: {
				if (choose_listview != null) {
					choose_listview.onRefreshComplete();
					choose_listview.setTag(0);
				}
				break;
			}
			// Login succeeded through the login2 call in onActivityResult; the result is posted so
			// other screens can refresh.
			case 18: {
				CommonMethod.makeNotice(NewBookListActivity.this,
						getString(R.string.user_login_success));
				ResponeResult login_result = (ResponeResult) msg.obj;
				if (login_result != null)
					EventBus.getEventBus("login_success_refreshUI").post(
							login_result);
				break;
			}
			case 19: {
				CommonMethod.makeNotice(NewBookListActivity.this,
						msg.obj.toString());
				break;
			}

			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 returning 203 carries login details as extras; login2 runs on a pool thread
		// and reports to handle, where messages 18 and 19 show the outcome.
		if (requestCode == 100 && resultCode == 203 && data != null) {
			Pool.getPool().execute(new Runnable() {
				@Override
				public void run() {
					HttpRequestHelper
							.login2(NewBookListActivity.this, data
									.getStringExtra("userId"), data
									.getStringExtra("nickName"), data
									.getStringExtra("headImgUrl"), data
									.getBooleanExtra("isweixin", false), data
									.getIntExtra("needGotoBunding", 0),
									handle);
				}
			});
		} else if (requestCode == 100 && resultCode == 204) {
			// Result 204 only posts a LoginSuccessEvent for listeners to refresh.
			EventBus.getEventBus("login_refreshUI").post(
					new LoginSuccessEvent());
		}
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// pageIndex is sent as a string; 17 and 20 are the codes handle uses for a loaded page and
		// a failed request.
		params.put("pageIndex", String.valueOf(pageIndex));
		HttpRequestHelper.executeHttpData(this, "/book/newest-book", params,
				handle, 17, 20);
	}

	public void refreshUI() {
		if (choose_listview != null) {
			// Restarts from page 0 so the refreshed data replaces the current list.
			pageIndex = 0;
			choose_listview.clickRefresh();
		}
	}
}
