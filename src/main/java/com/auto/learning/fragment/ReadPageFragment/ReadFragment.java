/*
 * Shows a book's reading page in a pull-to-refresh vertical list and keeps it in step with the
 * local cache, network data and purchase state. When the view is created, the page becomes visible
 * or the user pulls to refresh, getPageCache reads the book and its sections from the database on
 * a pool thread and posts message 2. The handler then renders the cached data through showView and
 * requests fresh data, which comes back as message 17 on success or 20 on error. showView copies
 * readModeBean into readFragmentBean, the object the adapter renders, so updates must change that
 * bean in place and then notify the adapter. Bus purchase events (message 4), collect results
 * (-500) and page-turn requests (21) also pass through the same handler, which the adapter is
 * given as well.
 */
package com.auto.learning.fragment.ReadPageFragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.activity.ReadBookActivity;
import com.auto.learning.adapter.newversion.ReadFragmentAdapter;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.ShareBean;
import com.auto.learning.bean.newversion.AboutBean;
import com.auto.learning.bean.newversion.ReadFragmentBean;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReadFragment extends Fragment implements GestureDetector.OnGestureListener {

	/**
	 * Message code for a finished purchase, handled by case 4, where arg1 carries the bought
	 * book's id.
	 */
	public static final int BUY_SUCCESS=4;
	/**
	 * Sent by getPageCache after the database read and handled by case 2.
	 */
	private static final int GETCACHEDATA_SUCCESS=2;
	
	//底部列表
	private ArrayList<SelectionVo> chapterList = new ArrayList<SelectionVo>();
	/**
	 * Scratch copies of the section list: chapterList keeps entries with a non-empty title and
	 * chapterListEn those with a non-empty titleEn, before both are copied into readFragmentBean.
	 */
	private ArrayList<SelectionVo> chapterListEn = new ArrayList<SelectionVo>();
	
	//封装 共用属性
	private ReadModeBean readModeBean=new ReadModeBean();
	
	/**
	 * Case 17 replaces readModeBean with a new object, so a reference obtained here earlier stops
	 * seeing later updates.
	 */
	public ReadModeBean getReadModeBean() {
		return readModeBean;
	}

	public void setReadModeBean(ReadModeBean readModeBean) {
		this.readModeBean = readModeBean;
	}

	/**
	 * Central dispatcher for cache, network, bus and adapter results; this same instance is passed
	 * to the adapter and to the HTTP helper as the target for their messages.
	 */
	private Handle handle=new Handle(getActivity()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			
			// Every message, whatever its code, schedules the refresh spinner to stop 600 ms
			// later, before the switch dispatches on msg.what.
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(swipe_layout!=null&&swipe_layout.isRefreshing()){
						swipe_layout.setRefreshing(false);
					}
				}
			}, 600);
			
			
			switch (msg.what) {
			// Collect succeeded: msg.obj must be a ResponeResult whose data parses as an int, or
			// parseInt throws NumberFormatException; the parsed value travels in the CollectEvent
			// posted on the s_collect_success bus.
			case -500:
				//收藏书籍成功操作
				readModeBean.setIsFavor(2);
				
				ResponeResult collect_result=(ResponeResult)msg.obj;
				CollectEvent collect_event=new CollectEvent(Integer.parseInt(collect_result.getData()), true);
				EventBus.getEventBus("s_collect_success").post(collect_event);
				break;

			case 2:
				//本地数据取完好，恢复需要的数据来
				
				//将数据更新到界面上去
				if(readModeBean.getBookId()!=0){
					// Runs only when the cached read found a book and set a non-zero bookId; the
					// network request follows either way, so an uncached book still loads.
					showView();
				}
				//取完本地数据去取网络数据
				getData();
				break;
				
			case 4:
				//查看当前的数据是否是目前的，恢复数据
				if(readModeBean!=null){
					// An arg1 of 0 applies to whichever book is shown; otherwise only the matching
					// book is unlocked by setting needBuy to 1 and re-enabling pager swipes.
					if(msg.arg1==0||readModeBean.getBookId()==msg.arg1){
						readModeBean.setNeedBuy(1);
						
						//恢复滑动
						((ReadBookActivity)getActivity()).setViewPagerScroll(true);
					}
				}
				
				break;
				
			case 17:
				if(msg.obj!=null){
					String  result=(String)msg.obj;
					
					Gson gson=new Gson();
					// The whole bean is replaced by the parsed response, dropping fields the cache
					// filled in; the result is written back to the cache before rendering.
					readModeBean=gson.fromJson(result, new TypeToken<ReadModeBean>(){}.getType());
					
					//保存数据到本地
					Cache.cacheReadMode2Local(readModeBean);
					
					//将数据更新到界面上去
					showView();
				}
				
				break;

			case 20:
				
				try {
					if(msg.obj!=null){
						// String concatenation turns any payload into text; an exception here, for
						// example with the fragment detached, is only printed.
						CommonMethod.makeNotice(getActivity(), msg.obj+"");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
				
			// Page-turn request: arg1 is the current position, and arg2 values 0 and 1 run the
			// same logic while other values do nothing. A purchase starts only when needBuy is 2,
			// the book is not in downLoadedList and arg1 is non-zero; otherwise the activity moves
			// to arg1+1, so an arg1 of 0 always advances to position 1.
			case 21:
				//调转函数
				if(msg.arg2==0){
					//先判断，是否需要购买,并且未下载
					if(readModeBean!=null&&readModeBean.getNeedBuy()==2&&!TemporaryVariable.downLoadedList.contains(getBookId())&&msg.arg1!=0){
						//先购买
						UserBuyUtils utils=new UserBuyUtils(getActivity(), getBookId(), readModeBean.getPriceTag(), 3, readModeBean.getBookName());
						utils.buy();
						
						
					}else{
						//跳转到下一页
						if(getActivity() instanceof ReadBookActivity){
							((ReadBookActivity)getActivity()).setCurrentPosition(msg.arg1+1);
						}
					}
				}else if(msg.arg2==1){
					//先判断，是否需要购买
					if(readModeBean!=null&&readModeBean.getNeedBuy()==2&&!TemporaryVariable.downLoadedList.contains(getBookId())&&msg.arg1!=0){
						//先购买
						UserBuyUtils utils=new UserBuyUtils(getActivity(), getBookId(), readModeBean.getPriceTag(), 3, readModeBean.getBookName());
						utils.buy();
					}else{
						//跳转到下一页
						if(getActivity() instanceof ReadBookActivity){
							((ReadBookActivity)getActivity()).setCurrentPosition(msg.arg1+1);
						}
					}
				}
				
				break;
			default:
				break;
			}
		}
	};

	
	
	//界面数据
	private ReadFragmentBean readFragmentBean=new ReadFragmentBean();
	
	//开始初始化界面
	private void showView(){
		// Rebuilds the about entries from four optional text fields in a fixed order, adding each
		// only when it is non-empty, then sets the purchase flag and the section lists. Any
		// exception, such as a missing activity or resource, is printed and leaves the steps
		// before it applied.
		if(readModeBean!=null){
			try {
				
				//生成关于 数据
				
				//关于
				readFragmentBean.getAboutInfoList().clear();
				
				if(!TextUtils.isEmpty(readModeBean.getAbout())){
					readFragmentBean.getAboutInfoList().add(new AboutBean(getResources().getString(R.string.play_page_about_book), getResources().getString(R.string.play_page_about_book), readModeBean.getAbout()));
				}
				
				//作者
				if(!TextUtils.isEmpty(readModeBean.getAboutAuthor())){
					readFragmentBean.getAboutInfoList().add(new AboutBean(getResources().getString(R.string.play_page_author), getResources().getString(R.string.play_page_author), readModeBean.getAboutAuthor()));
				}
				
				//特邀评论员
				if(!TextUtils.isEmpty(readModeBean.getSpecialContributor())){
					readFragmentBean.getAboutInfoList().add(new AboutBean(getResources().getString(R.string.play_page_contributor), getResources().getString(R.string.play_page_contributor), readModeBean.getSpecialContributor()));
				}
				
				//关键句子解析
				if(!TextUtils.isEmpty(readModeBean.getGoldWord())){
					readFragmentBean.getAboutInfoList().add(new AboutBean(getResources().getString(R.string.play_page_key_insights), getResources().getString(R.string.play_page_key_insights), readModeBean.getGoldWord()));
				}
					
				
				
				// readFragmentBean is marked as needing purchase (2) only when readModeBean says
				// so and the book is not in downLoadedList; a downloaded book is always shown as
				// owned (1).
				if(!TemporaryVariable.downLoadedList.contains(bookId)&&readModeBean.getNeedBuy()==2){
					readFragmentBean.setNeedBuy(2);
					
				}else{
					readFragmentBean.setNeedBuy(1);
					
				}
				
				initBottomList(readModeBean.getSectionList());
				if(!TemporaryVariable.downLoadedList.contains(bookId)&&readModeBean.getNeedBuy()==2){
					((ReadBookActivity)getActivity()).setViewPagerScroll(true);
				}else{
					//恢复滑动
					((ReadBookActivity)getActivity()).setViewPagerScroll(true);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	ReadFragmentAdapter adapter;
	GestureDetector detector;
	/**
	 * Order matters: initView creates the adapter and the swipe layout before
	 * setUserVisibleHint(true) starts the cache load whose handler callbacks use them. The bus
	 * registration made here is undone in onDestroy.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.newversion_read_fragment, null);
		
		initView(view);
		
		registerEvent();
		// Forces a cache load whenever the view is created, not only when a pager makes the page
		// visible.
		setUserVisibleHint(true);
		
		initEvent();
		return view;
	}
	
	
	private RelativeLayout linear_read_main;
	private RecyclerView recycler_list;
	private SwipeRefreshLayout swipe_layout;
	
	/**
	 * 设置字体背景颜色
	 * 这里的参数  1--夜间模式 2--默认白
	 * @param font_style_type
	 */
	public void setBackGroundColor(int font_style_type){
		// Values other than 1 and 2 leave the background unchanged but are still passed on to the
		// adapter.
		switch (font_style_type) {
		case 1:
			linear_read_main.setBackgroundColor(getResources().getColor(R.color.black));
			break;
		
		case 2:
			linear_read_main.setBackgroundColor(getResources().getColor(R.color.text_read_background));
			break;
		}
		
		if(adapter!=null){
			adapter.setCurrentFontType(font_style_type);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置字体大小
	 * @param font_size
	 */
	public void setTextSize(int font_size){
		// Before initView creates the adapter, this call has no effect.
		if(adapter!=null){
			adapter.setCurrentFontSize(font_size);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 设置界面的事件
	 */
	private void initEvent(){
		// The detector sends gestures to this fragment's OnGestureListener methods at the end of
		// the class.
		detector=new GestureDetector(getActivity(),this);
		
		ReadBookActivity.MyTouchListener listener=new ReadBookActivity.MyTouchListener() {
			@Override
			public void onTouchEvent(MotionEvent event) {
			}
		};
	}
	
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Runs on every switch to visible, so each time a pager shows this page the cache and then
		// the network are read again.
		if(isVisibleToUser){
			getPageCache();
		}
	}
	
	/**
	 * 从网络上取数据
	 */
	public void getData(){
		// 17 and 20 are the success and error codes the helper posts back to handle; bookId must
		// be set before this call.
		HttpRequestHelper.getReadModeData(getActivity(), handle,bookId,17,20);
	}
	
	
	/**
	 * 初始化界面
	 * @param view
	 */
	private void initView(View view){
		linear_read_main=(RelativeLayout)view.findViewById(R.id.linear_read_main);
		recycler_list=(RecyclerView)view.findViewById(R.id.recycler_list);
		
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_list.setLayoutManager(linearLayoutManager);
		
		
		// The adapter keeps readFragmentBean and handle, so later changes to that bean appear
		// after notifyDataSetChanged.
		adapter=new ReadFragmentAdapter(getActivity(), readFragmentBean, handle);
		recycler_list.setAdapter(adapter);
		
		swipe_layout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_layout);
		swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
		
		swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull reloads the cache and then the network; the spinner stops 600 ms after
				// the next handler message.
				getPageCache();
			}
		});
		
		// Fills the section lists from whatever readModeBean already holds, such as data kept from
		// an earlier view of this fragment.
		initBottomList(readModeBean.getSectionList());
		
		//恢复背景和字体设置
		int font_style_type=(Integer)SharedPreferencesUtils.getParam(getActivity(),"M_font_style_type",2);
		setBackGroundColor(font_style_type);
		
		int font_size_type=(Integer)SharedPreferencesUtils.getParam(getActivity(),"M_font_size_deg_type",3);
		// Maps the stored size step to a font size, 2 units per step around 16: the default step 3
		// gives 16, step 1 gives 12 and step 5 gives 20.
		int f=(font_size_type-3)*2+16;
		setTextSize(f);
	}
	
	
	/**
	 * 初始化底部列表
	 */
	private void initBottomList(List<SelectionVo> sectionList){
		// A null or empty list keeps the current chapters, so a response without sections does not
		// blank the list.
		if(sectionList!=null&&chapterList!=null){
			if(sectionList.size()>0){
				chapterListEn.clear();
				chapterList.clear();
				
				chapterList.addAll(sectionList);
				chapterListEn.addAll(sectionList);
				
				for (int i = 0; i < chapterList.size(); i++) {
					if(TextUtils.isEmpty(chapterList.get(i).getTitle())){
						// Removing shifts later items left, so i is stepped back to test the item
						// now at this index; with titles A, empty, B the loop removes index 1,
						// rechecks index 1, keeps B and ends with A, B.
						chapterList.remove(i);
						i--;
					}
				}
				
				for (int i = 0; i < chapterListEn.size(); i++) {
					if(TextUtils.isEmpty(chapterListEn.get(i).getTitleEn())){
						chapterListEn.remove(i);
						i--;
					}
				}
				
				readFragmentBean.getChapterList().clear();
				readFragmentBean.getChapterListEn().clear();
				
				readFragmentBean.getChapterList().addAll(chapterList);
				readFragmentBean.getChapterListEn().addAll(chapterListEn);
				
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	
	@Override
		public void onDestroy() {
			super.onDestroy();
			
			
			// Unregisters from the buy-success bus joined in onCreateView.
			unRegisterEvent();
		}
	
	//购买成功之后，跳转到此处
	/**
	 * 购书成功，恢复当前书籍的阅读
	 * @param buySuccessEvent
	 */
	@Subscribe
	public void onEventBuySuccess(BuySuccessEvent buySuccessEvent){
		// Forwards the bus event to the handler so that case 4 does the unlocking; the event's
		// bookId goes in arg1, where 0 matches any book.
		Message msg=handle.obtainMessage();
		msg.what=BUY_SUCCESS;
		msg.arg1=buySuccessEvent.getBookId();
		msg.sendToTarget();
	}
	
	
	/**
	 * 注册事件
	 */
	public void registerEvent(){
		EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
	}
	
	
	/**
	 * 反注册事件
	 */
	public void unRegisterEvent(){
		EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
	}
	
	
	/**
	 * 取缓存数据
	 */
	public void getPageCache(){
		// Runs off the calling thread: the shared readModeBean is written here and read by the
		// handler after message 2.
		Pool.getPool().execute(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					// Looks the book up by its primary key; if no row exists, readModeBean is left
					// unchanged but message 2 is still sent.
					BookBean book=StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(getBookId());
					
					if(book!=null){
						readModeBean.setBookId(getBookId());
						readModeBean.setBookName(book.getBookName());
						readModeBean.setFaceImg(book.getFaceImg());
						readModeBean.setFaceImgPlay(book.getFaceImgPlay());
						readModeBean.setNationImg(book.getNationImg());
						readModeBean.setAbout(book.getAbout());
						readModeBean.setGoldWord(book.getGoldWord());
						readModeBean.setAuthor(book.getAuthor());
						readModeBean.setCommentNum(book.getCommentNum());
						readModeBean.setFavorNum(book.getFavorNum());
						readModeBean.setListenNum(book.getListenNum());
						readModeBean.setProSize(book.getProSize());
						readModeBean.setEnSize(book.getEnSize());
						
						readModeBean.setDoubiSize(book.getDoubiSize());
						readModeBean.setIsFavor(book.getIsFavor());
						
						readModeBean.setSlogan(book.getSlogan());
						
						readModeBean.setIsNew(book.getIsNew());
						readModeBean.setCanRead(book.getCanRead());
						readModeBean.setFree(book.getFree());
						readModeBean.setPriceTag(book.getPriceTag());
						readModeBean.setNeedBuy(book.getNeedBuy());
						
						// Sections are matched on their bookId column.
						List<SelectionVo> list_vo=StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", getBookId()).query();
						if(list_vo!=null){
							readModeBean.setSectionList(list_vo);
						}
					}
					
					handle.sendEmptyMessage(GETCACHEDATA_SUCCESS);
				} catch (SQLException e) {
					// On SQLException no message is sent, so neither rendering, the network
					// request nor the spinner timeout follows.
					e.printStackTrace();
				}
				
				
			}
		});
	}
	
	
	
	private static final String HAS_SHOW_SHARE_TIP="m_has_show_share_tip";
	
	
	
	
	/**
	 * 返回分享的值 
	 */
	public ShareBean getShareValue(){
		ShareBean m_share=null;
		// Returns null unless both the book name and slogan are known, for example before any
		// cache or network data has arrived.
		if(!TextUtils.isEmpty(readModeBean.getBookName())&&!TextUtils.isEmpty(readModeBean.getSlogan())){
			m_share=new ShareBean();
			m_share.setBookId(getBookId());
			
			// The share link is MURL plus the detail path, with the book id as the id query
			// parameter.
			m_share.setUrl(HttpCommonInfo.MURL+"authorware-detail?id="+getBookId());
			
			m_share.setTitle(readModeBean.getBookName());
			m_share.setContent(readModeBean.getSlogan());
			m_share.setImageUrl(readModeBean.getFaceImgPlay());
		}
		return m_share;
	}
	
	
	/**
	 * Must be set before the page loads; it keys the database lookups, the network request and
	 * purchases.
	 */
	private int bookId;
	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// These gesture callbacks return false or do nothing, so no gesture is consumed here.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
}
