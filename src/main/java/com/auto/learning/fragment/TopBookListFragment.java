/*
 * Shows a pull-to-refresh, paged list that holds either book lists (when bookType is -2) or books,
 * and in one mode adds a horizontal strip of sets that picks which books are listed. The setters
 * for type, bookType and bookTypeBean must run before the view is created, because initView reads
 * them once to choose the adapter, the listeners and the first request. Each request answers
 * through the shared handle: replies are parsed with Gson, added to the backing list for the
 * current mode, and then the adapter is told to redraw. Paging state lives in pageIndex, and a
 * loading flag is kept in the list view's tag (0 when idle, 1 while a scroll-triggered load runs).
 */
package com.auto.learning.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.adapter.CommonAdapter;
import com.auto.learning.adapter.HomePageListViewAdapter;
import com.auto.learning.adapter.ViewHolder;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.view.HorizontalListView;
import com.auto.learning.view.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopBookListFragment extends Fragment {
	private BaseAdapter adapter;
	private View lvProductFooter;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private PullToRefreshListView choose_listview;
	private TextView lvBtn_more;
	private LinearLayout lvLinear_more;
	/**
	 * Backs HomePageListViewAdapter and is used only when bookType is not -2; bookListBeans plays
	 * the same role in book-list mode.
	 */
	private ArrayList<BookBean> bookList = new ArrayList<BookBean>();
	/**
	 * Next page to request: refreshes reset it to 0, and a reply with at least 10 items moves it
	 * on by one.
	 */
	private int pageIndex = 0;
	// 分类类型 1:热门 其它普通分类类型
	private int type = 1;
	private int bookType ;
	private static final int GET_SPLIT_LIST_SUCCESS = 97;
	private static final int GET_SPLIT_LIST_FAIL = 98;
	/**
	 * Key of the selected set in the horizontal strip; -1 means no set has been picked yet, so a
	 * refresh loads the sets first.
	 */
	private int key = -1;
	private BookOptionModel bookTypeBean ;
	private HorizontalListView horizontal_listview;
	private BaseAdapter splitAdapter;
	private ArrayList<BookListBean> bookListBeans = new ArrayList<BookListBean>();
	private ArrayList<HistoryBookSetsModel> splitBeans = new ArrayList<HistoryBookSetsModel>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_booklist_activity, null);
		initView(view);
		registerEvent();
		return view;
	}
	
	/**
	 * Subscribed on the same bus as readBookNumChange; any Boolean posted there only triggers a
	 * redraw.
	 */
	@Subscribe
	public void onEventPlayStute(Boolean isPlaying){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Subscribe
	public void readBookNumChange(BookNumChangeEvent event){
		// Hands the book id to the handler as arg1 under what 2, so the list change and the redraw
		// happen inside handleMessage.
		handle.obtainMessage(2,event.getBookId(),0).sendToTarget();
	}

	private Handle handle = new Handle(getActivity()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment left its activity is dropped: the footer text needs
			// the activity's resources.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// Marks the first book whose id equals arg1 as read (state 2); later duplicates of
			// that id stay as they were.
			case 2:
				if(bookList != null ){
					for(int i = 0 ; i< bookList.size() ; i++){
						if(bookList.get(i).getBookId() == msg.arg1){
							bookList.get(i).setIsRead(2);
							break;
						}
					}
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				break;
			case 17:
				String bottom = "";
				ResponeResult result = (ResponeResult) msg.obj;
				// The reply is read with the same mode test that initView used to pick the
				// adapter, so the parsed type matches the adapter's list.
				if(bookType == -2){
					ArrayList<BookListBean>  book_list_resultList = new Gson()
							.fromJson(result.getData(),
									new TypeToken<ArrayList<BookListBean>>() {
									}.getType());
					// Page 0 replaces the list and later pages append to it; for example, two full
					// pages give 20 rows and pageIndex 2.
					if(pageIndex == 0 ){
						bookListBeans.clear();
						bookListBeans.addAll(book_list_resultList);
					}else{
						bookListBeans.addAll(book_list_resultList);
					}
					// A page with fewer than 10 items counts as the last one, and the footer shows
					// the no-data text. The scroll listener compares the footer against that same
					// text, so automatic loading stops there.
					if(book_list_resultList.size() >= 10){
						pageIndex ++;
						lvBtn_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(bottom);
					}else{
						bottom = getResources().getString(
								R.string.text_no_data);
						lvLinear_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(bottom);
						lvProductFooterProgress.setVisibility(View.GONE);
						lvBtn_more.setVisibility(View.GONE);
					}
				}else{
					ArrayList<BookBean> resultList = new Gson()
							.fromJson(result.getData(),
									new TypeToken<ArrayList<BookBean>>() {
									}.getType());
					// Each page of books is passed to the local cache, the later pages as well as
					// the first.
					Cache.cacheChoosePageList2Local(resultList) ;
					if(pageIndex == 0 ){
						bookList.clear();
						bookList.addAll(resultList);
					}else{
						bookList.addAll(resultList);
					}
					if(resultList.size() >= 10){
						pageIndex ++;
						lvBtn_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(bottom);
					}else{
						bottom = getResources().getString(
								R.string.text_hompage_data);
						lvLinear_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(bottom);
						lvProductFooterProgress.setVisibility(View.GONE);
						lvBtn_more.setVisibility(View.GONE);
					}
				}
				if (choose_listview != null) {
					choose_listview.onRefreshComplete();
					// Clearing the tag back to 0 lets the scroll listener start another load; the
					// failure case below does the same.
					choose_listview.setTag(0);
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				break;
			case 20:
				try {
					if (choose_listview != null) {
						choose_listview.onRefreshComplete();
						choose_listview.setTag(0);
					}
					if (msg.obj != null) {
						CommonMethod.makeNotice(getActivity(),"" + msg.obj.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Replaces the set strip, selects the first set and fetches its books right away.
			// pageIndex is not reset here; onRefresh has already done that before it asks for the
			// sets.
			case GET_SPLIT_LIST_SUCCESS:
				 ResponeResult split_result = (ResponeResult) msg.obj;
				 if(split_result != null){
						ArrayList<HistoryBookSetsModel>  split_list = new Gson()
								.fromJson(split_result.getData(),
										new TypeToken<ArrayList<HistoryBookSetsModel>>() {
										}.getType());
						
						splitBeans.clear(); 
						splitBeans.addAll(split_list);
						if(split_list.size() > 0){
							key = split_list.get(0).getKey();
							getData(key);
						}
						if(splitAdapter != null){
							splitAdapter.notifyDataSetChanged();
						}
				}
				break;
			case GET_SPLIT_LIST_FAIL:
				if (msg.obj != null) {
					CommonMethod.makeNotice(getActivity(),"" + msg.obj.toString());
				}
				break; 
			default:
				break;
			}
		}
	};

	/**
	 * Uses the bus named "readbook_num_change" with main-thread enforcement, which both subscriber
	 * methods depend on; onDestroy removes the registration from the same bus.
	 */
	public void registerEvent() {
		EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).register(this);
	}
	
	public void unregisterEvent(){
		EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).unregister(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEvent();
		// HomePageListViewAdapter keeps its own registration, so it is released here as well.
		if (adapter instanceof HomePageListViewAdapter) {
			((HomePageListViewAdapter) adapter).unregisterEvent();
		}
	}

	/**
	 * Stretches the view to full width and sets its height to two fifths of the display width
	 * using integer division: for example, 1080 / 5 = 216, and 216 * 2 = 432 pixels.
	 */
	public void updateBannerHight(View bannerLayout) {
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) bannerLayout
				.getLayoutParams();
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		para.width = ViewGroup.LayoutParams.MATCH_PARENT;
		para.height = width / 5 * 2;
		bannerLayout.setLayoutParams(para);
	}

	/**
	 * Builds the footer and wires the list for the mode chosen by the setters, then starts the
	 * first load: the set strip in split mode, or clickRefresh on the list otherwise.
	 */
	private void initView(View view) {
		lvProductFooter = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter
				.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter
				.findViewById(R.id.listview_foot_progress);
		lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
		lvLinear_more = (LinearLayout) lvProductFooter
				.findViewById(R.id.linear_more);
		horizontal_listview = (HorizontalListView) view
				.findViewById(R.id.horizontal_listview);
		// Split mode is when bookTypeBean reports isSplit 2 and type is 1. The same three-part
		// test returns in onRefresh, in the more button and in the scroll listener.
		if(bookTypeBean != null && bookTypeBean.getIsSplit() == 2 && type == 1){
			horizontal_listview.setVisibility(View.VISIBLE);
			splitAdapter = new CommonAdapter<HistoryBookSetsModel>(getActivity(), splitBeans, 
					R.layout.split_item) {
				@SuppressLint("NewApi")
				@Override
				public void convert(ViewHolder viewHolder, HistoryBookSetsModel item) {
					viewHolder.setText(R.id.split_value, ""+ item.getValue());
					TextView textView = (TextView) viewHolder.getView(R.id.split_value);
					// The selected set is drawn as white text on the green shape and every other
					// set as black on white. setBackground needs API 16, so older devices fall
					// back to setBackgroundDrawable.
					if(key == item.getKey()){
						viewHolder.setTextColorRes(R.id.split_value,R.color.white);
						if(Build.VERSION.SDK_INT >=16 ){
							textView.setBackground(getResources().getDrawable(R.drawable.text_sharp_split_item_green));
						}else{
							textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_sharp_split_item_green));
						}
					}else{
						viewHolder.setTextColorRes(R.id.split_value,R.color.black);
						if(Build.VERSION.SDK_INT >=16 ){
							textView.setBackground(getResources().getDrawable(R.drawable.text_sharp_split_item_white));
						}else{
							textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_sharp_split_item_white));
						}
					}
				}
			};
			horizontal_listview.setAdapter(splitAdapter);
			horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Picking a set restarts paging at 0 for that set, and the strip is redrawn so
					// that the highlight moves.
					key = splitBeans.get(position).getKey();
					pageIndex = 0 ;
					getData(key);
					if(splitAdapter != null){
						splitAdapter.notifyDataSetChanged();
					}
				}
			});
		}
		choose_listview = (PullToRefreshListView) view.findViewById(R.id.choose_listview);
		// The adapter chosen here fixes which backing list the handler's replies must fill.
		if(bookType == -2){
			adapter = new CommonAdapter<BookListBean>(getActivity(), bookListBeans, R.layout.book_list_item_adapter) {
				@Override
				public void convert(ViewHolder viewHolder, BookListBean item) {
					// Serial tag 1 hides the badge, while 2 and 3 show one of two drawables; any
					// other value leaves the recycled view as it was.
					ImageView image_lianzai = (ImageView) viewHolder.getView(R.id.image_lianzai);
					switch (item.getSerialTag()) {
					case 1:
						viewHolder.setVisible(R.id.image_lianzai, false);
						break;
					case 2:
						viewHolder.setVisible(R.id.image_lianzai, true);
						image_lianzai.setImageResource(R.drawable.right_lzico);
						break;
					case 3:
						viewHolder.setVisible(R.id.image_lianzai, true);
						image_lianzai.setImageResource(R.drawable.right_wanjieico);
						break;
						default:
							break;
					}
					viewHolder.setText(R.id.tv_booklist_name, ""+ item.getName());
					viewHolder.setText(R.id.tv_number, ""+ item.getListenNum());
					viewHolder.setText(R.id.tv_tro, ""+ Html.fromHtml(item.getIntro()).toString());
					ImageView image_booklist = (ImageView) viewHolder.getView(R.id.image_booklist);
					// Cover height is recomputed for each row, at two fifths of the screen width.
					updateBannerHight(image_booklist);
					GlideImageLoader.loadImage(getActivity(),item.getFaceImg(), image_booklist, R.drawable.banner,false);
				}
			};
		}else{
			adapter = new HomePageListViewAdapter(getActivity(), bookList);
		}
		choose_listview.setAdapter(adapter);
		choose_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull always restarts at page 0. In split mode before any set is chosen (key <
				// 0), the sets are fetched first, and their reply then loads the first set.
				pageIndex = 0;
				if(bookType == -2){
					getBookListData();
				}else{
					if(bookTypeBean != null && bookTypeBean.getIsSplit() == 2 && type == 1){
						if(key < 0){
							getSplitListData();
						}else{
							getData(key);
						}
					}else{
						getData(-1);
					}
				}
			}
		});
		choose_listview.setTag(0);
		choose_listview.addFooterView(lvProductFooter);
		// Loads the page in pageIndex without setting the tag, so a load started from the button
		// does not block a scroll-triggered one.
		lvBtn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bookType == -2){
					getBookListData();
				}else{
					if(bookTypeBean != null && bookTypeBean.getIsSplit() == 2 && type == 1){
						getData(key);
					}else{
						getData(-1);
					}
				}
			}
		});
		choose_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				choose_listview.onScrollStateChanged(view, scrollState);
				boolean scrollEnd = false;
				try {
					// The end of the list is reached when the footer is the last visible row and
					// its text is not the no-more-data string for this mode; lookup errors are
					// ignored and treated as not at the end.
					if (view.getPositionForView(lvProductFooter) == view
							.getLastVisiblePosition()
							&& !lvProductFooterMore.getText().toString()
									.equals(bookType == -2 ? getResources().getString(R.string.text_no_data) : 
										getResources().getString(R.string.text_hompage_data))) {
						scrollEnd = true;
					}
				} catch (Exception ex) {
				}
				int lvDataState = Integer.parseInt(choose_listview.getTag().toString());
				// Only starts a load when the tag shows idle (0); setting it to 1 keeps repeated
				// scroll events from sending duplicate requests until a reply sets it back.
				if (scrollEnd && lvDataState == 0) {
					choose_listview.setTag(1);
					lvProductFooterMore.setText("加载中");
					lvProductFooterProgress.setVisibility(View.VISIBLE);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvBtn_more.setVisibility(View.GONE);
					int itemsLastIndex = choose_listview.getCount() - 2;
					if(bookType == -2){
						getBookListData();
					}else{
						if(bookTypeBean != null && bookTypeBean.getIsSplit() == 2 && type == 1){
							getData(key);
						}else{
							getData(-1);
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				choose_listview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		if(bookType == -2){
			choose_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Row position 1 maps to bookListBeans index 0; the size check keeps the index
					// below the list size.
					if (bookListBeans != null && bookListBeans.size() > position - 1) {
						Intent intent = new Intent(getActivity(),
								BookListActivity.class);
						BookListModel bookListModel = new BookListModel();
						bookListModel.setListId(bookListBeans.get(position - 1).getListId());
						intent.putExtra("data", bookListModel);
						startActivity(intent);
					}
				}
			});
		}
		if(bookTypeBean != null && bookTypeBean.getIsSplit() == 2 && type == 1){
			getSplitListData();
		}else{
			choose_listview.clickRefresh();
		}
	}

	/**
	 * Unlike refreshUI, this leaves pageIndex as it is and only triggers the list's refresh.
	 */
	public void refreshUIData() {
		if (choose_listview != null) {
			choose_listview.clickRefresh();
		}
	}

	public void notifyUI() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A negative key searches either the hot endpoint (type 1) or the plain search endpoint by
	 * typeId; a key of 0 or more asks for that set's detail instead. Both reply under what 17 on
	 * success and what 20 on failure.
	 */
	private void getData(int key) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("typeId", String.valueOf(bookType));
		if(key < 0){
			HttpRequestHelper.executeHttpData(getActivity(), type == 1 ? "/book/search-hot" : "/book/search", params,
					handle, 17,
					20);
		}else{
			params.put("setKey", String.valueOf(key));
			HttpRequestHelper.executeHttpData(getActivity(), "/history-book-set-detail", params,
					handle, 17,
					20);
		}
	}
	
	
	private void getBookListData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex));
		// The fragment's type is mapped onto the request: type 1 sends 2, and any other type sends
		// 1.
		params.put("type", String.valueOf(type == 1 ? 2 : 1));
		HttpRequestHelper.executeHttpData(getActivity(), "/book-list", params,
				handle, 17,
				20);
	}

	/**
	 * Sends no parameters; the reply comes back as GET_SPLIT_LIST_SUCCESS or GET_SPLIT_LIST_FAIL.
	 */
	private void getSplitListData() {
		Map<String, String> params = new HashMap<String, String>();
		HttpRequestHelper.executeHttpData(getActivity(), "/history-book-sets", params,
				handle, GET_SPLIT_LIST_SUCCESS,
				GET_SPLIT_LIST_FAIL);
		
	}
	
	/**
	 * Resets paging to page 0 before triggering the list's refresh.
	 */
	public void refreshUI() {
		if (choose_listview != null) {
			pageIndex = 0;
			choose_listview.clickRefresh();
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBookType() {
		return bookType;
	}

	public void setBookType(int bookType) {
		this.bookType = bookType;
	}

	public BookOptionModel getBookTypeBean() {
		return bookTypeBean;
	}

	public void setBookTypeBean(BookOptionModel bookTypeBean) {
		this.bookTypeBean = bookTypeBean;
	}

}
