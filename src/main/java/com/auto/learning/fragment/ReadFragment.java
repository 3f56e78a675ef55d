/*
 * Shows one book's read-mode page: cover, counts, description, price tag, download state and two
 * chapter lists split by Chinese and English titles. Data arrives in two stages: getPageCache
 * reads the book and its sections from the local database on a pool thread and posts
 * GETCACHEDATA_SUCCESS to the handler, which draws any cached data and then calls getData to
 * request "/read-mode". The server reply (what 17) replaces readModeBean, is drawn and handed to
 * Cache. Event-bus subscribers for play state, download progress, purchase and share success
 * update the play icon or route their events through the handler. readModeBean is the state that
 * the drawing code and the public getters for comments and sharing read; the buses are registered
 * in onCreateView and unregistered in onDestroy.
 */
package com.auto.learning.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.ReadBookActivity;
import com.auto.learning.adapter.ReadFragmentChapterAdapter;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.ShareBean;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.ProgressEvent;
import com.auto.learning.event.QTShareSuccessEvent;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.DownLoadManager;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.MyListView;
import com.auto.learning.view.RoundImageView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadFragment extends Fragment {
	
	/**
	 * Id of the book on this page. getPageCache uses it as the database key, getData sends it as
	 * the request parameter, and progress and play events are matched against it. initView reads
	 * it for the download icon, so it is expected to be set through setBookId before onCreateView
	 * runs.
	 */
	private int bookId;

	private RoundImageView f_image_face;
	private ImageView f_image_play;// 右上角的播放按钮
	private LinearLayout linear_download;// 下载按钮
	private ImageView image_download;// 下载按钮
	private TextView tv_download;
	private TextView tv_collect;
	private ImageView image_collect;
	private RelativeLayout linear_read_main;

	/**
	 * Starts as an empty bean so that drawing code run before any load reads default values.
	 * getPageCache fills it field by field on a pool thread; a server reply replaces it with a new
	 * object.
	 */
	private ReadModeBean readModeBean = new ReadModeBean();

	private TextView tv_bookname;
	private TextView tv_slogan;
	private TextView about;
	private TextView tv_listen_number;
	private TextView tv_shoucang_number;
	private TextView tv_pinglun_number;
	private TextView tv_xcy;

	private TextView tv_goldword;
	// 底部听书的列表布局
	private MyListView listview_chapters_china;
	private MyListView listview_chapters_en;
	private TextView tv_chapter;
	private TextView tv_chapter_en;
	private ReadFragmentChapterAdapter chinaAdapter;
	private ReadFragmentChapterAdapter enAdapter;
	// 底部听书的列表布局-数据
	private ArrayList<SelectionVo> chapterList = new ArrayList<SelectionVo>();
	private ArrayList<SelectionVo> chapterListEn = new ArrayList<SelectionVo>();
	//下拉刷新整个sc布局
	private PullToRefreshScrollView main_scroll;
	
	private ImageView f_image_guoqi;

	
	/**
	 * Handler message codes. The handler also uses the literal codes 17 and 20, which getData
	 * passes to executeHttpData as its success and failure codes.
	 */
	private static final int GETCACHEDATA_SUCCESS = 2;// 获取本地缓存数据
	private static final int DOWNLOAD_PROGRESS = 3;
	// 购买成功
	public static final int BUY_SUCCESS = 4;
	//qiangting分享成功
	public static final int QTSHARE_SUCCESS = 5;

	private static final String HAS_SHOW_SHARE_TIP = "m_has_show_share_tip";
	private Handle handle = new Handle(getActivity()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 17:// 获取数据成功
					ResponeResult result = (ResponeResult) msg.obj;
					Gson gson2 = new Gson();
					// The server's data string is parsed as a whole ReadModeBean, so every field
					// the cache filled is replaced, including the section list that drives the
					// chapter lists.
					readModeBean = gson2.fromJson(result.getData(),
							new TypeToken<ReadModeBean>() {
							}.getType());
					showView();
					//缓存本地数据
					Cache.cacheReadMode2Local(readModeBean);
					
					// Ends the spinner started by onPullDownToRefresh. main_scroll is only
					// assigned in initView, hence the null check.
					if(main_scroll != null){
						main_scroll.onRefreshComplete();
					}

					break;
	
				case 20:// 获取数据失败
				case -502:// 网络错误
					// The spinner is stopped and, when msg.obj is present, its text is shown as a
					// notice; any exception raised here is printed and dropped.
					try {
						if(main_scroll != null){
							main_scroll.onRefreshComplete();
						}
						if (msg.obj != null) {
							CommonMethod.makeNotice(getActivity(), msg.obj + "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case GETCACHEDATA_SUCCESS:
					// A non-zero book id means the bean holds data, from the database row just
					// read or from an earlier load, so it is drawn at once. getData runs either
					// way, so the server is asked for fresh data even when nothing was cached.
					if (readModeBean.getBookId() != 0) {
						showView();
						if (TemporaryVariable.downLoadedList.contains(bookId)) {
							image_download
									.setBackgroundResource(R.drawable.xiazaiok);
							tv_download.setText("已下载");
						} else {
							image_download
									.setBackgroundResource(R.drawable.xiazai2);
							tv_download.setText("下载");
						}
					}
					getData();
					break;
				case DOWNLOAD_PROGRESS:
					ProgressEvent event = (ProgressEvent) msg.obj;
					// Only progress for this book counts. At 100 the bottom area is redrawn after
					// a 500 ms delay; below that the button shows the ratio, so 42 becomes "42%".
					if (event.getBookId() == bookId && downloadButton != null) {
						if (event.getCurrentRatio() == 100) {
							handle.postDelayed(new Runnable() {
								@Override
								public void run() {
									dealBottom();
								}
							}, 500);
						} else {
							downloadButton.setText(event.getCurrentRatio() + "%");
						}
					}
					break;
				case BUY_SUCCESS:
					// arg1 carries the purchased book id from onEventBuySuccess. An id of 0
					// matches any book, otherwise it must equal the current book; the bean is
					// marked with needBuy 1 before the bottom area is redrawn.
					if (readModeBean != null && (msg.arg1 == 0 || readModeBean.getBookId() == msg.arg1)) {
						readModeBean.setNeedBuy(1);
						dealBottom();
					}
					break;

				case QTSHARE_SUCCESS:
					// Share success only counts for the current book, and the bottom area is
					// redrawn 500 ms later.
					if (readModeBean != null && msg.arg1 == readModeBean.getBookId()) {
						handle.postDelayed(new Runnable() {
							@Override
							public void run() {
								dealBottom();
							}
						}, 500);
					}
					break;

				case -500:// 收藏成功
					tv_collect.setText("已收藏");
					readModeBean.setIsFavor(2);
					ResponeResult collect_result = (ResponeResult) msg.obj;
					// The response data is parsed as the book id of the collected book, which is
					// put on the event before it is posted on the "s_collect_success" bus. A data
					// string that is not an integer makes Integer.parseInt throw.
					CollectEvent collect_event = new CollectEvent(Integer.parseInt(collect_result.getData()), true);
					collect_event.setBookId(Integer.parseInt(collect_result.getData()));
					collect_event.setCollect(true);
					EventBus.getEventBus("s_collect_success").post(collect_event);
					break;
			}
		};
	};

	List<Button> buttonList;
	Button downloadButton;
	/**
	 * Kept in step with play-state events by onEventPlayStute.
	 */
	boolean isPlaying = false;// 是否播放

	/**
	 * Copies readModeBean into the views. The description and gold-word fields are rendered from
	 * HTML and are only set when non-empty, so older text stays if the new value is empty. Free
	 * value 1 shows the price icon and the price tag text. The bottom area, play icon and chapter
	 * lists are redrawn in turn, and any exception in the chain is printed rather than thrown.
	 */
	private void showView() {
		if (readModeBean != null) {
			try {
				tv_xcy.setText(readModeBean.getSlogan() + "");
				tv_bookname.setText(readModeBean.getBookName() + "");
				tv_slogan.setText(readModeBean.getAuthor() + "");
				tv_listen_number.setText(readModeBean.getListenNum() + "");
				tv_pinglun_number.setText(readModeBean.getCommentNum() + "");
				if (!TextUtils.isEmpty(readModeBean.getAbout())) {
					about.setText(Html.fromHtml(readModeBean.getAbout() + ""));
				}
				if (!TextUtils.isEmpty(readModeBean.getGoldWord())) {
					tv_goldword.setText(Html.fromHtml(readModeBean.getGoldWord() + ""));
				}

				tv_need_price.setText(readModeBean.getPriceTag() + "");
				if (readModeBean.getFree() == 1) { // 是收费的书
					image_price.setVisibility(View.VISIBLE);
					tv_need_price.setVisibility(View.VISIBLE);
				} else {
					image_price.setVisibility(View.GONE);
					tv_need_price.setVisibility(View.GONE);
				}

				dealBottom();
				updateUi();
				initBottomList(readModeBean.getSectionList());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private LinearLayout rel_bottom;
	private RelativeLayout rel_right;
	private RelativeLayout rel_mid;//中间列表可以点击的部分
	private TextView tv_read_all;
	private View tv_anchor_all_line;//下边横长的线
	private View tv_read_all_line;//下边横长的线
	private View tv_comment_line;//下边横长的线
	private TextView tv_comment_list;//评论列表
	private RelativeLayout rel_tips; //点击弹出分享图片提示
	private ImageView image_price; //是否是收费的标签
	private TextView tv_need_price; //需要花费的钻石个数
	/**
	 * Reads the "m_local_shared" preference, a JSON array of strings, into sharedList. A missing
	 * or empty preference, or a parsed result that is null or empty, leaves the list empty.
	 */
	private void dealBottom(){
		String localShared = (String)SharedPreferencesUtils.getParam(getActivity(),
				"m_local_shared", "");//所有分享过的内容
		ArrayList<String> sharedList = new ArrayList<String>();
		if(!TextUtils.isEmpty(localShared)){
			Gson gson = new Gson();
			ArrayList<String> result = gson.fromJson(localShared,new TypeToken<ArrayList<String>>() {
			}.getType());
			if(result != null && result.size() > 0){
				sharedList.addAll(result);
			}
		}
	}


	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initView must run before the visibility call below, because that call can draw into the
		// views it finds.
		View itemView = inflater.inflate(R.layout.read_fragment, null);

		initImageLoader();

		initView(itemView);

		registerEvent();
		// Starts the first load: the bean is drawn if already loaded, otherwise the cache and then
		// the server are read.
		setUserVisibleHint(true);
		
		return itemView;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A bean counts as loaded only when it has a positive book id and a non-empty description;
		// any other state reloads through getPageCache, which in turn calls getData.
		if (isVisibleToUser) {
			if(readModeBean != null && readModeBean.getBookId() > 0 && !TextUtils.isEmpty(readModeBean.getAbout())){
				showView();
			}else{
				getPageCache();				
			}
		}
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", String.valueOf(bookId));
		// The handler gets what 17 with the response on success and what 20 on failure.
		HttpRequestHelper.executeHttpData(getActivity(), "/read-mode",
				params, handle, 17,
				20);
	}
	

	/**
	 * 初始化控件
	 */

	private void initView(final View view) {

		rel_tips = (RelativeLayout) view.findViewById(R.id.rel_tips);
		rel_tips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismissing the share tip stores HAS_SHOW_SHARE_TIP as true in preferences.
				SharedPreferencesUtils.setParam(getActivity(), HAS_SHOW_SHARE_TIP, true);
				rel_tips.setVisibility(View.GONE);
			}
		});

		image_price = (ImageView) view.findViewById(R.id.image_price);
		tv_need_price = (TextView) view.findViewById(R.id.tv_need_price);
		// The price label stays hidden until showView finds a paid book.
		image_price.setVisibility(View.GONE);
		tv_need_price.setVisibility(View.GONE);

		rel_bottom = (LinearLayout) view.findViewById(R.id.rel_bottom);
		rel_right = (RelativeLayout) view.findViewById(R.id.rel_right);
		rel_mid = (RelativeLayout) view.findViewById(R.id.rel_mid);

		tv_comment_list = (TextView) view.findViewById(R.id.tv_comment_list);
		tv_comment_line = (View) view.findViewById(R.id.tv_comment_line);
		tv_read_all_line = (View) view.findViewById(R.id.tv_read_all_line);
		tv_anchor_all_line = (View) view.findViewById(R.id.tv_anchor_all_line);
		tv_read_all = (TextView) view.findViewById(R.id.tv_read_all);
		// The read-all tab starts selected: green text and its underline shown, while the comment
		// and anchor underlines are hidden.
		tv_comment_list.setTextColor(getResources().getColor(R.color.white));
		tv_read_all_line.setVisibility(View.VISIBLE);


		tv_read_all.setTextColor(getResources().getColor(R.color.main_green_color));

		tv_comment_line.setVisibility(View.INVISIBLE);
		tv_anchor_all_line.setVisibility(View.INVISIBLE);
		
		tv_xcy = (TextView) view.findViewById(R.id.tv_xcy);
		
		main_scroll = (PullToRefreshScrollView) view.findViewById(R.id.main_scroll);
		//只允许下拉刷新
		main_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		main_scroll.setScrollingWhileRefreshingEnabled(true);
		main_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down reloads from the local cache, which then chains into the network
				// request.
				getPageCache();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
			
		});
		
		linear_read_main = (RelativeLayout) view
				.findViewById(R.id.linear_read_main);
		// Alpha 200 of 255 leaves the background about 78% opaque.
		linear_read_main.getBackground().setAlpha(200);// 0~255透明度值

		listview_chapters_china = (MyListView) view
				.findViewById(R.id.listview_chapters_china);
		listview_chapters_en = (MyListView) view
				.findViewById(R.id.listview_chapters_en);
		
		// Type 1 for Chinese titles, 2 for English. initBottomList refills these same list objects
		// in place rather than replacing them, then calls notifyDataSetChanged on both adapters.
		chinaAdapter = new ReadFragmentChapterAdapter(getActivity(),chapterList,1);
		enAdapter = new ReadFragmentChapterAdapter(getActivity(),chapterListEn,2);
		listview_chapters_china.setAdapter(chinaAdapter);
		listview_chapters_en.setAdapter(enAdapter);
		
		listview_chapters_china.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						MusicPlayManager.getInstance(getActivity());
					}

				});
		
		
		// position indexes the filtered English list, so the whole chapterListEn is passed along
		// with it; type "e" and the book details go with the intent.
		listview_chapters_en.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				MusicPlayManager.getInstance(getActivity());

				Intent in = new Intent(getActivity(), ReadBookActivity.class);
				in.putExtra("descList", chapterListEn);
				in.putExtra("position", position);
				in.putExtra("type", "e");
				in.putExtra("bookId", bookId);
				in.putExtra("bookName", readModeBean.getBookName());
				in.putExtra("slogan", readModeBean.getSlogan());
				in.putExtra("faceImg", readModeBean.getFaceImg());
				in.putExtra("faceImgPlay", readModeBean.getFaceImgPlay());
				startActivity(in);
			}

		});
		
		tv_chapter = (TextView) view.findViewById(R.id.tv_chapter);
		tv_chapter_en = (TextView) view.findViewById(R.id.tv_chapter_en);
		linear_download = (LinearLayout) view.findViewById(R.id.linear_download);
		image_download = (ImageView) view.findViewById(R.id.image_download);
		tv_download = (TextView) view.findViewById(R.id.tv_download);
		tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		image_collect = (ImageView) view.findViewById(R.id.image_collect);
		// Download state at creation comes from the in-memory downloaded list; the cache branch of
		// the handler sets it again once data is loaded.
		if (TemporaryVariable.downLoadedList.contains(bookId)) {
			image_download.setBackgroundResource(R.drawable.xiazaiok);
			tv_download.setText("已下载");
		} else {
			image_download.setBackgroundResource(R.drawable.xiazai2);
			tv_download.setText("下载");
		}
		
		f_image_face = (RoundImageView) view.findViewById(R.id.f_image_face);
		f_image_play = (ImageView) view.findViewById(R.id.f_image_play);
		f_image_guoqi = 	(ImageView) view.findViewById(R.id.f_image_guoqi);
		tv_bookname = (TextView)view.findViewById(R.id.tv_bookname);
		tv_slogan = (TextView)view.findViewById(R.id.tv_slogan);
		tv_listen_number =  (TextView) view.findViewById(R.id.tv_listen_number);
		tv_shoucang_number = (TextView) view.findViewById(R.id.tv_shoucang_number);
		tv_pinglun_number = (TextView) view.findViewById(R.id.tv_pinglun_number);
		about = (TextView)view.findViewById(R.id.about);
		tv_goldword = (TextView) view.findViewById(R.id.tv_goldword);
		// On first creation the bean still holds defaults, so these fields show default values
		// until showView runs.
		tv_bookname.setText(readModeBean.getBookName() + "");
		tv_slogan.setText(readModeBean.getAuthor() + "");
		tv_listen_number.setText(readModeBean.getListenNum() + "");
		tv_pinglun_number.setText(readModeBean.getCommentNum() + "");
		if (!TextUtils.isEmpty(readModeBean.getAbout())) {
			about.setText(Html.fromHtml(readModeBean.getAbout()));
		}
		if (!TextUtils.isEmpty(readModeBean.getGoldWord())) {
			tv_goldword.setText(Html.fromHtml(readModeBean.getGoldWord()));
		}
		tv_goldword.setTextIsSelectable(true);
		about.setTextIsSelectable(true);
		updateUi();
		f_image_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MusicPlayManager.getInstance(getActivity());
			}
		});

		linear_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addDownload();
			}
		});
		initBottomList(readModeBean.getSectionList());
		// Delayed scroll so the page starts at the top once the lists have been laid out.
		scrollView2Top();
	}

	/**
	 * 添加下载
	 */
	public void addDownload() {

		// Returns when the bean is null, when the book is already in the downloaded list, or when
		// the user is not logged in.
		if(readModeBean != null && !TemporaryVariable.downLoadedList.contains(readModeBean.getBookId())){ //还未下载的书
			if(!CommonMethod.checkUserLogin(getActivity())){ //未登录
				return;
			}
		}else{//已下载的书
			return;
		}

		// Total size is the sum of the three parts; sizes 10, 20 and 5 give 35, which goes to
		// prepareBefore with the bookId field. A total of 0 starts nothing.
		int downLoadSize = readModeBean.getDoubiSize()+ readModeBean.getProSize()+ readModeBean.getEnSize();

		if (downLoadSize > 0 && !TemporaryVariable.downLoadedList.contains(readModeBean.getBookId())) {
			DownLoadManager manager = DownLoadManager.getInstance(getActivity()).setContext(getActivity());
			manager.prepareBefore(bookId, downLoadSize);
		}
	}
		
	
	//取书的一些基本信息
	public Map<String,Object> getCommentBookInfo(){
		// An empty map is returned when no book with a positive id is loaded.
		Map<String,Object> map = new HashMap<String, Object>();
		if(readModeBean != null && readModeBean.getBookId() > 0){
			map.put("bookId", readModeBean.getBookId());
			map.put("bookName", readModeBean.getBookName());
			map.put("imgFace", readModeBean.getFaceImg());
			map.put("imgFacePlay", readModeBean.getFaceImgPlay());
		}
		return map;
	}

	/**
	 * 初始化底部听书的列表布局:适配中英文书籍
	 *
	 */
	private void initBottomList(List<SelectionVo> list) {

		// A null or empty list leaves both lists and their visibility as they were.
		if (list != null && chapterList != null && list.size() > 0) {
			//中文列表根据中文名字是否为空隐藏掉
			if (TextUtils.isEmpty(list.get(0).getTitle())) {
				listview_chapters_china.setVisibility(View.GONE);
				tv_chapter.setVisibility(View.GONE);
			} else {
				listview_chapters_china.setVisibility(View.VISIBLE);
				tv_chapter.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(list.get(0).getTitleEn())) {
				listview_chapters_en.setVisibility(View.GONE);
				tv_chapter_en.setVisibility(View.GONE);
			} else {
				listview_chapters_en.setVisibility(View.VISIBLE);
				tv_chapter_en.setVisibility(View.VISIBLE);
			}

			chapterListEn.clear();
			chapterList.clear();
			
			chapterList.addAll(list);
			chapterListEn.addAll(list);

			//中文
			for (int i = 0; i < chapterList.size(); i++) {
				if (TextUtils.isEmpty(chapterList.get(i).getTitle())) {
					chapterList.remove(i);
					i--;
				}
			}
			//英文
			for (int i = 0; i < chapterListEn.size(); i++) {
				if (TextUtils.isEmpty(chapterListEn.get(i).getTitleEn())) {
					chapterListEn.remove(i);
					i--;
				}
			}
			
			if(chinaAdapter != null){
				chinaAdapter.notifyDataSetChanged();
			}
			if(enAdapter != null){
				enAdapter.notifyDataSetChanged();
			}

			main_scroll.smoothScrollTo(0, 0);//开始显示在顶部
		}
	}

	/**
	 * 列表数据加载完成后,滚动到顶部
	 */
	public void scrollView2Top() {
		// The 100 ms delay lets layout finish before the scroll.
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				//scrollView滑动到顶部
				if(main_scroll != null){
					main_scroll.smoothScrollTo(0, 0);
				}
			}
		}, 100);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerEvent in onCreateView, using the same four bus names.
		unRegisterEvent();
	}

	public void updateUi() {
		// Index 0 of the returned array is the playing book id and index 2 the pause flag, where 0
		// means playing. The playing icon shows only when this book is the one playing and the
		// flag is 0; any other case shows the play icon.
		int[] playingBookId = MusicPlayManager.getInstance(getActivity()).isPlayingBookId();
		if (playingBookId[0] == 0
				|| playingBookId[0] != bookId) {
			f_image_play.setImageResource(R.drawable.play);
		} else {
			if (playingBookId[2] != 0) { // 判断播放暂停 0播放
				f_image_play.setImageResource(R.drawable.play);
			} else {
				f_image_play.setImageResource(R.drawable.playing);
			}
		}
	}

	@Subscribe
	public void onEventPlayStute(Boolean isPlaying) {
		// Ignored unless a play list exists and the playing book is this one; the flag is stored
		// here and in the manager before the icon is redrawn.
		if (MusicPlayManager.getInstance(getActivity()).getPlayList() != null) {
			int[] ids = MusicPlayManager.getInstance(getActivity()).isPlayingBookId();
			if (ids[0] == bookId) {
				this.isPlaying = isPlaying;
				MusicPlayManager.getInstance(getActivity()).setPlaying(isPlaying);
				if (ids[0] != 0) {
					this.setBookId(ids[0]);
				}
				updateUi();
			}
		}
	}

	/**
	 * 进度更新
	 */
	@Subscribe
	public void onEventProgress(ProgressEvent event) {
		// Progress is forwarded to the handler as DOWNLOAD_PROGRESS with the event as msg.obj.
		handle.obtainMessage(DOWNLOAD_PROGRESS, event).sendToTarget();
	}

	@Subscribe
	public void onEventBuySuccess(BuySuccessEvent buySuccessEvent) {
		// The purchased book id travels in arg1, which BUY_SUCCESS compares with the current book.
		handle.obtainMessage(BUY_SUCCESS,buySuccessEvent.getBookId(),0).sendToTarget();
	}

	@Subscribe
	public void onEventShareSuccess(QTShareSuccessEvent qtShareSuccessEvent) {
		// The shared book id travels in arg1 for the QTSHARE_SUCCESS check.
		handle.obtainMessage(QTSHARE_SUCCESS,qtShareSuccessEvent.getBookId(),0).sendToTarget();
	}

	/**
	 * 注册eventBus订阅事件
	 */
	public void registerEvent() {
		//播放动画切换
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
		EventBus.getEventBus("downloadProgress", ThreadEnforcer.MAIN).register(this);
		EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
		EventBus.getEventBus("m_share_success_qiangting", ThreadEnforcer.MAIN).register(this);
	}

	/**
	 * 解除eventBus订阅事件
	 */
	public void unRegisterEvent() {
		//播放动画切换
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("downloadProgress", ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("m_share_success_qiangting", ThreadEnforcer.MAIN).unregister(this);
	}

	/**
	 * 获取本地缓存数据
	 */

	private void getPageCache() {
		// The database query runs on a pool thread and writes into the existing bean rather than a
		// new one. Sections are loaded by their bookId column. GETCACHEDATA_SUCCESS is sent even
		// when no row exists, so the network request still follows; a SQLException sends nothing,
		// so no request is made.
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					BookBean bean = (BookBean) StaticReference.mutilDBSupport
							.getDao(BookBean.class).queryForId(bookId);
					if (bean != null) {
						readModeBean.setBookId(bookId);
						readModeBean.setBookName(bean.getBookName());
						readModeBean.setFaceImg(bean.getFaceImg());
						readModeBean.setFaceImgPlay(bean.getFaceImgPlay());
						readModeBean.setNationImg(bean.getNationImg());
						readModeBean.setAbout(bean.getAbout());
						readModeBean.setGoldWord(bean.getGoldWord());
						readModeBean.setAuthor(bean.getAuthor());
						readModeBean.setCommentNum(bean.getCommentNum());
						readModeBean.setFavorNum(bean.getFavorNum());
						readModeBean.setListenNum(bean.getListenNum());
						readModeBean.setProSize(bean.getProSize());
						readModeBean.setEnSize(bean.getEnSize());
						readModeBean.setDoubiSize(bean.getDoubiSize());
						readModeBean.setIsFavor(bean.getIsFavor());
						readModeBean.setSlogan(bean.getSlogan());
						readModeBean.setIsNew(bean.getIsNew());
						readModeBean.setCanRead(bean.getCanRead());
						readModeBean.setFree(bean.getFree());
						readModeBean.setPriceTag(bean.getPriceTag());
						readModeBean.setNeedBuy(bean.getNeedBuy());
						List<SelectionVo> list_vo = StaticReference
								.mutilDBSupport
								.getDao(SelectionVo.class).queryBuilder()
								.where().eq("bookId", bookId).query();
						if (list_vo != null) {
							readModeBean.setSectionList(list_vo);
						}
					}
					handle.sendEmptyMessage(GETCACHEDATA_SUCCESS);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	private void initImageLoader() {
	}


	/**
	 * 构造分享的值
	 */
	public ShareBean getShareValue(){
		ShareBean m_share;
		// Returns null unless both the book name and the slogan are non-empty. The link is MURL
		// followed by "authorware-detail?id=" and the id, so book 12 ends in
		// "authorware-detail?id=12".
		if(!TextUtils.isEmpty(readModeBean.getBookName()) && !TextUtils.isEmpty(readModeBean.getSlogan())){
			m_share = new ShareBean();
			m_share.setBookId(bookId);
			m_share.setUrl(HttpCommonInfo.MURL + "authorware-detail?id=" + bookId);
			m_share.setTitle(readModeBean.getBookName());
			m_share.setContent(readModeBean.getSlogan());
			m_share.setImageUrl(readModeBean.getFaceImgPlay());
		}else{
			m_share = null;
		}
		return m_share;
	}

	/**
	 * 刷新数据
	 */
	public void refreData() {
		// Same path as a pull-down: cache first, then the server.
		getPageCache();
	}

	public ReadModeBean getReadModeBean() {
		return readModeBean;
	}

	public void setReadModeBean(ReadModeBean readModeBean) {
		// Replaces the bean without redrawing; it is drawn the next time showView runs, for
		// example when the page becomes visible with a loaded bean.
		this.readModeBean = readModeBean;
	}
}
