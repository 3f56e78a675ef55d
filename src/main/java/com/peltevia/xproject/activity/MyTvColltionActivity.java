/*
 * Shows the user's collected videos as a vertical stack of inflated rows inside a pull-to-refresh
 * scroll view, with per-row delete or download, uncollect, like, share and play actions.
 * getAllTVColltion fetches the list on a worker thread, falling back to local database rows whose
 * collect flag is 1, and posts message 1000 so the main-thread handler adds the rows. mapView,
 * keyed by video id, is the lookup that handler cases, row listeners and the broadcast receiver
 * use to find and update a row's views. Network and dialog results come back as numbered handler
 * messages. Playback goes through the shared CustomVideoView instance, and onPause and onResume
 * save and restore its position in ActivityInfoHelper.collect_tv_process_map.
 */
package com.peltevia.xproject.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.TVListAdapter;
import com.peltevia.xproject.bean.BlackListBean;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.CommonViewDialog;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.DialogListener;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.common.RequestCallback;
import com.peltevia.xproject.database.DBBlackList;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpCommonInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.service.MusicPlayService;
import com.peltevia.xproject.sharesdk.tools.ShareCommInfo;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.CustomVideoView;
import com.auto.learning.view.MyProgressDialog;
import com.peltevia.xproject.view.PullToRefreshListView;
import com.peltevia.xproject.view.RoundProgressBar;
import com.peltevia.xproject.view.ShareView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyTvColltionActivity extends BaseActivityFragment implements
		View.OnClickListener, Handler.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener  {
	private static final String TAG = "MyTvColltionActivity";
	/**
	 * Static, so it outlives fragment instances and is shared by all of them. The worker threads
	 * replace it wholesale, so any position carried in a message refers to whatever list is
	 * current when the handler runs.
	 */
	public static ArrayList<TVBean> tvBeanList = new ArrayList<TVBean>();
	private PullToRefreshListView listview;
	private TVListAdapter adapter;
	private View lvProductFooter;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private MyProgressDialog progressDialog;
	private ViewGroup viewGroupParent;
	private Timer timer;
	/**
	 * Playback index saved in onPause; case 35 waits until the player has moved more than 10 past
	 * it.
	 */
	public static int currentPosition=0;
	public static boolean isplay=false;

	private DBDownloadTVDao dbDownloadTVDao;
	private DBBlackList blackList;
	/**
	 * Index into tvBeanList remembered while the size confirmation is showing; case 19 enqueues
	 * that entry when the dialog confirms. The row delete listener sets it to -1 before searching,
	 * so a video missing from the list leaves it negative and nothing is shown.
	 */
	private int need2Download = 0;
	private ArrayList<TVBean> TVlist;
	
	private ArrayList<TVBean> tempList;
	
	/**
	 * Non-null only while registered; onDestroy nulls it so that a later onCreateView registers a
	 * fresh receiver instead of registering twice.
	 */
	public MyReceiver myReceiver;
	
	/**
	 * 分享界面
	 */
	private ShareView shareView;
	
    PullToRefreshScrollView mPullRefreshScrollView;  
    /**
     * Holds one child per video row, in the order case 1000 inserts them.
     */
    LinearLayout mainView;  
    /**
     * Stays null until initImageLoader runs; getView calls displayImage on it, so initImageLoader
     * must come before initUI.
     */
    private ImageLoader imageLoader = null;  
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类      

	/**
	 * Registered from onCreateView whenever none is registered; onDestroy unregisters it. Handles
	 * download start and end, download progress and "looked" status. The music pause action is
	 * received but ignored.
	 */
	private void myRegisterReceiver() {
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.SEND_TV_INFO_LOADING);
		filter.addAction(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
		filter.addAction(ReceiverActions.DOWNLOAD_PROGRESS_ACTION);
		filter.addAction("android.tv.update.status.looked");
		getActivity().registerReceiver(myReceiver, filter);
	}
	
	/**
	 * Main-thread handler. It receives results from the fetch threads, from CommonMethod's
	 * collect, like and delete requests, from timers and from the double-button dialog. Each what
	 * code stands for one result kind. Receivers and workers post here so that every view change
	 * happens on the UI thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Result of getAllTVColltion. A row is added only when its video id is missing from
			// mapView, so repeated refreshes never duplicate rows, and rows already present are
			// left unchanged.
			case 1000:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				SuccessBean successBean = (SuccessBean) msg.obj;
				if (mPullRefreshScrollView != null) {
					mPullRefreshScrollView.onRefreshComplete();
				}
				for( TVBean tvBean : successBean.list) {
					if( !mapView.keySet().contains(tvBean.getVideoId())) {
						View v = getView(tvBean);
						// Type 0 inserts each new row at index 0. Adding A, B, C in that order on
						// an empty screen gives C, B, A at the top. Type 1 appends to the end
						// instead.
						if( successBean.currentType == 0) {
							mainView.addView(v, 0);
						} else if ( successBean.currentType == 1) {
							mainView.addView(v);
						}
					}
					
				}
				
				mainView.invalidate();
				
				break;

			// Result of getMoreTVInfo. arg2 is the start index: 0 replaces the list, and any other
			// value appends to it. The page index becomes arg2 + 1, for example 20 → 21.
			case 9:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				String bottom = "";
				HttpCommonInfo.currentTVPageIndex = msg.arg2 + 1;
				if (msg.arg1 == 0 && listview != null) {
					listview.setTag(1);
					bottom = "";
				}
				if (msg.arg2 == 0) {
					tvBeanList = (ArrayList<TVBean>) msg.obj;
				} else {
					tvBeanList.addAll((ArrayList<TVBean>) msg.obj);
				}
				if (listview != null) {
					listview.onRefreshComplete();
				}
				// The adapter, footer and list view updates run only when those fields have been
				// set; the scroll-view rows are not touched here.
				if (adapter != null) {
					lvProductFooterProgress.setVisibility(View.GONE);
					lvProductFooterMore.setText(bottom);

					adapter.settvBeanList(tvBeanList);

					adapter.notifyDataSetChanged();
				}
				break;

			// Download progress forwarded by the receiver. The loop matches rows by file name and
			// stops at the first match.
			case 11:
				if (tvBeanList != null && tvBeanList.size() != 0) {
					int maxLength = msg.arg1;
					int progressLength = msg.arg2;
					String downLoadName = (String) msg.obj;
					for (int i = 0; i < tvBeanList.size(); i++) {
						if (CommonMethod
								.getFileName(tvBeanList.get(i).getFileName())
								.equals(downLoadName)) {
							View view = mapView.get(tvBeanList.get(i).getVideoId());
							
							ImageView imageView = (ImageView) view.findViewById(R.id.child_delete_btn);
							RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.child_roundProgressBar);
							imageView.setVisibility(View.GONE);
							roundProgressBar.setVisibility(View.VISIBLE);
							
							roundProgressBar.setMax(100);
							// The division is done in float before scaling. For example, 3,000,000
							// of 12,000,000 bytes gives 25. With a max of 0, a nonzero progress
							// becomes infinity and casts to Integer.MAX_VALUE, which counts as
							// finished. A progress of 0 gives NaN, which casts to 0.
							roundProgressBar.setProgress((int) (((float) progressLength / maxLength) * 100));
							// At 100 or more the ring is hidden and the delete icon comes back,
							// marking the file as downloaded.
							if (roundProgressBar.getProgress() >= 100) {
								
								roundProgressBar.setVisibility(View.GONE);
								imageView.setImageResource(R.drawable.child_delete_normal);
								imageView.setVisibility(View.VISIBLE);
								
							}

							break;
						}
					}
				}
				break;

			// arg1 is a position in tvBeanList. When network state is 0 only a notice is shown.
			// Otherwise the share sheet opens at the bottom of the cached root view.
			case 12:// 分享视频
				int position = msg.arg1;
				if (CommonMethod.getNetworkState(getActivity()) == 0)
					CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");
				else {
					shareView = new ShareView(getActivity(), new ShareItemCLick(
							tvBeanList.get(position).getTitle(), tvBeanList
									.get(position).getVideoId() + ""));
					shareView.showAtLocation((View) view
							.findViewById(R.id.lis_main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;

			// Chooses collect or uncollect from the current collect flag. CommonMethod reports
			// success as 15 or 17, and any failure as 16 with a text in obj.
			case 14:
				int positionFever = msg.arg1;
				if (tvBeanList.get(positionFever).getCollect() == 0) {
					progressDialog.show();
					CommonMethod.collectTV(getActivity(), tvBeanList.get(positionFever).getVideoId(), positionFever, 15, 16, handler, null);
				} else {
					progressDialog.show();
					CommonMethod.cancleCollectTV(getActivity(), tvBeanList.get(positionFever).getVideoId(), positionFever, 17, 16, handler, null);
				}
				break;
			case 15:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				int collectSuccessPosition = msg.arg1;
				// The size check guards against a position that is stale after the list was
				// replaced.
				if (tvBeanList != null && tvBeanList.size() - 1 >= collectSuccessPosition) {
					if (adapter != null) {
						tvBeanList.get(collectSuccessPosition).setCollect(1);
						adapter.settvBeanList(tvBeanList);
						adapter.notifyDataSetChanged();
						CommonMethod.makeNotice(getActivity(), "收藏成功");
					}
				}
				break;

			case 16:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				break;
			// Here arg1 is matched as a video id, which is what the row's star button passes. The
			// entry is removed from the list, the local DB collect flag is cleared, and other
			// screens are told through a broadcast.
			case 17:// 取消收藏成功，刷新
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				int cancleCollectSuccessVideoId = msg.arg1;
				TVBean bean = null;
				for (int i = 0; i < tvBeanList.size(); i++) {
					if (tvBeanList.get(i).getVideoId() == cancleCollectSuccessVideoId) {
						bean = tvBeanList.remove(i);
						break;
					}
				}
				if (bean != null) {
					dbDownloadTVDao.updateLocalCollect(bean.getVideoId(), 0);
					if (tvBeanList.size() == 0) {
						tvBeanList = new ArrayList<TVBean>();
					}
					Intent intent = new Intent(ReceiverActions.CANCEL_COLLECT_TV_Y);
					intent.putExtra("videoId", bean.getVideoId());
					getActivity().sendBroadcast(intent);
					
					// Removing the row from both mainView and mapView lets a later refresh add it
					// again if the server still lists the video.
					View reView = mapView.get(cancleCollectSuccessVideoId);
					if (reView != null) {
						mainView.removeView(reView);
						mapView.remove(cancleCollectSuccessVideoId);
					}
					
					CommonMethod.makeNotice(getActivity(), "取消收藏成功");
				}
				break;
			// Posted by the size dialog's confirm button. It relies on need2Download having been
			// set just before the dialog opened.
			case 19:
				sendTVBean2DownloadQueue(tvBeanList.get(need2Download));
				CommonMethod.makeNotice(getActivity(), "已加入下载列表");
				break;
			// Like succeeded; arg1 is the video id. The icon, the bean's favor flag and the count
			// are updated locally by one, for example 7 → 8, without refetching. A broadcast then
			// tells the main list.
			case 29:// 支持成功
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				int favor_videoId = msg.arg1;
				View view = mapView.get(favor_videoId);
				
				if (view != null) {
					ImageView support_img = (ImageView) view.findViewById(R.id.img_support);
					support_img.setImageResource(R.drawable.support_checked);
					int i;
					for (i = 0; i < tvBeanList.size(); i++) {
						if (favor_videoId == tvBeanList.get(i).getVideoId()) {
							tvBeanList.get(i).setFavor(1);
							int favorNum; 
							favorNum = tvBeanList.get(i).getFavorNum();
							tvBeanList.get(i).setFavorNum(favorNum + 1);
							TextView fabNumText = (TextView) view.findViewById(R.id.text_fnumber);
							fabNumText.setText(favorNum + 1 + "");
							break;
						}
					}
					Intent intent = new Intent("android.tvfragment.tv.support");
					intent.putExtra("videoId", favor_videoId);
					getActivity().sendBroadcast(intent);
					
					CommonMethod.makeNotice(getActivity(), "点赞成功");
				}
				
				break;
			case 30:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				break;
			case 31:
				adapter.setCurrentVideoViewPosition(msg.arg1);
				adapter.notifyDataSetChanged();
				break;
			// arg1 is a position. A compareMainPlayFile result of -1 is the branch this file
			// treats as "file present in the local folder": it offers deletion here, and elsewhere
			// it plays the local path.
			case 32:
				final int posts = msg.arg1;
				final String fileName = CommonMethod
						.getFileName(tvBeanList.get(msg.arg1).getFileName());
				if (CommonMethod.compareMainPlayFile(
						fileName,
						CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
						tvBeanList.get(msg.arg1).getSize()) == -1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("友情提示");
					builder.setMessage("确定删除？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									for (int i = 0; i < ActivityInfoHelper.allDownLoadedTV
											.size(); i++) {
										TVBean bean = ActivityInfoHelper.allDownLoadedTV
												.get(i);
										if (bean.getVideoId() == tvBeanList.get(
												posts).getVideoId()) {
											CustomVideoView customVideoView = CustomVideoView
													.getInstance(getActivity());
											// When the player currently holds this file, its
											// shared progress maps, index and path are reset and
											// its view is detached before the file is deleted, so
											// nothing keeps playing a removed file.
											if (CommonMethod.getFileName(customVideoView.getmPath()).equals(CommonMethod.getFileName(bean.getFileName()))) {
												try {
													ActivityInfoHelper.main_tv_process_map = new HashMap<String, String>();
													ActivityInfoHelper.collect_tv_process_map = new HashMap<String,String>();
													CustomVideoView.getInstance(getActivity()).stop();
													CustomVideoView.getInstance(getActivity()).setCurrentProgress(0);
													CustomVideoView.getInstance(getActivity()).setmPath("");
													CustomVideoView.getInstance(getActivity()).setmTitle("");
													ActivityInfoHelper.tvPlayCurrentIndex = -1;
													ActivityInfoHelper.collect_tv_process = 0;
													ActivityInfoHelper.allDownLoadedTV.remove(i);
													ViewGroup viewGroup = (ViewGroup) CustomVideoView
															.getInstance(getActivity()).getView().getParent();
													if (viewGroup != null) {
														viewGroup.removeView(CustomVideoView
																.getInstance(getActivity()).getView());
													}
													CommonMethod.deleteFile(CommonMethod.getSDPath()
																	+ DownLoadInfo.TEMP_TV_LIST
																	+ "/" + fileName,
															tvBeanList.get(posts),
															getActivity());
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else {
												ActivityInfoHelper.allDownLoadedTV.remove(i);
												CommonMethod.deleteFile(CommonMethod.getSDPath()
																+ DownLoadInfo.TEMP_TV_LIST
																+ "/" + fileName, tvBeanList.get(posts), getActivity());
											}
											break;
										}
									}
									adapter.notifyDataSetChanged();
								}
							});
					builder.setNegativeButton("取消",	new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
							}
						});
					builder.show();
					// Returning skips the download branch below once the delete dialog is up.
					return;
				}
				// Network state 1 enqueues at once. Any other state stores the index and asks
				// first, showing the size in whole megabytes.
				if (CommonMethod.getNetworkState(getActivity()) == 1)
					sendTVBean2DownloadQueue(tvBeanList.get(msg.arg1));
				else {
					int size = tvBeanList.get(msg.arg1).getSize();
					need2Download = msg.arg1;
					
					// Integer division truncates, so 15,728,640 bytes shows as "15".
					String showSize = size / 1024 / 1024 + "";
					DialogFartory.showDialogDouble(getActivity(), "友情提示",
							getActivity().getString(R.string.download_notice, showSize),
							handler, 19);
				}
				break;
			// Poll from the timer started at play time: first after 1000 ms, then every 500 ms.
			// Once the player is playing and its index passes 10, it calls changeVideoScreen(true,
			// 0, 0) and cancels the timer so polling stops.
			case 34:
				CustomVideoView cView = (CustomVideoView) msg.obj;
				int ci = cView.getCurrentIndex();
				if (cView.isPlaying() && ci > 10) {
					cView.changeVideoScreen(true, 0, 0);
					if (timer != null) {
						timer.cancel();
					}
				}
				break;
			// Same poll as 34, but started by onResume. The threshold is relative to the saved
			// currentPosition, so a saved 120 needs an index above 130.
			case 35:
				CustomVideoView nowView = (CustomVideoView) msg.obj;
				int nowci = nowView.getCurrentIndex();
				if (nowView.isPlaying() && nowci > currentPosition+10) {
					nowView.changeVideoScreen(true, 0, 0);
					if (timer != null) {
						timer.cancel();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getWindow().setFormat(PixelFormat.TRANSPARENT); 
		// The inflated view is kept across onCreateView calls. The rows are built only on the first
		// call. Later calls detach the cached view from its old parent before returning it.
		// removeAllViews also clears any other children of that parent.
		if (myReceiver == null) {
			// The receiver is registered here rather than in the cached-view branch, so it is
			// registered again after onDestroy has unregistered it.
			myRegisterReceiver();
		}
		if(view==null){
			 view = inflater.inflate(R.layout.tv_fragment_scroll_view, null);
			 mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.lis_scollview);
			 mainView = (LinearLayout) view.findViewById(R.id.main_view);
			 
			 initImageLoader();
			 initUI();
			 // Pulling in either direction runs the same full fetch; no paging is involved.
			 mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					
					Log.d("getMode", "上");
					getAllTVColltion();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					Log.d("getMode", "下");
					getAllTVColltion();

				}

			});
			 
			mScrollView = mPullRefreshScrollView.getRefreshableView();
			 
		}else{
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViews();
			}
		}
		
		return view;
	}
	/**
	 * Cached root view. Handler case 12 also searches it for the share anchor.
	 */
	View view = null;
	/**
	 * One entry per video id, written by getView. Lookups by id return null once a row has been
	 * removed.
	 */
	private Map<Integer, View> mapView = new HashMap<Integer, View>();
	private ScrollView mScrollView;
	/**
	 * Creates the DB helpers and the loading dialog, then builds rows from whatever the static
	 * list already holds, for example from an earlier instance. Rows added here are registered in
	 * mapView, so case 1000 later skips them.
	 */
	private void initUI() {
		dbDownloadTVDao = new DBDownloadTVDao(getActivity());
		blackList = new DBBlackList(getActivity());
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		if (tvBeanList != null) {
			for( int i = 0 ; i < tvBeanList.size() ; i ++) {
				mainView.addView(getView(tvBeanList.get(i)));
			}
		}
	}
	
	/**
	 * Builds one row for the bean. The click listeners capture this bean, so they act on it even
	 * after tvBeanList is replaced. This overloads the fragment's no-argument getView(); the share
	 * listener below calls that no-argument form to reach the root view.
	 */
	private View getView( TVBean bean ) {
		ViewHandle viewHandle = new ViewHandle();
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tv_adapter, null);
		
		viewHandle.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		viewHandle.img_1 = (ImageView) convertView.findViewById(R.id.img_title);
		viewHandle.tv_title = (TextView) convertView.findViewById(R.id.text_title);
		viewHandle.openLayout = (RelativeLayout) convertView
				.findViewById(R.id.child_open_btn_layout);
		viewHandle.tv_desc = (TextView) convertView.findViewById(R.id.text_desc);
		viewHandle.hideLayout = (LinearLayout) convertView
				.findViewById(R.id.listitem_sub_hide_layout);
		viewHandle.openSwitchBtn = (ImageView) convertView
				.findViewById(R.id.child_listview_open_btn);
		
		viewHandle.childDownLoadBar = (RoundProgressBar) convertView
				.findViewById(R.id.child_roundProgressBar);
		viewHandle.shareBtn = (ImageView) convertView
				.findViewById(R.id.child_share_btn);
		viewHandle.detailBtn = (LinearLayout) convertView
				.findViewById(R.id.child_detail_btn);
		viewHandle.feverBtn = (ImageView) convertView
				.findViewById(R.id.child_fever_btn);
		viewHandle.deleteBtn = (ImageView) convertView
				.findViewById(R.id.child_delete_btn);
		viewHandle.text_fnumber = (TextView) convertView
				.findViewById(R.id.text_fnumber);
		viewHandle.img_support = (ImageView) convertView
				.findViewById(R.id.img_support);

		viewHandle.linear_video = (ViewGroup) convertView
				.findViewById(R.id.linear_video);
		viewHandle.linear_video2 = (ViewGroup) convertView
				.findViewById(R.id.linear_video2);
		viewHandle.img_play_bef = (ImageView) convertView
				.findViewById(R.id.img_play_bef);

		// The three action views carry the video id as their tag.
		viewHandle.feverBtn.setTag(bean.getVideoId());
		viewHandle.detailBtn.setTag(bean.getVideoId());
		viewHandle.deleteBtn.setTag(bean.getVideoId());
		
		// The icon reflects the file state when the row is built; the receiver and the delete flow
		// update it afterwards.
		if (CommonMethod.compareMainPlayFile(CommonMethod.getFileName(bean
				.getFileName()), CommonMethod.getSDPath()
				+ DownLoadInfo.TEMP_TV_LIST, bean.getSize()) == -1) {
			viewHandle.deleteBtn.setImageResource(R.drawable.child_delete_normal);
		} else {
			viewHandle.deleteBtn.setImageResource(R.drawable.sta_undownload);
		}
		
		// If the file is present, the click confirms and deletes it. Otherwise it starts or offers
		// a download, depending on the network state.
		viewHandle.deleteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int videoId = bean.getVideoId();
				final String fileName = CommonMethod.getFileName(bean.getFileName());
				if (CommonMethod.compareMainPlayFile(fileName,
						CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
						bean.getSize()) == -1) {
					//跳转删除
					try {
						JSONArray jObject;
						try {
							jObject = new JSONArray("['确定','取消']");
						} catch (Exception e) {
							jObject = new JSONArray("['确定','取消']");
						}
						CommonViewDialog mYdialog = new CommonViewDialog(getActivity());

						TextView textView = new TextView(getActivity());
						textView.setTextColor(Color.BLACK);
						textView.setText("确定删除吗?");
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						mYdialog.setMainView(textView);
						// The button labels are parsed from a two-element JSON array and copied
						// into a String[] for setBtns.
						String[] a = new String[jObject.length()];
						for (int i = 0; i < jObject.length(); i++) {
							a[i] = jObject.getString(i);
						}
						mYdialog.setBtns(new DialogListener() {

							@Override
							public void okButtonClick(Dialog dialog) {
								// Scans every downloaded entry with this id. Matching entries are
								// dropped from allDownLoadedTV and their file is deleted, with the
								// player reset first if it holds the same file.
								dialog.dismiss();
								for (int i = 0; i < ActivityInfoHelper.allDownLoadedTV
										.size(); i++) {
									TVBean beanTemp = ActivityInfoHelper.allDownLoadedTV
											.get(i);
									if (beanTemp.getVideoId() == bean
											.getVideoId()) {
										
										CustomVideoView customVideoView = CustomVideoView
												.getInstance(getActivity());
										if ( !TextUtils.isEmpty(customVideoView.getmPath()) && CommonMethod.getFileName(customVideoView.getmPath()).equals(CommonMethod.getFileName(bean.getFileName()))) {
											try {
												ActivityInfoHelper.main_tv_process_map = new HashMap<String, String>();
												ActivityInfoHelper.collect_tv_process_map = new HashMap<String,String>();
												CustomVideoView.getInstance(getActivity()).stop();
												CustomVideoView.getInstance(getActivity()).setCurrentProgress(0);
												CustomVideoView.getInstance(getActivity()).setmPath("");
												CustomVideoView.getInstance(getActivity()).setmTitle("");
												ActivityInfoHelper.tvPlayCurrentIndex = -1;
												ActivityInfoHelper.collect_tv_process = 0;
												ActivityInfoHelper.allDownLoadedTV.remove(i);
												ViewGroup viewGroup = (ViewGroup) CustomVideoView
														.getInstance(getActivity()).getView().getParent();
												if (viewGroup != null) {
													viewGroup.removeView(CustomVideoView
															.getInstance(getActivity()).getView());
												}
												CommonMethod.deleteFile(CommonMethod.getSDPath()
																+ DownLoadInfo.TEMP_TV_LIST
																+ "/" + fileName, bean, getActivity());
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											ActivityInfoHelper.allDownLoadedTV.remove(i);
											CommonMethod.deleteFile(CommonMethod.getSDPath()
													+ DownLoadInfo.TEMP_TV_LIST
													+ "/" + fileName, bean, getActivity());
										}

									}
								}
								// After deletion a blacklist record of type 1, with aID "-1", is
								// stored for this video id.
								BlackListBean blackListBean = new BlackListBean();
								blackListBean.setaID("-1");
								blackListBean.setVideoId(bean.getVideoId());
								blackListBean.setType(1);
								blackList.insert(blackListBean);
								
								//修改标签
								try {
									// The icon is re-checked against the file. If the row is gone
									// from mapView, the lookup throws, the exception is caught,
									// and the removal broadcast is skipped.
									ImageView imageView =(ImageView) mapView.get(bean.getVideoId()).findViewById(R.id.child_delete_btn);
									String fileName = CommonMethod.getFileName(bean.getFileName());
									if (CommonMethod.compareMainPlayFile(fileName,
											CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
											bean.getSize()) == -1) {
										imageView.setImageResource(R.drawable.child_delete_normal);
									} else {
										imageView.setImageResource(R.drawable.sta_undownload);
									}
									send2FragmentRemoveTv(bean.getVideoId());
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}

							@Override
							public void cancelButtonClick(Dialog dialog) {
								dialog.dismiss();
								return;
							}

							@Override
							public void otherButtonClick(Dialog dialog) {
								dialog.dismiss();
							}
						}, a
						);
						mYdialog.setCancelable(true);
						mYdialog.setCanceledOnTouchOutside(false);
						mYdialog.cancleCallBack = new RequestCallback() {
							public void done(int code, Object res) {

							}
						};
						mYdialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// State 1 enqueues directly. In airplane mode only a notice is shown.
					// Otherwise the bean's index is found by id before the size dialog is shown.
					if (CommonMethod.getNetworkState(getActivity()) == 1)
						sendTVBean2DownloadQueue(bean);
					else {
						if (CommonMethod
								.IsAirModeOn(getActivity())) {
							CommonMethod.makeNotice(getActivity(),
									"当前是飞行模式，请设置网络");
							return;
						}
						int size = bean.getSize();
						need2Download = -1;
						for (TVBean item : tvBeanList) {
							if (bean.getVideoId() == item.getVideoId()){
								need2Download = tvBeanList.indexOf(item);
								break;
							}
						}
						if (need2Download < 0) {
							return;
						}
						
						String showSize = size / 1024 / 1024 + "";
						DialogFartory.showDialogDouble(getActivity(), "友情提示",
								getActivity().getString(R.string.download_notice, showSize),
								handler, 19);
					}
				}
			}
		});
		
		viewHandle.shareBtn.setOnClickListener(new View.OnClickListener() {// 分享

			@Override
			public void onClick(View v) {
				if (CommonMethod.getNetworkState(getActivity()) == 0)
					CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");
				else {
					shareView = new ShareView(getActivity(), new ShareItemCLick(
							bean.getTitle(), bean.getVideoId() + ""));
					shareView.showAtLocation((View) getView().findViewById(R.id.lis_main_layout),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		
		// Whatever the collect flag, the star only offers removal after a confirmation. The video
		// id is passed as both the id and the echoed argument, so case 17 receives the id in arg1.
		viewHandle.feverBtn.setOnClickListener(new View.OnClickListener() {// 收藏

			@Override
			public void onClick(View v) {
				try {
					JSONArray jObject;
					try {
						jObject = new JSONArray("['确定','取消']");
					} catch (Exception e) {
						jObject = new JSONArray("['确定','取消']");
					}
					CommonViewDialog mYdialog = new CommonViewDialog(getActivity());

					TextView textView = new TextView(getActivity());
					textView.setTextColor(Color.BLACK);
					
					textView.setText("该视频将会从收藏列表中移除");
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					mYdialog.setMainView(textView);
					String[] a = new String[jObject.length()];
					for (int i = 0; i < jObject.length(); i++) {
						a[i] = jObject.getString(i);
					}
					mYdialog.setBtns(new DialogListener() {

						@Override
						public void okButtonClick(Dialog dialog) {
							dialog.dismiss();
							progressDialog.show();
							CommonMethod.cancleCollectTV(getActivity(),
									bean.getVideoId(), bean.getVideoId(),
									17, 16, handler, v);
						}

						@Override
						public void cancelButtonClick(Dialog dialog) {
							
							dialog.dismiss();

						}

						@Override
						public void otherButtonClick(Dialog dialog) {
							dialog.dismiss();
						}
					}, a
					);
					mYdialog.setCancelable(true);
					mYdialog.setCanceledOnTouchOutside(false);
					mYdialog.cancleCallBack = new RequestCallback() {
						public void done(int code, Object res) {

						}
					};
					mYdialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Sends a like for this video; the result comes back as message 29 or 30.
		viewHandle.detailBtn.setOnClickListener(new View.OnClickListener() {// 支持事件

			@Override
			public void onClick(View v) {

				progressDialog.show();
				CommonMethod.supportTV(MyTvColltionActivity.this.getActivity(),
						bean.getVideoId(), bean.getVideoId(), 29,
						30, handler, v);
			}
		});
		
		// Starts playback of this row in the shared player. Any running poll timer is cancelled
		// first, and other players are told to stop.
		viewHandle.img_play_bef.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
				if (timer != null) {
					timer.cancel();
				}
				getActivity().sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
				RelativeLayout layout = (RelativeLayout) viewHandle.linear_video;
				RelativeLayout linear_video2 = (RelativeLayout) viewHandle.linear_video2;
				if (customVideoView != null) {
					customVideoView.changeVideoScreen(true, 0, 0);
					String fileName = CommonMethod.getFileName(bean.getFileName());
					// 有保存的进度则从该进度继续
					if (ActivityInfoHelper.collect_tv_process_map != null
							&& ActivityInfoHelper.collect_tv_process_map.get(fileName) != null) {
						customVideoView.setCurrentProgress(Integer
							.valueOf(ActivityInfoHelper.collect_tv_process_map
									.get(fileName)));
					}else{
						customVideoView.setCurrentProgress(1);
					}
					
					ActivityInfoHelper.collect_tv_process_map = new HashMap<String, String>();
					
					customVideoView.setPlay(true);
					customVideoView.lx = "c";
					// A local file plays from the folder path at once, and no poll timer is
					// started.
					if (CommonMethod.compareMainPlayFile(fileName, CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,bean.getSize()) == -1) {
						getActivity().sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
						customVideoView.setmPath(CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST+ "/" + CommonMethod.getFileName(bean.getFileName()));
						customVideoView.setmTitle("abc");
						customVideoView.setVideoID(bean.getVideoId());
						try {
							ViewGroup viewGroup = (ViewGroup) customVideoView.getView().getParent();
							if (viewGroup != null) {
								viewGroup.removeView(customVideoView.getView());
								// The player's old container is remembered before its view moves
								// into this row.
								customVideoView.setViewGroupParent(viewGroup);
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Records which video the shared player now belongs to.
						ActivityInfoHelper.tvPlayCurrentIndex = bean.getVideoId();
						layout.addView(customVideoView.getView());
					} else {
						// For network state 2 the user must confirm, seeing the size, before
						// streaming from the bean's remote file name.
						if (CommonMethod.getNetworkState(getActivity()) == 2) {
							String showSize = bean.getSize() / 1024 / 1024 + "";
							try {
								JSONArray jObject;
								try {
									jObject = new JSONArray("['确定','取消']");
								} catch (Exception e) {
									jObject = new JSONArray("['确定','取消']");
								}
								CommonViewDialog mYdialog = new CommonViewDialog(getActivity());

								TextView textView = new TextView(getActivity());
								textView.setTextColor(Color.BLACK);

								textView.setText(getString(R.string.play_size_notice, showSize));
								textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
								mYdialog.setMainView(textView);
								String[] a = new String[jObject.length()];
								for (int i = 0; i < jObject.length(); i++) {
									a[i] = jObject.getString(i);
								}
								mYdialog.setBtns(new DialogListener() {

									@Override
									public void okButtonClick(Dialog dialog) {
										dialog.dismiss();
										getActivity().sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
										customVideoView.setmPath(bean.getFileName());
										customVideoView.setmTitle("abc");
										customVideoView.setVideoID(bean.getVideoId());
										try {
											ViewGroup viewGroup = (ViewGroup) customVideoView.getView().getParent();
											if (viewGroup != null) {
												viewGroup.removeView(customVideoView.getView());
												customVideoView.setViewGroupParent(viewGroup);
											}	
										} catch (Exception e) {
											e.printStackTrace();
										}
										layout.addView(customVideoView.getView());
										// Streaming switches the screen mode to (false, 1, 1).
										// Message 34 switches it back once playback passes index
										// 10.
										customVideoView.changeVideoScreen(false, 1, 1);

										timer = new Timer();
										timer.schedule(new TimerTask() {

											@Override
											public void run() {
												Message ms = handler
														.obtainMessage(34);
												ms.obj = customVideoView;
												handler.sendMessage(ms);
											}
										}, 1000, 500);
									}

									@Override
									public void cancelButtonClick(Dialog dialog) {
										dialog.dismiss();
										

									}

									@Override
									public void otherButtonClick(Dialog dialog) {
										dialog.dismiss();
									}
								}, a
								);
								mYdialog.setCancelable(true);
								mYdialog.setCanceledOnTouchOutside(false);
								mYdialog.cancleCallBack = new RequestCallback() {
									public void done(int code, Object res) {

									}
								};
								mYdialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (CommonMethod
								.IsAirModeOn(getActivity())) {
							CommonMethod.makeNotice(getActivity(),
									"当前是飞行模式，请设置网络");
						} else {
							getActivity().sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
							customVideoView.setCurrentProgress(0);
							ActivityInfoHelper.collect_tv_process_map = new HashMap<String, String>();
							customVideoView.setmPath(bean.getFileName());
							customVideoView.setmTitle("abc");
							customVideoView.setVideoID(bean.getVideoId());

							View videoView = customVideoView.getView();
							try {
								ViewGroup viewGroup = (ViewGroup) videoView
										.getParent();
								if (viewGroup != null) {
									viewGroup.removeView(videoView);
									customVideoView.setViewGroupParent(viewGroup);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							ActivityInfoHelper.tvPlayCurrentIndex = bean
									.getVideoId();
							layout.addView(videoView);
							customVideoView.changeVideoScreen(false, 1, 1);

							timer = new Timer();
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									Message ms = handler.obtainMessage(34);
									ms.obj = customVideoView;
									handler.sendMessage(ms);
								}
							}, 1000, 500);
							CommonMethod.sendBroadcast2TVDownload(getActivity(),bean);
						}
					}
				}
			}
		});
		
	
		// The star and like icons come from the bean's collect and favor flags.
		if (bean.getCollect() == 0) {
			viewHandle.feverBtn.setImageResource(R.drawable.star_default);
		} else {
			viewHandle.feverBtn.setImageResource(R.drawable.star_checked);
		}
		if (bean.getFavor() == 0) {
			viewHandle.img_support
					.setImageResource(R.drawable.support_default);
		} else {
			viewHandle.img_support
					.setImageResource(R.drawable.support_checked);
		}
		
		// An unwatched title is dark. A watched one uses the same grey the "looked" broadcast
		// applies later.
		if (bean.getLook() == 0) {
			viewHandle.tv_title.setTextColor(Color.parseColor("#3f3f3f"));
		} else {
			viewHandle.tv_title.setTextColor(Color.parseColor("#b4b4b4"));
		}
		
		viewHandle.tv_time.setText(bean.getEffectTime());
		viewHandle.tv_title.setText(bean.getTitle());
		viewHandle.tv_desc.setText(bean.getSmallTitle());
		viewHandle.text_fnumber.setText(bean.getFavorNum() + "");
		imageLoader.displayImage(bean.getImgUrl(), viewHandle.img_1, options);
		// Registers the row under its id, replacing any earlier row for the same id.
		mapView.put(bean.getVideoId(), convertView);
		return convertView;
	}

	/**
	 * One shared ImageLoader with the same placeholder for loading, empty URI and failure. Images
	 * are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
	 */
	private void initImageLoader() {  
         
	        imageLoader = ImageLoader.getInstance(); // 图片加载的单例模式  
	          
	        // 创建DisplayImageOptions  
	        options = new DisplayImageOptions.Builder()  
	                .showImageOnLoading(R.drawable.default_title)  
	                .showImageForEmptyUri(R.drawable.default_title)  
	                .showImageOnFail(R.drawable.default_title)  
	                .cacheInMemory(true)  
	                .cacheOnDisk(true)  
	                .considerExifParams(true)  
	                .bitmapConfig(Bitmap.Config.RGB_565)  
	                .build();  
	}  

	
	
	
	/**
	 * Holds one row's views while getView wires them. It lives only for that call; later lookups
	 * go through mapView and findViewById.
	 */
	class ViewHandle {
		TextView tv_time;
		ImageView img_1;
		TextView tv_title;
		RelativeLayout openLayout;
		TextView tv_desc;
		LinearLayout hideLayout;
		ImageView openSwitchBtn;
		RoundProgressBar childDownLoadBar;// 旋转的进度条
		ImageView shareBtn;// 分享按钮
		LinearLayout detailBtn;
		ImageView feverBtn;// 收藏
		ImageView deleteBtn;
		ImageView img_play_bef;// 播放按钮
		ImageView img_support;// 点赞
		TextView text_fnumber;// 点赞人数
		CustomVideoView customVideoView;
		ViewGroup linear_video;
		ViewGroup linear_video2;

	}
	
	/**
	 * Tells other screens, by broadcast, to drop the video with this id.
	 */
	public void send2FragmentRemoveTv(int id) {
		Intent intent = new Intent("android.tvfragment.tv.remove");
		intent.putExtra("videoId", id);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Creates the same helpers as initUI and then starts a full fetch.
	 */
	public void initDate() {
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		dbDownloadTVDao = new DBDownloadTVDao(getActivity());
		blackList = new DBBlackList(getActivity());
		getAllTVColltion();
	}

	/**
	 * An http path means the shared player is streaming. The screen mode changes and poll 35
	 * restarts, using the position saved in onPause.
	 */
	@Override
	public void onResume() {
		CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
		
		if (customVideoView.getmPath() != null && customVideoView.getmPath().startsWith("http://")) {
			customVideoView.changeVideoScreen(false, 1, 1);
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message ms = handler.obtainMessage(35);
					ms.obj = CustomVideoView.getInstance(getActivity());
					handler.sendMessage(ms);
				}
			}, 1000, 500);
		}
		
		// If music is playing, video playback is told to pause. Otherwise a positive saved
		// progress is restored.
		if (MusicPlayService.mPlayer != null && MusicPlayService.mPlayer.isPlaying()) {
			getActivity().sendBroadcast(new Intent(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY));
		} else if (ActivityInfoHelper.collect_tv_process > 0) {
			customVideoView.setCurrentProgress(ActivityInfoHelper.collect_tv_process);
		}
		// isTVPlay and isTVPlaying are one-shot flags. Progress is restored, play resumes only if
		// isTVPlaying was set, and both flags are then cleared.
		if (ActivityInfoHelper.isTVPlay) {
			customVideoView.setCurrentProgress(ActivityInfoHelper.collect_tv_process);
			if (ActivityInfoHelper.isTVPlaying) {
				customVideoView.setPlay(true);
				customVideoView.play();
			} else {
				customVideoView.setPlay(false);
			}
			
			ActivityInfoHelper.isTVPlaying = false;
			ActivityInfoHelper.isTVPlay = false;
		}else{
			// Otherwise progress comes from the map by the player's file name, or 0 if none is
			// saved.
			if (ActivityInfoHelper.collect_tv_process_map != null
					&& ActivityInfoHelper.collect_tv_process_map.get(customVideoView.FileName) != null){
				customVideoView.setCurrentProgress(Integer
						.valueOf(ActivityInfoHelper.collect_tv_process_map
								.get(customVideoView.FileName)));
			}else{
				customVideoView.setCurrentProgress(0);
			}
			
			if (customVideoView.getmPath() != null && customVideoView.getmPath().startsWith("http://")) {
				ActivityInfoHelper.isOnlineTVPlay = true;
			}
			
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Lets the player handle its own pause first. A nonzero index is then saved both in
		// currentPosition and in the map under the player's file name. For example, index 245
		// stores "245" and sets progress to 245.
		CustomVideoView.getInstance(getActivity()).dealTVWhenPlay();
		if (CustomVideoView.getInstance(getActivity()).getCurrentIndex() != 0) {
			currentPosition = CustomVideoView.getInstance(getActivity()).getCurrentIndex();
			ActivityInfoHelper.collect_tv_process_map.put(CustomVideoView.getInstance(getActivity()).FileName, currentPosition+"");
			if (ActivityInfoHelper.collect_tv_process_map != null
					&& ActivityInfoHelper.collect_tv_process_map
							.get(CustomVideoView.getInstance(getActivity()).FileName) != null) {
				CustomVideoView.getInstance(getActivity())
						.setCurrentProgress(Integer
								.valueOf(ActivityInfoHelper.collect_tv_process_map
										.get(CustomVideoView.getInstance(getActivity()).FileName)));
			} else {
				CustomVideoView.getInstance(getActivity()).setCurrentProgress(1);
			}
		}
		// Cancels the poll so no 34 or 35 message arrives while paused.
		if(timer!=null){
			timer.cancel();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Unregisters only when registered. Nulling the field lets onCreateView register a fresh
		// receiver.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
			myReceiver = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Hands the bean to the download queue through a broadcast, under the extra key
	 * "DOWNLOAD_ADD_MUSIC".
	 */
	public void sendTVBean2DownloadQueue(TVBean value) {
		Intent intent = new Intent(ReceiverActions.DOWNLAOD_ADD_DOWNLIST_TV);
		intent.putExtra("DOWNLOAD_ADD_MUSIC", value);
		getActivity().sendBroadcast(intent);
	}


	/**
	 * 分享界面回调接口
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// This fragment is the Handler.Callback handed to ShareUtils. Every message is passed to
		// the share callback handler and reported as consumed.
		ShareUtils.handleShareCallBack(getActivity(), msg);
		return true;
	}
	

	/**
	 * One listener per share sheet, holding the title and id as strings. The target is chosen by
	 * the clicked view id, and each of the four targets dismisses the sheet after sharing.
	 */
	private class ShareItemCLick implements View.OnClickListener {

		private String id;
		private String title;
		

		public ShareItemCLick(String title, String id) {
			this.title = title;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llWeixin:
				ShareUtils.shareWeiXinFriend(getActivity(),
						MyTvColltionActivity.this, title, id,
						"modelVideoShare", ShareCommInfo.WEIXIN_CHAT, false,
						"", "", "", true);
				shareView.dismiss();
				break;
			case R.id.weixin_friend:
				ShareUtils.shareWeiXinFriend(getActivity(),
						MyTvColltionActivity.this, title, id,
						"modelVideoShare", ShareCommInfo.WEIXIN_FRIEND, false,
						"", "", "", true);
				shareView.dismiss();
				break;
			case R.id.qq_zone:
				ShareUtils
						.doShareQQ(getActivity(), MyTvColltionActivity.this,
								title, id, "modelVideoShare", false, "", "",
								"", true);
				shareView.dismiss();
				break;
			case R.id.llSinaWeibo:
				ShareUtils.doSinaWeiboShare(getActivity(),
						MyTvColltionActivity.this, title, id,
						"modelVideoShare", false, "", "", "", true);
				shareView.dismiss();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {

	}

	public ArrayList<TVBean> getTvBeanList() {
		return tvBeanList;
	}

	/**
	 * Replaces the static list for every instance, not only this one.
	 */
	public void setTvBeanList(ArrayList<TVBean> tvBeanList) {
		MyTvColltionActivity.tvBeanList = tvBeanList;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false means the MediaPlayer will also call onCompletion after an error.
		return false;
	}
	
	/**
	 * Runs on a new thread. It posts userId, startIndex 0 and pageSize 0 to "/my-collect-video".
	 * Result code 0 parses "data"; any other code, or any exception, falls back to local rows with
	 * collect flag 1.
	 */
	public void getAllTVColltion(){
		
		new Thread(){
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper.getUserId(getActivity()))));
					
					params.add(new BasicNameValuePair("startIndex", String
							.valueOf(0)));
					params.add(new BasicNameValuePair("pageSize", String
							.valueOf(0)));
					HttpEntity entity = HttpHelper.getInfoByPost(
							"/my-collect-video", params, getActivity());
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					int resultCode = resultJsonObject.getJSONObject("result")
							.getInt("code");
					if (resultCode == 0) {
						tvBeanList = TVBean.parseInfo(resultJsonObject.getString("data"));
					} else {
						tvBeanList = dealCollectTV(dbDownloadTVDao.query());
					} 
				} catch (Exception e) {
					e.printStackTrace();
					tvBeanList = dealCollectTV(dbDownloadTVDao.query());
				} finally {
					// The finally block posts 1000 in every case, so the refresh indicator
					// completes even after a failure. The static list is assigned on this worker
					// thread before the handler reads it.
					Message msg = handler.obtainMessage(1000);
					SuccessBean successBean = new SuccessBean(0, 0, 0, tvBeanList);
					msg.obj = successBean;
					handler.sendMessage(msg);
				}
			};
		}.start();
		
		
	}
	
	/**
	 * Returns a new list with only the beans whose collect flag is 1, leaving the input unchanged.
	 * An empty input gives an empty list.
	 */
	public ArrayList<TVBean> dealCollectTV(ArrayList<TVBean> list) {
		ArrayList<TVBean> tempList = new ArrayList<TVBean>();
		for (TVBean tvBean : list) {
			if (tvBean.getCollect() == 1) {
				tempList.add(tvBean);
			}
		}
		return tempList;
	}
	
	/**
	 * Payload of message 1000. Only currentType, 0 to prepend and 1 to append, and list are read
	 * by the handler.
	 */
	class SuccessBean {
		
		public SuccessBean(int isCompleted, int currentIndex, int currentType, ArrayList<TVBean> list) {
			this.isCompleted = isCompleted;
			this.currentIndex = currentIndex;
			this.currentType = currentType;
			this.list = list;
		}
		
		//是否完成了
		public int isCompleted;
		
		public int currentIndex;
		
		//当前是获取新的信息还是更多的信息
		public int currentType; //0获取新信息 1获取更多信息
		
		public ArrayList<TVBean> list;
		
	}

	/**
	 * The request body is the same as getAllTVColltion's. startIndex travels only in arg2, where
	 * case 9 uses it to decide between replacing and appending.
	 */
	public void getMoreTVInfo(final int startIndex) {

		new Thread() {
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper.getUserId(getActivity()))));
					params.add(new BasicNameValuePair("startIndex", String
							.valueOf(0)));
					params.add(new BasicNameValuePair("pageSize", String
							.valueOf(0)));

					HttpEntity entity = HttpHelper.getInfoByPost(
							"/my-collect-video", params, getActivity());
					String result = HttpHelper.entity2String(entity);

					JSONObject resultJsonObject = new JSONObject(result);
					int resultCode = resultJsonObject.getJSONObject("result")
							.getInt("code");
					if (resultCode == 0) {
						tvBeanList = TVBean.parseInfo(resultJsonObject.getString("data"));
					} else {
						tvBeanList = dealCollectTV(dbDownloadTVDao.query());
					}
				} catch (Exception e) {
					e.printStackTrace();
					tvBeanList = dealCollectTV(dbDownloadTVDao.query());
				} finally {
					// arg1 0 makes case 9 reset the list view's tag.
					Message msg = handler.obtainMessage(9);
					msg.arg1 = 0;
					msg.arg2 = startIndex;
					msg.obj = tvBeanList;
					handler.sendMessage(msg);
				}

			};
		}.start();
	}
	
	/**
	 * 广播接收器
	 */
	class MyReceiver extends BroadcastReceiver {
		/**
		 * Runs on the main thread. A loading broadcast first resets the row to show the icon. A
		 * start then shows the ring at 0; otherwise the icon is re-chosen from the file state.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ReceiverActions.SEND_TV_INFO_LOADING)) {
				TVBean bean = intent.getParcelableExtra("BORD_DOWNLOAD_LOADING");
				
				View v = mapView.get(bean.getVideoId());
				if (v != null) {
					ImageView imageView = (ImageView) v.findViewById(R.id.child_delete_btn);
					RoundProgressBar roundProgressBar = (RoundProgressBar) v.findViewById(R.id.child_roundProgressBar);
					
					roundProgressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					
					if (intent.getBooleanExtra("isStart", false)) {
						roundProgressBar.setVisibility(View.VISIBLE);
						roundProgressBar.setProgress(0);
						imageView.setVisibility(View.GONE);
					} else {
						String fileName = CommonMethod.getFileName(bean.getFileName());
						if (CommonMethod.compareMainPlayFile(fileName, CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST, bean.getSize()) == -1) {
							imageView.setImageResource(R.drawable.child_delete_normal);
						} else {
							imageView.setImageResource(R.drawable.sta_undownload);
						}
					}
				}

			} else if (intent.getAction().equals(
					ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY)) {
				// 此页面不处理该广播
			} else if (intent.getAction().equals(ReceiverActions.DOWNLOAD_PROGRESS_ACTION)) {

				// Progress is forwarded as message 11 rather than handled here. Missing extras
				// default to 0.
				int maxLength = intent.getIntExtra("BORD_DOWNLOAD_MAXLENGTH", 0);
				int progressLength = intent.getIntExtra("BORD_DOWNLOAD_PROGRESS", 0);
				String fileName = intent.getStringExtra("BORD_DOWNLOAD_FILENAME");

				Message msg = handler.obtainMessage(11);
				msg.arg1 = maxLength;
				msg.arg2 = progressLength;
				msg.obj = fileName;
				handler.sendMessage(msg);
			} else if (intent.getAction().equals("android.tv.update.status.looked")) {
				// A missing id defaults to -1. The title is greyed and the look flag set only when
				// that video has a row.
				int changeVideoId = intent.getIntExtra("videoId", -1);
				View f_view2 = mapView.get(changeVideoId);
				if (f_view2 != null) {
					TextView tvTitle = (TextView) f_view2.findViewById(R.id.text_title);
					tvTitle.setTextColor(Color.parseColor("#b4b4b4"));
					
					for (int i = 0; i < tvBeanList.size(); i++) {
						TVBean bean = tvBeanList.get(i);
						if (changeVideoId == bean.getVideoId()) {
							bean.setLook(1);
							break;
						}
					}
				}
			}

		}
	};

	/**
	 * Disables the view at once, and after 3000 ms posts message 34 carrying the view.
	 */
	private void enabledView(final View v) {
		v.setEnabled(false);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage(34);
				msg.obj = v;
				handler.sendMessage(msg);
			}
		}, 3000);

	}

}
