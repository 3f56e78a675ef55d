/*
 * Backs a book list view in which positions below list.size() come from list: a positive bookId
 * gets a full book row, and a zero or negative id gets a header row. Up to two more rows follow,
 * showing grid sections for a non-empty newList and a non-empty topList. Each book row binds play,
 * read, comment, download, price, share and checkbox controls. Their clicks start PlayActivity,
 * hand off to UserBuyUtils or DownLoadManager, or post to named EventBus buses. Otto callbacks
 * forward to an inner Handle, which updates rows through map; selection lives in selectedBookIds.
 */
package com.auto.learning.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.NewBookListActivity;
import com.auto.learning.activity.TopBookListActivity;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.DownLoadView;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.ShareBean;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.ProgressEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.service.DownLoadManager;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePageListViewAdapter extends BaseAdapter {
	/**
	 * Main rows: getCount, getView, the click handlers and play all index into it. setbookList
	 * swaps it without calling notifyDataSetChanged.
	 */
	private ArrayList<BookBean> list;
	/**
	 * Optional list: when it is non-empty, it adds one grid row right after the list rows.
	 */
	private ArrayList<BookBean> newList;
	/**
	 * Optional list: when it is non-empty, it adds one grid row after the list rows and after the
	 * newList row, if that row is present.
	 */
	private ArrayList<BookBean> topList;
	private Context context;
	/**
	 * Value 4 picks the search layout and skips the action-visibility block; values 6 and 7 also
	 * make every selection change report its size to handle.
	 */
	private int localType = 0;
	private boolean isShowCheckBox = false;
	/**
	 * Ids ticked in checkbox mode; every add path checks contains first, so an id appears at most
	 * once.
	 */
	private ArrayList<Integer> selectedBookIds = new ArrayList<Integer>();
	/**
	 * Maps a bookId to the download text and image of the row last bound for that book. getView
	 * overwrites entries on each bind, and handler case 100 reads them.
	 */
	@SuppressWarnings("UseSparseArrays")
	private Map<Integer,DownLoadView> map=new HashMap<>();
	
	/**
	 * Holder of the most recently bound book row; itemClick acts on this row, not on one chosen by
	 * position.
	 */
	ViewHolder holder;
	/**
	 * Last ProgressEvent received, stored by onEventProgress before it queues message 100.
	 */
	ProgressEvent progress;
	/**
	 * Set only by the constructor that takes a Handle; it receives message 2 with the selection
	 * count, and messages 8 and 9 from the ranking tabs.
	 */
	private Handle handle;
	ViewTipHolder viewTipHolder;
	ViewBottomHolder viewBottomHolder;
	/**
	 * The constructors differ only in which optional fields they fill. Unset fields keep their
	 * defaults: localType 0, no checkbox, no handle and no footer lists. Every constructor
	 * subscribes through registerEvent.
	 */
	public HomePageListViewAdapter(Context context, ArrayList<BookBean> list) {
		this.context = context;
		this.list = list;
		registerEvent();
	}
	public HomePageListViewAdapter(Context context, ArrayList<BookBean> list, int localType) {
		this.context = context;
		this.list = list;
		this.localType = localType;
		registerEvent();
	}

	public HomePageListViewAdapter(Context context, ArrayList<BookBean> list, int localType, Handle handle) {
		this.context = context;
		this.list = list;
		this.localType = localType;
		this.handle = handle;
		registerEvent();
	}

	public HomePageListViewAdapter(Context context, ArrayList<BookBean> list, int localType, boolean isShowCheckBox) {
		this.context = context;
		this.list = list;
		this.localType = localType;
		this.isShowCheckBox = isShowCheckBox;
		registerEvent();
	}
	public boolean getIsShowCheckBox() {
		return isShowCheckBox;
	}
	/**
	 * Does not redraw; rows pick up the new mode on their next getView.
	 */
	public void setIsShowCheckBox(boolean isShowCheckBox) {
		this.isShowCheckBox = isShowCheckBox;
	}
	/**
	 * Leaves localType at 0, so book rows use the default layout with share hidden and comment
	 * shown.
	 */
	public HomePageListViewAdapter(Context context,ArrayList<BookBean> list,ArrayList<BookBean> newList,ArrayList<BookBean> topList){
		this.context=context;
		this.list=list;
		this.newList=newList;
		this.topList=topList;
		registerEvent();
		
	}
	@SuppressLint("HandlerLeak")
	private Handle handler = new Handle(context){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Parses the result data as an integer book id and posts a collect event with true
				// on s_collect_success; data that is not numeric makes parseInt throw.
				case -500:
					ResponeResult collect_result = (ResponeResult) msg.obj;
					CollectEvent collect_event = new CollectEvent(Integer.parseInt(collect_result.getData()), true);
					EventBus.getEventBus("s_collect_success").post(collect_event);
					break;
				// Shows msg.obj as a notice and skips a null payload.
				case -502:
					if (msg.obj!=null) {
						CommonMethod.makeNotice(HomePageListViewAdapter.this.context, ""+msg.obj);
					}
					break;
				// Writes progress only into a row whose download text view still carries the book
				// id as its tag. getView retags tv_download on every bind, so a recycled row now
				// showing another book is left alone.
				case 100:
					ProgressEvent event=(ProgressEvent) msg.obj;
					
					DownLoadView downLoadView=map.get(progress.getBookId());
					if (downLoadView!=null && downLoadView.getTextView().getTag().toString().equals(""+progress.getBookId())) {
						
						// For example, a ratio of 42 shows "42%"; the image's background animation
						// is then set to loop and started.
						downLoadView.getTextView().setText(event.getCurrentRatio()+"%");
						AnimationDrawable _animaition=(AnimationDrawable) downLoadView.getImageView().getBackground();
						_animaition.setOneShot(false);
						_animaition.start();
					}
					break;
				// arg1 carries the bought book id. An id of 0 sets needBuy to 1 on every row in
				// list; any other id sets it only on rows with that id. The redraw then swaps each
				// affected price block for the download block.
				case 1:
					//购买成功
					int m_bookId=msg.arg1;
					if (list!=null) {
						int size=list.size();
						for (int i = 0; i < size; i++) {
							
							if (m_bookId==0) {
								list.get(i).setNeedBuy(1);
							}else {
								if (list.get(i).getBookId()==m_bookId) {
									list.get(i).setNeedBuy(1);
								}
							}
						}
						notifyDataSetChanged();
					}
					break;
					
				default:
					break;
			}
		}
		
	};
	/**购买成功**/
	@Subscribe
	public void onEventBuySuccess(BuySuccessEvent buySuccessEvent) {
		// The book id travels in arg1, and the rows change in handler case 1 on the handler's
		// thread.
		handler.obtainMessage(1, buySuccessEvent.getBookId(),0).sendToTarget();
	}
	
	@Subscribe
	public void onEventProgress(ProgressEvent event) {
		
		// Stored before the message is posted, so handler case 100 can read the book id from this
		// field.
		progress=event;
		handler.obtainMessage(100,event).sendToTarget();
	}

	@Subscribe
	public void onEventRefresh(Integer t) {
		// Any Integer posted on one of the three registered buses triggers a full redraw; the
		// value itself is ignored.
		notifyDataSetChanged();
	}

	public void registerEvent() {
		
		// Every constructor registers on these three buses, so each adapter instance gets its own
		// subscriptions. The owner calls unregisterEvent when it ends.
		EventBus.getEventBus("downloadProgress",ThreadEnforcer.MAIN).register(this);
		EventBus.getEventBus("downloadRefresh",ThreadEnforcer.MAIN).register(this);
		EventBus. getEventBus("m_buy_success",ThreadEnforcer.MAIN).register(this);
		
	}

	public void unregisterEvent() {
		// Mirrors registerEvent bus by bus; after this call no progress, refresh or purchase
		// events reach the adapter.
		EventBus.getEventBus("downloadProgress",ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("downloadRefresh",ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("m_buy_success",ThreadEnforcer.MAIN).unregister(this);
	}

	@Override
	public int getCount() {
		
		// One extra row for each non-empty footer list; for example, 10 books with both lists
		// filled gives 12.
		int tempCount=0;
		if (newList != null && newList.size()>0) {
			tempCount++;
		}
		if (topList !=null && topList.size()>0) {
			tempCount++;
		}
			
		return list.size()+tempCount;
	}

	@Override
	public Object getItem(int position) {
		// Always null, so a position maps to a book only through getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		// Footer positions return 0; list rows return their book id, which is zero or negative for
		// header rows.
		return list.size()>position?list.get(position).getBookId():0;
	}

	@SuppressLint({ "InflateParams", "InlinedApi" })
	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Positions below list.size() render list entries; all later positions fall through to the
		// footer rows.
		if (list.size()>position) {
			final BookBean bean = list.get(position);
			// A positive id is a real book; zero and negative ids render as header rows in the
			// else branch.
			if (bean.getBookId()>0) {
				// Reuses convertView only if it was built as a book row, since a recycled view may
				// hold a header or footer row instead.
				if (convertView != null && convertView.getTag() instanceof ViewHolder) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					if (localType==4) {//搜索
						convertView = LayoutInflater.from(context).inflate(R.layout.first_page_adapter_search, null);
					}else {
						convertView = LayoutInflater.from(context).inflate(R.layout.first_page_adapter, null);
					}
					
					holder = new ViewHolder();
					holder.f_image_face = (ImageView) convertView.findViewById(R.id.f_image_face);
					holder.f_image_play = (ImageView) convertView.findViewById(R.id.f_image_play);
					holder.f_image_guoqi = (ImageView) convertView.findViewById(R.id.f_image_guoqi);
					
					holder.tv_bookname = (TextView) convertView.findViewById(R.id.tv_bookname);
					holder.tv_slogan = (TextView) convertView.findViewById(R.id.tv_slogan);
					holder.tv_listen_number = (TextView) convertView.findViewById(R.id.tv_listen_number);
					holder.tv_shoucang_number = (TextView) convertView.findViewById(R.id.tv_shoucang_number);
					holder.tv_pinglun_number = (TextView) convertView.findViewById(R.id.tv_pinglun_number);
					
					holder.linear_share = (LinearLayout) convertView.findViewById(R.id.linear_share);//分享
					holder.linear_collect = (LinearLayout) convertView.findViewById(R.id.linear_collect);//收藏
					holder.linear_download = (LinearLayout) convertView.findViewById(R.id.linear_download);//下载
					holder.linear_read = (LinearLayout) convertView.findViewById(R.id.linear_read);//阅读
					holder.linear_comment = (LinearLayout) convertView.findViewById(R.id.linear_comment);//评论
					
					holder.cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);//选择
					holder.linear_right = (LinearLayout) convertView.findViewById(R.id.linear_right);
					holder.tv_download = (TextView) convertView.findViewById(R.id.tv_download);
					holder.image_download = (ImageView) convertView.findViewById(R.id.image_download);
					holder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect);
					holder.image_collect = (ImageView) convertView.findViewById(R.id.image_collect);
					
					holder.linear_operator_top = (LinearLayout) convertView.findViewById(R.id.linear_operator_top);
					
					holder.image_is_read = (ImageView) convertView.findViewById(R.id.image_is_read);
					holder.f_image_is_new=(ImageView) convertView.findViewById(R.id.f_image_is_new);
					
					holder.image_price = (ImageView) convertView.findViewById(R.id.image_price);
					holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
					holder.linear_price = (LinearLayout) convertView.findViewById(R.id.linear_price);
					holder.tv_need_price = (TextView) convertView.findViewById(R.id.tv_need_price);

					convertView.setTag(holder);
				}
				
				// Shows or hides share, comment and download per localType, then chooses between
				// the price and download blocks. These later branches run after the switch, so for
				// localType 2 the download block becomes visible again unless the price block
				// replaces it.
				if (localType != 4) {
					switch (localType) {
					case 0:
					case 3:
					case 5:
					case 6:
					case 7:
						holder.linear_share.setVisibility(View.GONE);
						holder.linear_comment.setVisibility(View.VISIBLE);
						break;
					case 1:
						holder.linear_share.setVisibility(View.VISIBLE);
						holder.linear_comment.setVisibility(View.GONE);
						break;
					case 2:
						holder.linear_comment.setVisibility(View.VISIBLE);
						holder.linear_download.setVisibility(View.GONE);
						holder.linear_share.setVisibility(View.GONE);
						break;

					default:
						break;
					}

					holder.linear_collect.setVisibility(View.GONE);
					// A downloaded book always shows the downloaded state and never the price.
					// Otherwise, needBuy 2 shows the price block, and any other value shows
					// download, reading 0% while the id is in temp_download_all_list.
					if (TemporaryVariable.downLoadedList.contains(bean.getBookId())) {
						holder.tv_download.setText("已下载");
						holder.image_download.setBackgroundResource(R.drawable.xiazaiok);
						holder.linear_price.setVisibility(View.GONE);
						holder.linear_download.setVisibility(View.VISIBLE);
					}else {
						if (bean.getNeedBuy()==2) {
							holder.linear_price.setVisibility(View.VISIBLE);
							holder.linear_download.setVisibility(View.GONE);
						}else {
							holder.linear_price.setVisibility(View.GONE);
							holder.linear_download.setVisibility(View.VISIBLE);
							if(TemporaryVariable.temp_download_all_list.contains(bean.getBookId())){
								holder.tv_download.setText("0%");
							}else{
								holder.tv_download.setText("下载");
								holder.image_download.setBackgroundResource(R.drawable.xiazai);
							}
						}
					}
					
					// A free value of 2 hides the price icon and tag; any other value shows
					// getPriceTag as text.
					if (bean.getFree()==2) {
						holder.image_price.setVisibility(View.GONE);
						holder.tv_need_price.setVisibility(View.GONE);
					}else {
							holder.tv_need_price.setText(""+bean.getPriceTag());
							holder.image_price.setVisibility(View.VISIBLE);
							holder.tv_need_price.setVisibility(View.VISIBLE);

					}
				}

				// The book id rides on the view tags; the checkbox click reads it back with
				// parseInt.
				holder.linear_right.setTag(bean.getBookId());
				holder.cb_choose.setTag(bean.getBookId());


				if (isShowCheckBox) {
					holder.cb_choose.setVisibility(View.VISIBLE);
					holder.linear_right.setEnabled(true);
				}else {
					holder.cb_choose.setVisibility(View.GONE);
					holder.linear_right.setEnabled(false);
				}
				// The checked state is set on every bind, so a recycled row never keeps the
				// previous book's tick.
				if (selectedBookIds.size() > 0) {
					if (selectedBookIds.contains(bean.getBookId())) {
						holder.cb_choose.setChecked(true);
					}else {
						holder.cb_choose.setChecked(false);
					}
				}else {
					holder.cb_choose.setChecked(false);
				}
				
				// isRead 2 shows the yidu badge; any other value hides it.
				if (bean.getIsRead()==2) {
					holder.image_is_read.setVisibility(View.VISIBLE);
					holder.image_is_read.setImageResource(R.drawable.yidu);
				}else {
					holder.image_is_read.setVisibility(View.GONE);
				}
				
				
				holder.tv_bookname.setText(""+bean.getBookName());
				holder.tv_slogan.setText(bean.getSlogan());
				holder.tv_shoucang_number.setText(""+bean.getFavorNum());//赞
				holder.tv_listen_number.setText(""+bean.getListenNum());//听过（现在听）
				holder.tv_pinglun_number.setText(""+bean.getCommentNum());
				if (localType==4) {//搜索
				}

				// play[0] is compared with this book's id, and play[2] picks the icon: 0 gives the
				// playing drawable, anything else the play one. The current book's row also gets a
				// green background at alpha 40 out of 255.
				int play[] = MusicPlayManager.getInstance(context).isPlayingBookId();
				if (play[0] != 0 && play[0] == bean.getBookId()) {
					if (play[2] == 0) {
						holder.f_image_play.setImageResource(R.drawable.playing);
					} else {
						holder.f_image_play.setImageResource(R.drawable.play);
					}
					holder.linear_right.setBackgroundColor(context.getResources().getColor(R.color.main_green_color));
					holder.linear_right.getBackground().setAlpha(40);
				} else {
					holder.f_image_play.setImageResource(R.drawable.play);
					holder.linear_right.setBackgroundColor(context.getResources().getColor(R.color.main_backgroud_item));
				}
				// Tapping the current, unfinished book pauses it. Otherwise, a book with needBuy 2
				// that is not downloaded goes to purchase, and any other book goes through
				// playDialog's checks. The purchase path casts context to Activity.
				holder.f_image_play.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MusicPlayManager musicPlayManager = MusicPlayManager.getInstance(context);
						int play[] = musicPlayManager.isPlayingBookId();
						if (play[0] != 0 && play[0] == bean.getBookId() && !musicPlayManager.isPlayFinished()) {
							musicPlayManager.pause();
						} else {
							if (bean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(bean.getBookId())) {
								new UserBuyUtils((Activity) context, bean.getBookId(), bean.getPriceTag(), bean.getBookName()).buy();
							} else {
								playDialog(bean);
							}
						}
					}
				});

				// The row click toggles selection only when checkbox mode is on at bind time;
				// onItemClick checks the mode again when the click fires.
				if (isShowCheckBox) {
					holder.linear_operator_top.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onItemClick(bean.getBookId());
						}
					});
				}

				// Returning false leaves the long press unconsumed, so it passes on to any
				// list-level long-click handling.
				holder.linear_operator_top.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});

				// Does nothing; the collect block is hidden for every non-search row anyway.
				holder.linear_collect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				
				// Rebuilds read_list from this row forward and stops at the first header row or
				// needBuy 2 book. For example, A, B (needBuy 2), C starting at A gives just A. It
				// then opens PlayActivity with type 2.
				holder.linear_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TemporaryVariable.read_list.clear();
						
						for (int i = position; i < list.size(); i++) {
							
							if (list.get(i).getBookId()<=0 || list.get(i).getNeedBuy()==2) {
								break;
							}
							TemporaryVariable.read_list.add(list.get(i).getBookId());
						}
						
						// For localType 3, an open PlayActivity is finished first so that only the
						// new one remains.
						if (localType==3) {
							//判断有没有播放器界面
							if (TemporaryVariable.playActivity != null && TemporaryVariable.playActivity instanceof PlayActivity) {
								TemporaryVariable.playActivity.finish();
							}
						}
						
						Intent intent = new Intent(context, PlayActivity.class);
						intent.putExtra("bookId", bean.getBookId());
						intent.putExtra("faceImg", bean.getFaceImg());
						intent.putExtra("type", 2);
						intent.putExtra("canRead", bean.getCanRead());
						intent.putExtra("needBuy", bean.getNeedBuy());
						
						context.startActivity(intent);

					}
				});
				holder.linear_price.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the play button, this passes context without casting it and adds
						// the argument 1.
						new UserBuyUtils(context, bean.getBookId(), bean.getPriceTag(), 1,bean.getBookName()).buy();
					}
				});
				// Skips books already downloaded and users who are not logged in. It then posts
				// false on pause_download and prepares the download with the sum of the three part
				// sizes. For example, sizes 3, 2 and 0 give 5, and a sum of 0 starts nothing.
				holder.linear_download.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TemporaryVariable.downLoadedList.contains(bean.getBookId())) {

							if (CommonMethod.checkUserLogin((Activity) context)) {
								EventBus.getEventBus("pause_download").post(false);
								int size = bean.getProSize() + bean.getDoubiSize() + bean.getEnSize();
								if (size > 0) {
									DownLoadManager.getInstance(context).setContext(context).prepareBefore(bean.getBookId(), size);
								}
							}
						}
					}
				});
				
				// Unlike the comment click, books with needBuy 2 that are not downloaded are
				// skipped rather than ending the walk; only a header row stops it. For example, A,
				// B (needBuy 2, not downloaded), C gives A, C. It then opens PlayActivity with
				// type 1.
				holder.linear_read.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TemporaryVariable.read_list.clear();
						
						for (int i = position; i < list.size(); i++) {
							
							if (list.get(i).getBookId()<=0) {
								break;
							}
							
							if (TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()) || list.get(i).getNeedBuy()!=2) {
								TemporaryVariable.read_list.add(list.get(i).getBookId());
							}
						}
						if (localType==3) {
							//判断有没有播放器界面
							if (TemporaryVariable.playActivity != null && TemporaryVariable.playActivity instanceof PlayActivity) {
								TemporaryVariable.playActivity.finish();
							}
						}
						
						
						Intent intent = new Intent(context, PlayActivity.class);
						intent.putExtra("bookId", bean.getBookId());
						intent.putExtra("canRead", bean.getCanRead());
						intent.putExtra("needBuy", bean.getNeedBuy());
						intent.putExtra("faceImg", bean.getFaceImg());
						intent.putExtra("type", 1);
						context.startActivity(intent);
					}
				});
				

				// Toggles the id read back from the view tag. Removal goes through indexOf,
				// because passing the int id straight to ArrayList.remove would pick the index
				// overload. Rows are not redrawn here, since the checkbox already shows the new
				// state.
				holder.cb_choose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int tempId = Integer.parseInt(v.getTag().toString());
						if (selectedBookIds.contains(tempId)) {
							selectedBookIds.remove(selectedBookIds.indexOf(tempId));
						}else {
							selectedBookIds.add(tempId);
						}
						if (localType == 6 || localType == 7) {
							if (handle!=null) {
								handle.obtainMessage(2, selectedBookIds.size(),0).sendToTarget();
							}
						}
						EventBus.getEventBus("delete_num").post(selectedBookIds.size());
					}
				});
				// Builds share data from this row's book, with a URL of MURL plus the detail path
				// and the id, and posts it on m_share.
				holder.linear_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							 ShareBean shareBean = new ShareBean();
							 shareBean.setBookId(bean.getBookId());
							 shareBean.setUrl(HttpCommonInfo.MURL+"authorware-detail?id="+bean.getBookId());
							 shareBean.setContent(bean.getSlogan());
							 shareBean.setTitle(bean.getBookName());
							 shareBean.setImageUrl(bean.getFaceImgPlay());
							 EventBus.getEventBus("m_share").post(shareBean);
					}
				});
				
				
				// Handler case 100 checks these tags before it writes progress into the row.
				holder.tv_download.setTag(bean.getBookId());
				holder.image_download.setTag(bean.getBookId());
				
				// isNew 2 shows the new badge; any other value hides it.
				if (bean.getIsNew()==2) {
					holder.f_image_is_new.setVisibility(View.VISIBLE);
				}else{
					holder.f_image_is_new.setVisibility(View.GONE);
				}
				// Replaces any earlier entry for this id, so progress updates go to the row bound
				// most recently for the book.
				map.put(bean.getBookId(),new DownLoadView(bean.getBookId(),holder.tv_download,holder.image_download));
			}else{
				//tip_message
				if (convertView != null && convertView.getTag() instanceof ViewTipHolder) {
					viewTipHolder = (ViewTipHolder) convertView.getTag();
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.homepage_tip_message, null);
					viewTipHolder = new ViewTipHolder();
					viewTipHolder.tv_groupname = (TextView) convertView.findViewById(R.id.tv_groupname);
					viewTipHolder.rel_top = (RelativeLayout) convertView.findViewById(R.id.rel_top);
					viewTipHolder.tv_week_top=(TextView) convertView.findViewById(R.id.tv_week_top);
					viewTipHolder.tv_month_top=(TextView) convertView.findViewById(R.id.tv_month_top);
				}
				//排行榜跳转
				if (bean.getBookId()==0) {
					viewTipHolder.tv_groupname.setText(""+bean.getBookName());	
					viewTipHolder.rel_top.setVisibility(View.GONE);
					viewTipHolder.tv_groupname.setVisibility(TextView.VISIBLE);
					
				}else {
					viewTipHolder.rel_top.setVisibility(View.VISIBLE);
					viewTipHolder.tv_groupname.setVisibility(View.GONE);
					viewTipHolder.tv_week_top.setText("周榜top10");
					viewTipHolder.tv_month_top.setText("月榜top10");
					if (bean.getBookId()==-2) {
						viewTipHolder.tv_week_top.setTextColor(context.getResources().getColor(R.color.main_grake_color));
						viewTipHolder.tv_month_top.setTextColor(context.getResources().getColor(R.color.white));
					}else{
						viewTipHolder.tv_week_top.setTextColor(context.getResources().getColor(R.color.white));
						viewTipHolder.tv_month_top.setTextColor(context.getResources().getColor(R.color.main_grake_color));
					}
					
					// The tab clicks send 8 for the week tab and 9 for the month tab to the
					// owner's handle.
					viewTipHolder.tv_week_top.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							handle.sendEmptyMessage(8);
						}
					});
					viewTipHolder.tv_month_top.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							handle.sendEmptyMessage(9);
						}
					});
					
				}
				
			}
			
		}else{
			//最新上架
			if (newList!=null && newList.size()>0 && position==list.size()) {
				//最新上架
				if (convertView != null && convertView.getTag() instanceof ViewBottomHolder) {
					viewBottomHolder = (ViewBottomHolder) convertView.getTag();
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.fg_first_bottom_adapter, null);
					viewBottomHolder = new ViewBottomHolder();
					viewBottomHolder.gv_book = (GridView) convertView.findViewById(R.id.gv_book);
					viewBottomHolder.tv_grounname=(TextView) convertView.findViewById(R.id.tv_grounname);
					viewBottomHolder.tv_more=(TextView) convertView.findViewById(R.id.tv_more);
					viewBottomHolder.tv_mouth_rank=(TextView) convertView.findViewById(R.id.tv_mouth_rank);
					viewBottomHolder.tv_week_rank=(TextView) convertView.findViewById(R.id.tv_week_rank);
					viewBottomHolder.view=(View) convertView.findViewById(R.id.view);
					
					convertView.setTag(viewBottomHolder);
				}
				viewBottomHolder.tv_grounname.setText("最新");
				viewBottomHolder.tv_more.setVisibility(View.VISIBLE);
				viewBottomHolder.tv_mouth_rank.setVisibility(View.GONE);
				viewBottomHolder.view.setVisibility(View.GONE);
				viewBottomHolder.tv_week_rank.setVisibility(View.GONE);
				// ColorDrawable(0) is fully transparent, which removes the grid's press highlight.
				viewBottomHolder.gv_book.setSelector(new ColorDrawable(0));//选择时候颜色
				// Builds a fresh grid adapter on every bind, passing mode 1 here and 2 for the
				// topList row.
				HomePageNewListAdapter homePageNewListAdapter=new HomePageNewListAdapter(context, newList,1);
				viewBottomHolder.gv_book.setAdapter(homePageNewListAdapter);
				// Passes 3 and 8dp converted to pixels to setGridViewHeight after the adapter is
				// set, so the height follows the new content.
				CommonMethod.setGridViewHeight(viewBottomHolder.gv_book, 3, CommonMethod.dip2px(context, 8));
				
				viewBottomHolder.tv_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,NewBookListActivity.class);
						context.startActivity(intent);
					}
				});

			}else if (topList!=null && topList.size()>0) {
				//热榜  上榜top10
				if (convertView != null && convertView.getTag() instanceof ViewBottomHolder) {
					viewBottomHolder = (ViewBottomHolder) convertView.getTag();
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.fg_first_bottom_adapter, null);
					viewBottomHolder = new ViewBottomHolder();
					viewBottomHolder.gv_book = (GridView) convertView.findViewById(R.id.gv_book);
					viewBottomHolder.tv_grounname=(TextView) convertView.findViewById(R.id.tv_grounname);
					viewBottomHolder.tv_more=(TextView) convertView.findViewById(R.id.tv_more);
					viewBottomHolder.tv_mouth_rank=(TextView) convertView.findViewById(R.id.tv_mouth_rank);
					viewBottomHolder.tv_week_rank=(TextView) convertView.findViewById(R.id.tv_week_rank);
					viewBottomHolder.view=(View) convertView.findViewById(R.id.view);
					
					convertView.setTag(viewBottomHolder);
				}
				viewBottomHolder.tv_grounname.setText("热榜");
				viewBottomHolder.tv_more.setVisibility(View.GONE);
				viewBottomHolder.tv_mouth_rank.setVisibility(View.VISIBLE);
				viewBottomHolder.view.setVisibility(View.VISIBLE);
				viewBottomHolder.tv_week_rank.setVisibility(View.VISIBLE);
				viewBottomHolder.gv_book.setSelector(new ColorDrawable(0));//选择时候颜色
				HomePageNewListAdapter homePageNewListAdapter=new HomePageNewListAdapter(context,topList,2);
				viewBottomHolder.gv_book.setAdapter(homePageNewListAdapter);
				CommonMethod.setGridViewHeight(viewBottomHolder.gv_book, 3, CommonMethod.dip2px(context, 8));
				viewBottomHolder.tv_week_rank.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,TopBookListActivity.class);
						// The weekly and monthly buttons open the same activity and differ only in
						// the type string, "1" here and "2" below.
						intent.putExtra("type","1");
						context.startActivity(intent);
					}
				});
				viewBottomHolder.tv_mouth_rank.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,TopBookListActivity.class);
						intent.putExtra("type","2");
						context.startActivity(intent);
					}
				});
			}
		}

		// getCount adds footer positions only for non-empty lists, so one of the branches above
		// always fills convertView.
		return convertView;
	}
	public void setbookList(ArrayList<BookBean> list) {
		this.list = list;
	}
	
	/**
	 * Clicks the checkbox of the last-bound row, running the same toggle and reporting as a direct
	 * tap.
	 */
	public void itemClick() {
		if (isShowCheckBox) {
			holder.cb_choose.performClick();
		}
	}
	/**
	 * Adds every id in list, header ids included, and skips ids already present. It neither
	 * redraws nor posts on delete_num.
	 */
	public void selectAllItem() {
		for (BookBean item : list) {
			if (!selectedBookIds.contains(item.getBookId())) {
				selectedBookIds.add(item.getBookId());
			}
		}
		if (localType == 6 || localType == 7) {
			if (handle!=null) {
				handle.obtainMessage(2, selectedBookIds.size(),0).sendToTarget();
			}
		}
	}

	/**
	 * clearSelected, addSelected and removeSelected each change the set and report its new size to
	 * handle for localType 6 or 7. None of them redraws rows or posts on delete_num.
	 */
	public void clearSelected(){
		selectedBookIds.clear();
		if (localType == 6 || localType == 7) {
			if (handle!=null) {
				handle.obtainMessage(2, selectedBookIds.size(),0).sendToTarget();
			}
		}
	}
	public void addSelected(int bookId){
		if (!selectedBookIds.contains(bookId)) {
			selectedBookIds.add(bookId);
		}
		if (localType == 6 || localType == 7) {
			if (handle!=null) {
				handle.obtainMessage(2, selectedBookIds.size(),0).sendToTarget();
			}
		}
	}
	public void removeSelected(int bookId){
		if (selectedBookIds.contains(bookId)) {
			selectedBookIds.remove(selectedBookIds.indexOf(bookId));
		}
		if (localType == 6 || localType == 7) {
			if (handle!=null) {
				handle.obtainMessage(2, selectedBookIds.size(),0).sendToTarget();
			}
		}
	}

	/**
	 * Returns the adapter's own list, so changes made through it change the selection directly.
	 */
	public ArrayList<Integer> getSelectedBookIds() {
		return selectedBookIds;
	}

	/**
	 * Adopts the caller's list as the live selection, without copying it.
	 */
	public void setSelectedBookIds(ArrayList<Integer> selectedBookIds) {
		this.selectedBookIds = selectedBookIds;
	}

	/**
	 * Views of one book row, looked up once at inflation and kept in the row's tag.
	 */
	class ViewHolder {
		public ImageView f_image_is_new;
		public ImageView f_image_face;
		public ImageView f_image_play;
		public ImageView f_image_guoqi;

		public TextView tv_bookname;
		public TextView tv_listen_number;
		public TextView tv_shoucang_number;
		public TextView tv_pinglun_number;
		public TextView tv_slogan;

		public LinearLayout linear_share;// 分享
		public LinearLayout linear_collect;// 收藏
		public LinearLayout linear_download;// 下载
		public LinearLayout linear_read;// 阅读
		public LinearLayout linear_comment;// 评论

		public CheckBox cb_choose;
		public LinearLayout linear_right;
		public ImageView image_download;
		public TextView tv_download;
		public TextView tv_collect;
		public ImageView image_collect;
		public LinearLayout linear_operator_top;

		public ImageView image_is_read;

		public ImageView image_price;
		public TextView tv_price;
		public LinearLayout linear_price;
		public TextView tv_need_price;

	}
	
	/**
	 * Views of a header row: a group title, or the week and month tabs inside rel_top.
	 */
	class ViewTipHolder{
		public TextView tv_groupname;
		private RelativeLayout rel_top;
		/***本周top10**/
		public TextView tv_week_top;
		
		/***本月top10**/
		public TextView tv_month_top;
	}

	/**
	 * Views of a footer grid row; the newList and topList rows share this layout and differ only
	 * in what they show.
	 */
	class ViewBottomHolder{
		public GridView gv_book;
		
		public TextView tv_grounname;//上新
		public TextView tv_more;//更多
		
		public TextView tv_mouth_rank;//月榜
		public TextView tv_week_rank;//周榜
		
		public View view;//分割线
	}

	/**
	 * Toggles like the checkbox tap but also redraws, so the tick appears on the bound row. It
	 * does nothing outside checkbox mode.
	 */
	public void onItemClick(final int bookId) {
		if (isShowCheckBox) {
			if (selectedBookIds.contains(bookId)) {
				selectedBookIds.remove(selectedBookIds.indexOf(bookId));
			}else {
				selectedBookIds.add(bookId);
			}
			notifyDataSetChanged();
			EventBus.getEventBus("delete_num").post(selectedBookIds.size());
			
			if (localType == 6 || localType == 7) {
				if (handle!=null) {
					handle.obtainMessage(2, selectedBookIds.size(),0).sendToTarget();
				}
			}
		}
	}
	
	public Map<Integer, DownLoadView> getMap() {
		return map;
	}
	
	/**
	 * The message passes the combined size of the three parts through calculationNum into
	 * play_size_notice. Continue plays and turns off the network tips; cancel and the other button
	 * both record play status with true and close the dialog.
	 */
	public void showDialog(final BookBean bookBean) {
		CommonAlertDialog alertDialog = new CommonAlertDialog(context);
		alertDialog.setTextMessage(String.format(context.getResources().getString(R.string.play_size_notice), CommonMethod.calculationNum(bookBean.getProSize()+bookBean.getEnSize()+bookBean.getDoubiSize())));
		alertDialog.setShowTitle(true);
		String[] btns = { context.getResources().getString(R.string.app_continue), context.getResources().getString(R.string.app_cancel) };
		alertDialog.setBtns(new DialogListener() {

			@Override
			public void okButtonClick(Dialog dialog) {
				//播放
				play(bookBean);
				MusicPlayManager.getInstance(context).setShowNetTips(false);
				dialog.dismiss();
			}

			@Override
			public void cancelButtonClick(Dialog dialog) {
				CommonMethod.reordPlayStatus(context, bookBean.getBookId(), true);
				dialog.dismiss();
			}

			@Override
			public void otherButtonClick(Dialog dialog) {
				CommonMethod.reordPlayStatus(context, bookBean.getBookId(), true);
				dialog.dismiss();
			}
		}, btns);
		alertDialog.show();

	}
	
	/**
	 * Downloaded books, and users with download_play_continue set, play at once. Otherwise,
	 * network state 0 shows a connection error, 1 plays, 2 asks first through showDialog, and any
	 * other value does nothing.
	 */
	public void playDialog(final BookBean bookBean) {
		if (TemporaryVariable.downLoadedList.contains(bookBean.getBookId())) {
			play(bookBean);
		}else{
			boolean temp = (boolean) SharedPreferencesUtils.getParam(context, "download_play_continue", false);
			if (temp) {
				play(bookBean);
			}else{
				switch (CommonMethod.getNetworkState(context)) {
				case 0:
					CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
					break;
				case 1:
					play(bookBean);
					break;
				case 2:
					showDialog(bookBean);
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Opens PlayActivity right away; after a 1500 ms delay on handler, it builds the playlist and
	 * starts playback.
	 */
	private void play(final BookBean bookBean){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The playlist is the run of real books around the chosen one, bounded by header
				// rows on both sides. It keeps the chosen book plus neighbours not at isRead 2
				// that are downloaded or have needBuy other than 2, in list order. For example,
				// header, A, B (isRead 2), C, header with C chosen gives A, C.
				ArrayList<BookBean> m_list = new ArrayList<BookBean>();
				// If the bean is no longer in list when this runs, indexOf gives -1; the backward
				// loop is then skipped and the forward one scans from the top.
				int index = list.indexOf(bookBean);
				m_list.add(bookBean);
				for (int k = index - 1 ; k >= 0; k--) {
					if (list.get(k).getBookId() > 0) {
						if (list.get(k).getIsRead() != 2
								&& (TemporaryVariable.downLoadedList.contains(list.get(k).getBookId()) || list.get(k).getNeedBuy() != 2)) {
							m_list.add(0, list.get(k));
						}
					} else {
						break;
					}
				}
				for (int i = index + 1; i < list.size(); i++) {
					if (list.get(i).getBookId() > 0) {
						if (list.get(i).getIsRead() != 2
								&& (TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()) || list.get(i).getNeedBuy() != 2)) {
							m_list.add(list.get(i));
						}
					} else {
						break;
					}
				}
				MusicPlayManager.getInstance(context).setPlayList(m_list).setBookId(bookBean.getBookId()).play();
			}
		}, 1500);
		
		// Rebuilds read_list from the chosen row forward, the same way the read click does: a
		// header row stops the walk, and books with needBuy 2 that are not downloaded are skipped.
		TemporaryVariable.read_list.clear();
		
		for (int i = list.indexOf(bookBean); i < list.size(); i++) {
			
			if (list.get(i).getBookId()<=0) {
				break;
			}
			
			if (TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()) || list.get(i).getNeedBuy()!=2) {
				TemporaryVariable.read_list.add(list.get(i).getBookId());
			}
		}
		if (localType==3) {
			//判断有没有播放器界面
			if (TemporaryVariable.playActivity != null && TemporaryVariable.playActivity instanceof PlayActivity) {
				TemporaryVariable.playActivity.finish();
			}
		}
	
		// Unlike the read and comment buttons, this intent carries no type extra.
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra("bookId", bookBean.getBookId());
		intent.putExtra("faceImg", bookBean.getFaceImg());
		intent.putExtra("canRead", bookBean.getCanRead());
		intent.putExtra("needBuy", bookBean.getNeedBuy());
	
		context.startActivity(intent);
	}
}
