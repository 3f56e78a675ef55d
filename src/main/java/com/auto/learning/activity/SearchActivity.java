/*
 * Provides a book search screen: typed text fetches a dropdown of tips, and a chosen keyword
 * fetches paged search results. A keyword can come from the keyboard's search action, a tip, a
 * hot-search tag or a history entry; each route calls getData, which saves the keyword to history
 * and sends a request. All network replies arrive on the shared handle and are routed by their
 * what code. The search results replace or extend searchBookList, and the screen switches between
 * the results panel and a weekly ranking panel. Shared state (pageIndex, key and the tags on
 * et_key and recyclerView_list) links the text watcher, the scroll listener and the handler.
 * Collect and buy events from two event buses update flags on the books already shown.
 */
package com.auto.learning.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.auto.learning.R;
import com.auto.learning.adapter.CommonAdapter;
import com.auto.learning.adapter.newversion.DetailPageAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.widget.FlowLayout;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends FragmentActivity {

	private EditText et_key;
	/**
	 * Adapter for the tip dropdown; it reads dataTips, which is refilled in place so the same list
	 * instance stays bound.
	 */
	private CommonAdapter tipAdapter;
	/**
	 * Adapter for the weekly ranking list; it holds bookList, so the handler clears and refills
	 * that list rather than replacing it.
	 */
	private DetailPageAdapter topadapter;

	private ImageView tv_search;
	private ImageView image_close;
	private LinearLayout linear_tips, lin_layout;
	private RelativeLayout rel_top, rel_history, rel_search_history;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Written by onScrolled and read by onScrollStateChanged to decide whether the footer has been
	 * reached.
	 */
	int lastVisibleItem;
	/**
	 * These codes are passed to OkHttpUtils as the success and failure codes of each request, and
	 * handleMessage switches on them.
	 */
	private static final int GET_SEARCH_HOT_SUCCESS = 96;
	private static final int GET_SEARCH_TIPS_SUCCESS = 197;
	private static final int TOP_GETDATA_SUCCESS = 1001;// 排行榜页面数据
	private static final int GETDATA_FAIL = 1002;
	private static final int GET_SEARCH_HOT_FAIL = 95;
	private static final int GET_SEARCH_TIPS_FAIL = 98;
	/**
	 * SharedPreferences key under which search history is stored as a JSON string array, newest
	 * first, at most 10 entries.
	 */
	private static final String USER_SEARCH_HISTORY_M = "USER_SEARCH_HISTORY_M";
	private LinearLayout linear_left, linear_buttom, linear_buttom_left, linear_buttom_right;
	private RelativeLayout rel_download_all,linear_recycle;
	private ListView listview_tips;
	private LinearLayout linaer_hot;
	/**
	 * Screen width in pixels, filled in initView and returned by getScWidth.
	 */
	int width;
	private RecyclerView lv_top, recycle_contain_history;
	private TextView tv_clear_search_history;
	private ImageView image_download;
	private TextView tv_text_value;
	private WrapRecyclerView recyclerView_list;
	private DetailPageAdapter adapter;
	private FlowLayout flow_layout;
	/**
	 * Page number sent with the next search request: reset to 0 before each new search and
	 * incremented only after a full page arrives.
	 */
	private int pageIndex = 0;
	/**
	 * Keyword used by load-more requests; it is set from the input field after each search reply
	 * and cleared by the close button.
	 */
	private String key;
	private View lvProductFooter;
	private TextView lvProductFooterMore, lvBtn_more;
	private LinearLayout lvLinear_more;
	private ProgressBar lvProductFooterProgress;
	private ArrayList<String> dataTips = new ArrayList<>();
	private ArrayList<BookBean> bookList = new ArrayList<>();// 图书排行数据
	private ArrayList<BookBean> searchBookList = new ArrayList<>();// 图书搜索结果列表数据
	/**
	 * Receives the replies of every request started here (search, tips, hot words, weekly ranking,
	 * login) and updates views on the thread it runs on.
	 */
	private Handle handle = new Handle(this) {

		@Override
		public void handleMessage(Message msg) {
			Log.d("SearchActivity", "msg.what:" + msg.what + "--" + msg.obj.toString());
			switch (msg.what) {

			// Search success, the success code getData passes with its request.
			case 17:
				ResponeResult result = (ResponeResult) msg.obj;
				if (result != null && !TextUtils.isEmpty(result.getData())) {

					Gson gson = new Gson();
					ArrayList<BookBean> resultList = gson.fromJson(result.getData(),
							new TypeToken<ArrayList<BookBean>>() {
							}.getType());
					Cache.cacheChoosePageList2Local(resultList);
					// Page 0 replaces the previous results and later pages are appended; both
					// lists are the one the results adapter holds.
					if (pageIndex == 0) {
						searchBookList.clear();
						searchBookList.addAll(resultList);
					} else {
						searchBookList.addAll(resultList);
					}
					// A page of 10 or more items is taken to mean more pages exist. For example,
					// 10 items on page 0 set pageIndex to 1 and reopen paging with tag "1". A
					// reply of 7 items sets tag "2", so scrolling no longer loads, and the footer
					// shows the end-of-data text.
					if(resultList.size() >= 10){
						recyclerView_list.setTag("1");
						pageIndex++;
						lvBtn_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText("");
						recyclerView_list.setFooterVisibility(true);
					}else{
						recyclerView_list.setTag("2");
						String string = getResources().getString(R.string.text_hompage_data);
						lvLinear_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(string);
						lvProductFooterProgress.setVisibility(View.GONE);
						lvBtn_more.setVisibility(View.GONE);
						recyclerView_list.setFooterVisibility(false);
					}

				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// With no results, isshow(false) swaps in the ranking panel and requests the
				// ranking.
				isshow(searchBookList != null && searchBookList.size() > 0);
				// Stores the field text so later load-more requests reuse this keyword.
				setKey(et_key.getText().toString());
				rel_search_history.setVisibility(View.GONE);
				linear_tips.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
				break;
			// Search failure, the failure code getData passes with its request.
			case 20:
				CommonMethod.makeNotice(SearchActivity.this, "" + msg.obj.toString());
				// A failed load-more reopens paging, so the same page can be requested again.
				if ("加载中".equals(lvProductFooterMore.getText().toString())) {
					recyclerView_list.setTag("1");
					lvProductFooterMore.setText("");
					lvProductFooterProgress.setVisibility(View.GONE);
				}
				// Keeps the results panel visible after a failure, even if it is empty.
				isshow(true);
				break;
			// Login reply: the result is broadcast and the panel currently visible is reloaded.
			case 18:
				CommonMethod.makeNotice(SearchActivity.this, getString(R.string.user_login_success));

				ResponeResult login_result = (ResponeResult) msg.obj;

				if (login_result != null) {
					EventBus.getEventBus("login_success_refreshUI").post(login_result);
					// The ranking panel being visible means no search results are shown, so the
					// ranking is refreshed instead of the search.
					if (lin_layout.getVisibility() == View.VISIBLE) {
						getTopWeekBookList();
					} else {
						String key = "" + et_key.getText().toString();
						if (!TextUtils.isEmpty(key)) {
							pageIndex = 0;
							getData(key);
						}
					}
				}

				break;
			// 热门搜索结果
			case GET_SEARCH_HOT_SUCCESS:
				// Each hot keyword becomes a clickable TextView added to flow_layout; flow_layout
				// is not cleared first, and searchHot is only called from onCreate.
				ResponeResult hotResult = (ResponeResult) msg.obj;
				if (hotResult != null) {
					ArrayList<String> m_list = new Gson().fromJson(hotResult.getData(),
							new TypeToken<ArrayList<String>>() {
							}.getType());

					if (m_list != null && m_list.size() > 0) {
						for (int i = 0; i < m_list.size(); i++) {
							final TextView view = new TextView(SearchActivity.this);
							view.setText(m_list.get(i));
							view.setTextColor(Color.parseColor("#00c897"));
							view.setPadding(5, 5, 5, 5);
							view.setGravity(Gravity.CENTER);
							view.setTextSize(12);
							// The keyword is kept as the view's tag, and the click handler reads
							// it back from there.
							view.setTag(m_list.get(i));
							OnClickListener clickListener = new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (v instanceof TextView) {
										// Tag "1" tells the text watcher that this text was set by
										// code, so it skips the tip request for this change.
										et_key.setTag("1");
										et_key.setText("" + v.getTag().toString());
										pageIndex = 0;
										getData(v.getTag().toString());
									}
								}
							};
							view.setOnClickListener(clickListener);
							CommonMethod.setBackground(view, getResources()
									.getDrawable(R.drawable.text_sharp_search_item));
							flow_layout.addView(view);
						}
					}
				}
				break;
			// 搜索下拉框提示语
			case GET_SEARCH_TIPS_SUCCESS:
				// Tip dropdown reply: a non-empty list shows the dropdown, while an empty or
				// missing reply hides it.
				SearchActivity.this.linear_tips.setBackgroundColor(getResources().getColor(R.color.main_backgroud_color));
				ResponeResult tipResult = (ResponeResult) msg.obj;
				if (tipResult != null) {
					ArrayList<String> m_list = new Gson().fromJson(tipResult.getData(),
							new TypeToken<ArrayList<String>>() {
							}.getType());
					if (m_list != null && m_list.size() > 0) {
						linear_tips.setVisibility(View.VISIBLE);
						dataTips.clear();
						dataTips.addAll(m_list);
						if (tipAdapter != null) {
							tipAdapter.notifyDataSetChanged();
						}
					} else {
						linear_tips.setVisibility(View.GONE);
					}

				} else {
					linear_tips.setVisibility(View.GONE);
				}

				break;
			// 周排行数据
			case TOP_GETDATA_SUCCESS:
				// Weekly ranking reply: bookList is cleared even when parsing yields null, so an
				// empty reply empties the ranking.
				ResponeResult top_result = (ResponeResult) msg.obj;
				if (top_result != null) {
					ArrayList<BookBean> mBookList = new Gson().fromJson(top_result.getData(),
							new TypeToken<ArrayList<BookBean>>() {
							}.getType());
					if (bookList != null) {
						bookList.clear();
						if (mBookList != null) {
							bookList.addAll(mBookList);
						}
						if (topadapter != null) {
							topadapter.notifyDataSetChanged();
						}
					}
				}
				break;
			// Failure codes for the ranking, hot words and tips are accepted but change nothing.
			case GETDATA_FAIL:
				break;
			case GET_SEARCH_HOT_FAIL:

				break;
			case GET_SEARCH_TIPS_FAIL:

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binds the history list with a new adapter on each call; index is the item layout id. Tapping
	 * an entry starts a fresh search from page 0.
	 */
	public void showView(final ArrayList<String> m_list, final int index) {

		recycle_contain_history.setAdapter(new com.auto.learning.adapter.newversion.CommonAdapter(this, index, m_list) {

			@Override
			protected void convert(ViewHolder holder, Object item, final int position) {
				// The position is bound into the click handler, so each row searches its own entry
				// of m_list.
				holder.setText(R.id.tv_item_hot, m_list.get(position) + "");
				holder.getConvertView().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et_key.setTag("1");
						et_key.setText("" + m_list.get(position));
						pageIndex = 0;
						getData(m_list.get(position) + "");
					}
				});
				TypefaceUtil.getInstance(SearchActivity.this).setLightTypeface(holder.getView(R.id.tv_item_hot));
			}
		});
	}

	/**
	 * Converts a size in sp to pixels before measuring. For example, textSize 12 with
	 * scaledDensity 2 gives a 24-pixel paint size.
	 */
	public float getTextWidth(Context context, String text, float textSize) {
		TextPaint paint = new TextPaint();
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(scaledDensity * textSize);
		return paint.measureText(text);
	}

	/**
	 * Rounds each character's width up before summing, so widths 5.2 and 3.1 give 6 + 4 = 10; a
	 * null or empty string gives 0.
	 */
	public int getTextWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	/**
	 * Returns 0 until initView has stored the display width.
	 */
	public float getScWidth() {
		return width;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		TemporaryVariable.activities.push(this);
		// 获取焦点
		et_key.requestFocus();
		searchHot();
		registerEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the app font on each resume, including views created since the last pass.
		TypefaceUtil.getInstance(this).replaceFont(this);
	}

	@Subscribe
	public void onEventCollect(CollectEvent event) {
		if (searchBookList != null && searchBookList.size() > 0) {
			for (int i = 0; i < searchBookList.size(); i++) {
				if (event.getBookId() == searchBookList.get(i).getBookId()) {
					searchBookList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
				}
			}
		}
		if (bookList != null && bookList.size() > 0) {
			for (int i = 0; i < bookList.size(); i++) {
				if (event.getBookId() == bookList.get(i).getBookId()) {
					bookList.get(i).setIsFavor(event.isCollect() ? 2 : 1);
				}
			}
			if (topadapter != null) {
				topadapter.notifyDataSetChanged();
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEventBuyBookSuccess(BuySuccessEvent event) {
		if (searchBookList != null && searchBookList.size() > 0) {
			for (int i = 0; i < searchBookList.size(); i++) {
				if (event.getBookId() == 0) {
					searchBookList.get(i).setNeedBuy(1);
				} else if (event.getBookId() == searchBookList.get(i).getBookId()) {
					searchBookList.get(i).setNeedBuy(1);
					break;
				}
			}
		}
		if (bookList != null && bookList.size() > 0) {
			for (int i = 0; i < bookList.size(); i++) {
				if (event.getBookId() == 0) {
					bookList.get(i).setNeedBuy(1);
				} else if (event.getBookId() == bookList.get(i).getBookId()) {
					bookList.get(i).setNeedBuy(1);
					break;
				}
			}
			if (topadapter != null) {
				topadapter.notifyDataSetChanged();
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Subscribes this activity on two named buses with main-thread enforcement; onDestroy undoes
	 * it through unRegisterEvent.
	 */
	public void registerEvent() {
		EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(SearchActivity.this);
		EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(
				SearchActivity.this);
	}

	public void unRegisterEvent() {
		EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
	}

	/**
	 * true shows the results panel; false shows the ranking panel and requests fresh ranking data
	 * each time.
	 */
	private void isshow(boolean isshow) {
		if (!isshow) {
			lin_layout.setVisibility(View.VISIBLE);
			linear_recycle.setVisibility(View.GONE);
			getTopWeekBookList();
		} else {
			lin_layout.setVisibility(View.GONE);
			linear_recycle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In checkbox mode the icon shows "all selected" only when the selection count equals the
	 * result count. For example, 12 results with 12 selected ids give icon_select_pre, while 11
	 * selected give image_uncheck. Outside checkbox mode the batch-download label and icon are
	 * restored.
	 */
	public void changeImageStatus() {

		if (adapter != null) {
			if (adapter.isShowCheckBox()) {
				if (searchBookList != null && searchBookList.size() > 0
						&& searchBookList.size() == adapter.getSelectedIds().size()) {
					image_download.setImageResource(R.drawable.icon_select_pre);
				} else {
					image_download.setImageResource(R.drawable.image_uncheck);
				}
				tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_all));
			} else {
				image_download.setImageResource(R.drawable.all_download);
				tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_download));
			}
		}
	}

	private void initView() {
		// 批量下载
		rel_download_all = (RelativeLayout) findViewById(R.id.rel_download_all);
		tv_text_value = (TextView) findViewById(R.id.tv_text_value);
		image_download = (ImageView) findViewById(R.id.image_download);
		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		// The first tap turns on checkbox mode and shows the bottom bar; taps made while in
		// checkbox mode cancel the selection instead.
		linear_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					if (!adapter.isShowCheckBox()) {
						if (adapter != null) {
							adapter.setShowCheckBox(true);
							adapter.notifyDataSetChanged();
							linear_buttom.setVisibility(View.VISIBLE);
							changeImageStatus();
						}
					} else {
						adapter.cancelSelectAll();
						changeImageStatus();
					}
				}
			}
		});
		linear_buttom = (LinearLayout) findViewById(R.id.linear_buttom);
		linear_buttom_left = (LinearLayout) findViewById(R.id.linear_buttom_left);
		linear_buttom_right = (LinearLayout) findViewById(R.id.linear_buttom_right);

		// Leaves checkbox mode, drops the selection and resets the icon and label.
		linear_buttom_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					adapter.setShowCheckBox(false);
					adapter.removeSelectAll();
					adapter.notifyDataSetChanged();
					linear_buttom.setVisibility(View.GONE);
					image_download.setImageResource(R.drawable.all_download);
					tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_download));
				}
			}
		});
		// Nothing happens unless at least one book is selected; after the download starts, the
		// same reset as the cancel button runs.
		linear_buttom_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 批量下载
				if (adapter != null) {
					if (adapter.getSelectedIds().size() > 0) {
						adapter.downloadSelectedBook();
						adapter.setShowCheckBox(false);
						adapter.removeSelectAll();
						adapter.notifyDataSetChanged();
						linear_buttom.setVisibility(View.GONE);
						image_download.setImageResource(R.drawable.all_download);
						tv_text_value.setText(getResources()
								.getString(R.string.main_fg_download_page_batch_download));
					}

				}
			}
		});

		// The batch-download bar is shown only when the stored user has VIP info with type 1.
		UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
		if (userInfoBean != null && userInfoBean.getVipInfo() != null
				&& userInfoBean.getVipInfo().getVipType() == 1) {
			rel_download_all.setVisibility(View.VISIBLE);
		} else {
			rel_download_all.setVisibility(View.GONE);
		}

		// 获取手机分辨率
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		// Stored for getScWidth.
		width = outMetrics.widthPixels;
		image_close = (ImageView) findViewById(R.id.image_close);
		linear_tips = (LinearLayout) findViewById(R.id.linear_tips);
		linaer_hot = (LinearLayout) findViewById(R.id.linaer_hot);
		recycle_contain_history = (RecyclerView) findViewById(R.id.recycle_contain_history);
		recycle_contain_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rel_top = (RelativeLayout) findViewById(R.id.rel_top);
		rel_history = (RelativeLayout) findViewById(R.id.rel_history);
		rel_search_history = (RelativeLayout) findViewById(R.id.rel_search_history);
		et_key = (EditText) findViewById(R.id.et_key);
		// Tag "0" means the text comes from typing, so the watcher may request tips.
		et_key.setTag("0");
		tv_search = (ImageView) findViewById(R.id.tv_search);
		tv_clear_search_history = (TextView) findViewById(R.id.tv_clear_search_history);
		lin_layout = (LinearLayout) findViewById(R.id.lin_layout1);

		// 周排行榜数据列表
		lv_top = (RecyclerView) findViewById(R.id.lv_top);
		LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
		topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		lv_top.setLayoutManager(topLayoutManager);
		topadapter = new DetailPageAdapter(this, bookList, null, handle);
		lv_top.setAdapter(topadapter);
		flow_layout = (FlowLayout) findViewById(R.id.flow_layout);
		
		linear_recycle = (RelativeLayout)findViewById(R.id.linear_recycle);
		
		recyclerView_list = (WrapRecyclerView) findViewById(R.id.recycle_search_list);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView_list.setLayoutManager(linearLayoutManager);
		adapter = new DetailPageAdapter(SearchActivity.this, searchBookList, null, handle);
		recyclerView_list.setAdapter(adapter);
		// Tag "1" allows load-more; the scroll listener and the search handler switch it between
		// "1" and "2".
		recyclerView_list.setTag("1");
		// The footer carries the loading text, the progress bar and the more button that the
		// handler and scroll listener toggle.
		lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
		lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
		lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);
		recyclerView_list.addFooterView(lvProductFooter);

		recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// 可视区域最后一个条目的位置
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// 滑到底部页脚且还有下一页时加载更多
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Fires only when scrolling stops with the last visible position equal to the
					// adapter's item count and paging open. Setting tag "2" first blocks repeat
					// requests until a reply reopens or closes paging.
					if (lastVisibleItem == adapter.getItemCount()
							&& recyclerView_list.getTag().toString().equals("1")) {
						recyclerView_list.setTag("2");
						lvProductFooterMore.setText("加载中");
						lvProductFooterProgress.setVisibility(View.VISIBLE);
						lvLinear_more.setVisibility(View.VISIBLE);
						lvBtn_more.setVisibility(View.GONE);
						// Uses the stored key and the current pageIndex, so the next page of the
						// last search is fetched; the keyword is also moved to the front of
						// history again.
						getData(key);
					}
				}
			}
		});
		listview_tips = (ListView) findViewById(R.id.listview_tips);
		tipAdapter = new CommonAdapter<String>(this, dataTips, R.layout.search_tips_item) {

			@Override
			public void convert(com.auto.learning.adapter.ViewHolder viewHolder, String item) {
				viewHolder.setText(R.id.tv_item_tips, item);
				TypefaceUtil.getInstance(SearchActivity.this).setLightTypeface(viewHolder.getView(R.id.tv_item_tips));
			}
		};
		listview_tips.setAdapter(tipAdapter);
		listview_tips.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				linear_tips.setVisibility(View.GONE);
				et_key.setTag("1");
				et_key.setText(dataTips.get(position));
				pageIndex = 0;
				getData(dataTips.get(position));
			}
		});

		// Tapping this view closes the screen with a fade.
		tv_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		// Clearing the text runs the watcher with empty text, which shows the history panel; the
		// results and ranking panels are then hidden and the history list is rebuilt from storage.
		image_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_key.setText("");
				setKey("");
				image_close.setVisibility(View.GONE);
				et_key.requestFocus();
				rel_search_history.setVisibility(View.VISIBLE);
				lin_layout.setVisibility(View.GONE);
				linear_recycle.setVisibility(View.GONE);
				showView(getSearchHistory(), R.layout.search_history_item);
				InputMethodManager imm = (InputMethodManager) et_key.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		et_key.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The clear button is shown only while the field has text.
				if (!TextUtils.isEmpty(s)) {
					image_close.setVisibility(View.VISIBLE);
				} else {
					image_close.setVisibility(View.GONE);
				}
				String mKey = et_key.getText().toString();
				// Tips are requested only for non-empty, typed text (tag "0"); text set by code or
				// an empty field shows the history panel instead.
				if (!TextUtils.isEmpty(mKey) && et_key.getTag().toString().equals("0")) {
					linear_recycle.setVisibility(View.GONE);
					searchTips(mKey);

				} else {
					rel_search_history.setVisibility(View.VISIBLE);
					linear_tips.setVisibility(View.GONE);
				}
				// Resets the tag after every change, so a tag of "1" affects only the one change
				// that set it.
				et_key.setTag("0");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_key.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard search action searches; an empty field shows a notice and
				// returns false so the editor handles the action itself.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = "" + et_key.getText().toString();
					if (!TextUtils.isEmpty(key)) {
						pageIndex = 0;
						getData(key);
						flag = true;
					} else {
						CommonMethod
								.makeNotice(SearchActivity.this, getResources().getString(R.string.text_search_key_no_empty));
					}
				}
				return flag;
			}
		});
		tv_clear_search_history.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Storing an empty string makes getSearchHistory return an empty list.
				SharedPreferencesUtils.setParam(SearchActivity.this, USER_SEARCH_HISTORY_M, "");
				showView(getSearchHistory(), R.layout.search_history_item);
			}
		});
		// The history list is first drawn 100 ms after initView, posted through the handler.
		handle.postDelayed(new Runnable() {

			@Override
			public void run() {
				showView(getSearchHistory(), R.layout.search_history_item);
			}
		}, 100);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Moves a repeated keyword to the front instead of duplicating it and keeps at most 10
	 * entries. For example, a full list of 10 without the key loses its last entry and gains the
	 * key at index 0, staying at 10. A key already at index 3 is removed and reinserted at the
	 * front. Any exception, such as malformed stored JSON, is printed and the stored history stays
	 * as it was.
	 */
	public void saveSearchHistory(String key) {
		try {
			ArrayList<String> mListHistory;
			String history = (String) SharedPreferencesUtils.getParam(this, USER_SEARCH_HISTORY_M, "");
			if (TextUtils.isEmpty(history)) {
				mListHistory = new ArrayList<String>();
				mListHistory.add(key);
			} else {
				mListHistory = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
				}.getType());
				if (mListHistory.contains(key)) {
					mListHistory.remove(mListHistory.indexOf(key));
				}
				if (mListHistory.size() >= 10) {
					mListHistory.remove(mListHistory.size() - 1);
				}
				mListHistory.add(0, key);
			}

			SharedPreferencesUtils.setParam(this, USER_SEARCH_HISTORY_M, new Gson().toJson(mListHistory));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a new list each call: empty when nothing is stored or parsing throws, otherwise the
	 * stored order, newest first.
	 */
	public ArrayList<String> getSearchHistory() {

		ArrayList<String> listll = new ArrayList<String>();
		ArrayList<String> mListHistory;
		try {
			String history = (String) SharedPreferencesUtils.getParam(this, USER_SEARCH_HISTORY_M, "");
			if (!TextUtils.isEmpty(history)) {
				mListHistory = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
				}.getType());
				listll.addAll(mListHistory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listll;
	}

	/**
	 * Always asks for the first page of 10; the reply is handled under TOP_GETDATA_SUCCESS.
	 */
	public void getTopWeekBookList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(0));
		params.put("pageSize", String.valueOf(10));
		OkHttpUtils.getInstance().commonHttpRequestForResponseResult(
				this,
				"/week-rank",
				params,
				handle, TOP_GETDATA_SUCCESS, GETDATA_FAIL);
	}

	/**
	 * An empty key sends nothing and saves nothing. Otherwise the keyword is saved to history
	 * before the request is sent with the current pageIndex, which callers reset to 0 for a new
	 * search.
	 */
	private void getData(String key) {
		if (!TextUtils.isEmpty(key)) {
			saveSearchHistory(key);
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", "" + key);
			params.put("pageIndex", String.valueOf(pageIndex));
			OkHttpUtils.getInstance()
					.commonHttpRequestForResponseResult(this, "/book/search-book", params, handle, 17,
							20);
		}

	}

	/**
	 * The reply fills the tip dropdown under GET_SEARCH_TIPS_SUCCESS.
	 */
	private void searchTips(String key) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "" + key);
		OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/book/search-tips", params, handle,
				GET_SEARCH_TIPS_SUCCESS, GET_SEARCH_TIPS_FAIL);

	}

	/**
	 * Sends no parameters; the reply builds the hot-word tags once.
	 */
	private void searchHot() {
		Map<String, String> params = new HashMap<String, String>();
		OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/book/hot-search", params, handle,
				GET_SEARCH_HOT_SUCCESS, GET_SEARCH_HOT_FAIL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 203
				&& data != null) {
			HttpRequestHelper.login2(SearchActivity.this, data.getStringExtra("userId"), data.getStringExtra("nickName"),
					data.getStringExtra("headImgUrl"), data.getBooleanExtra("isweixin", false),
					data.getIntExtra("needGotoBunding", 0), handle);

		} else if (requestCode == 100 && resultCode == 204) {
			EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
			if (lin_layout.getVisibility() == View.VISIBLE) {
				getTopWeekBookList();
			} else {
				String key = "" + et_key.getText().toString();
				if (!TextUtils.isEmpty(key)) {
					pageIndex = 0;
					getData(key);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this); // 推出时需要从栈中清除
		// Unsubscribes from both buses so events no longer reach this destroyed activity.
		unRegisterEvent();
		super.onDestroy();
	}
}
