/*
 * Shows a paged, pull-to-refresh list of video items and handles their share, collect, like,
 * download and delete actions. getMoreTVInfo fetches a page on a background thread and posts
 * message 9, whose handler case replaces or extends tvBeanList and refreshes the adapter. The
 * adapter and CommonMethod report user actions and network results back through the same handler
 * by message code, and a broadcast receiver keeps the list and the shared CustomVideoView in step
 * with other screens. tvBeanList must be supplied through setTvBeanList before onCreateView,
 * because initDate dereferences it at once.
 */
package com.peltevia.xproject.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.TVListAdapter;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpCommonInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharesdk.tools.ShareCommInfo;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.CustomVideoView;
import com.auto.learning.view.MyProgressDialog;
import com.peltevia.xproject.view.PullToRefreshListView;
import com.peltevia.xproject.view.ShareView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that ShareUtils can deliver share results to this fragment; the
 * MediaPlayer and click listener methods have empty bodies.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class TVFragment extends Fragment implements View.OnClickListener, Handler.Callback,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	private PullToRefreshListView listview;
	private View lvProductFooter;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private TVListAdapter adapter;
	// Index into tvBeanList held while the download confirmation dialog is open; message 19 reads
	// it to queue that item.
	private int need2Download = 0;// 需要下载的TV
	private MyProgressDialog progressDialog;
	private PullToRefreshScrollView myScrollView;
	private DBDownloadTVDao dbDownloadTVDao;
	// Backing list handed to the adapter; handler cases mutate this same object in place and then
	// call notifyDataSetChanged.
	private ArrayList<TVBean> tvBeanList;
	private ArrayList<TVBean> TVlist;
	// Written by the loading thread and handed to the UI thread as the obj of message 9.
	private ArrayList<TVBean> tempList;

	private MyReceiver myReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tv_fragment, null);
		// The receiver is registered here on each view creation and unregistered in onDestroy.
		myRegisterReceiver();
		listview = (PullToRefreshListView) view.findViewById(R.id.tv__listview);
		listview.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
		// Runs after listview is found, since initDate configures it.
		initDate();
		return view;
	}
	
	// Compares the given name with the file name derived from each item; on the first match it
	// rebinds the list, refreshes and scrolls to that row. An empty or null name, or no match,
	// leaves the list untouched.
	public void setSelect(final String fileName){
		if(!TextUtils.isEmpty(fileName)){
			for(int i = 0; i < tvBeanList.size(); i++){
				
				if(fileName.equals(CommonMethod.getFileName(tvBeanList.get(i).getFileName()))){
					adapter.settvBeanList(tvBeanList);
					adapter.notifyDataSetChanged();
					listview.setSelection(i);
					return;
				}
			}
		}
	}

	// Builds the loading footer, binds the adapter and installs the refresh and scroll listeners;
	// the list tag is the load state, 0 meaning another page may be requested and 1 meaning a
	// request is running or no more pages are expected.
	public void initDate() {
		dbDownloadTVDao = new DBDownloadTVDao(getActivity());
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		lvProductFooter = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter
				.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter
				.findViewById(R.id.listview_foot_progress);
		adapter = new TVListAdapter(getActivity(), tvBeanList, handler, -1, "m");
		listview.setAdapter(adapter);
		// Throws if tvBeanList was not set beforehand.
		listview.setSelection(tvBeanList.size());
		listview.setTag(0);
		listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull refresh always asks for page 0, which makes message 9 replace the list
				// instead of appending.
				getMoreTVInfo(0);
			}
		});
		// The footer doubles as the marker for reaching the end of the list in
		// onScrollStateChanged.
		listview.addFooterView(lvProductFooter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d("scrollState", scrollState + "");
				listview.onScrollStateChanged(view, scrollState);
				boolean scrollEnd = false;
				// getPositionForView can fail when the footer is not attached; the failure just
				// leaves scrollEnd false.
				try {
					if (view.getPositionForView(lvProductFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}
				int lvDataState = Integer
						.parseInt(listview.getTag().toString());
				if (scrollEnd && lvDataState == 0) {
					// Setting the tag to 1 before the request blocks further scroll events from
					// starting a second load until message 9 resets it.
					listview.setTag(1);
					lvProductFooterMore.setText("加载中");
					lvProductFooterProgress.setVisibility(View.VISIBLE);
					int startIndex = listview.getCount() - 2;
					// Message 9 sets currentTVPageIndex to the last loaded page plus one, so after
					// page 0 arrives this requests page 1, which getMoreTVInfo turns into
					// startIndex 10.
					getMoreTVInfo(HttpCommonInfo.currentTVPageIndex);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listview.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				try {
					if ((tvBeanList.get(firstVisibleItem).getVideoId() == ActivityInfoHelper.tvPlayCurrentIndex && ActivityInfoHelper.tvScollFirstIndexPosition != firstVisibleItem)) {
						CustomVideoView.getInstance(getActivity()).isPlaying();
					}
					// Remembers the first visible position for the next scroll event; an index
					// beyond tvBeanList throws and is caught, skipping this update.
					ActivityInfoHelper.tvScollFirstIndexPosition = firstVisibleItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Only unregisters when myRegisterReceiver ran, avoiding an exception for an unknown
		// receiver.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		super.onDestroy();
	}

	// Hands the item to the download queue by broadcast; the extra key is shared with whatever
	// receives DOWNLAOD_ADD_DOWNLIST_TV.
	public void sendTVBean2DownloadQueue(TVBean value) {
		Intent intent = new Intent(ReceiverActions.DOWNLAOD_ADD_DOWNLIST_TV);
		intent.putExtra("DOWNLOAD_ADD_MUSIC", value);
		getActivity().sendBroadcast(intent);
	}

	/** 分享的回调 */
	public boolean handleMessage(Message msg) {
		// Passes every message to ShareUtils and reports it as handled.
		ShareUtils.handleShareCallBack(getActivity(), msg);
		return true;
	}

	// Dispatches by message code; requests and their results come in pairs, such as 14 with 15, 16
	// and 17 for collect and 28 with 29 and 30 for like.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Re-enables the view sent in obj, letting it be tapped again.
			case 34:
				View v = (View) msg.obj;
				v.setEnabled(true);
				break;
			// Sent by the confirmation dialog opened in case 32, using the index saved in
			// need2Download.
			case 19:
				sendTVBean2DownloadQueue(tvBeanList.get(need2Download));
				CommonMethod.makeNotice(getActivity(), "已加入下载列表");
				break;
			// Result of getMoreTVInfo: arg1 is 1 when a full page of 10 arrived, arg2 is the
			// requested page index, obj is the item list.
			case 9:

				if (progressDialog != null) {
					progressDialog.cancel();
				}
				ActivityInfoHelper.isPlay = CustomVideoView.getInstance(
						getActivity()).isPlaying();
				// For example, when page 2 returns 10 items the next scroll load asks for page 3
				// and the items are appended.
				HttpCommonInfo.currentTVPageIndex = msg.arg2 + 1;
				// bottom stays empty in both branches, so the footer text is cleared after every
				// load.
				String bottom = "";
				// A short or failed page sets the tag to 1, so scrolling stops triggering loads
				// until a later full page sets it back to 0.
				if (msg.arg1 == 0) {
					listview.setTag(1);
					bottom = "";
				} else {
					listview.setTag(0);
				}
				if (listview != null) {
					listview.onRefreshComplete();
				}
				// Page 0, whether from pull refresh or first load, replaces the list; later pages
				// append.
				if (msg.arg2 == 0) {
					@SuppressWarnings("unchecked")
					ArrayList<TVBean> arrayList = (ArrayList<TVBean>) msg.obj;
					tvBeanList.clear();
					for (int i = 0; i < arrayList.size(); i++) {
						tvBeanList.add(arrayList.get(i));
					}
				} else {
					@SuppressWarnings("unchecked")
					ArrayList<TVBean> arrayList = (ArrayList<TVBean>) msg.obj;
					for (int i = 0; i < arrayList.size(); i++) {
						tvBeanList.add(arrayList.get(i));
					}
				}

				if (adapter != null) {
					lvProductFooterProgress.setVisibility(View.GONE);
					lvProductFooterMore.setText(bottom);
					adapter.notifyDataSetChanged();
				}
				break;
			// 分享
			case 12:
				int position12 = msg.arg1;
				shareView = new ShareView(getActivity(),
						new ShareItemCLick(tvBeanList.get(position12)
								.getTitle(), tvBeanList.get(position12)
								.getVideoId() + ""));
				shareView.showAtLocation((View)
						getView().findViewById(R.id.lis_main_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			// 收藏
			case 14:
				int positionFever = msg.arg1;
				if (tvBeanList.get(positionFever).getCollect() == 0) {
					progressDialog.show();
					CommonMethod.collectTV(getActivity(), tvBeanList.get(
							positionFever).getVideoId(), positionFever, 15, 16,
							handler, null);
				} else {
					progressDialog.show();
					CommonMethod.cancleCollectTV(getActivity(), tvBeanList.get(
							positionFever).getVideoId(), positionFever, 17, 16,
							handler, null);
				}
				break;
			// 收藏成功
			case 15:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				int collectSuccessPosition = msg.arg1;
				// The position is checked against the list size because the list may have been
				// reloaded while the request was running.
				if (tvBeanList != null
						&& tvBeanList.size() - 1 >= collectSuccessPosition
						&& adapter != null) {
					// The local database and the in-memory item are both set to collected so the
					// state survives a reload from the database.
					dbDownloadTVDao.updateLocalCollect(tvBeanList.get(
							collectSuccessPosition).getVideoId(), 1);

					tvBeanList.get(collectSuccessPosition).setCollect(1);
					adapter.notifyDataSetChanged();
					CommonMethod.makeNotice(getActivity(), "收藏成功");
				}
				break;
			// 失败
			case 16:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// The failure text arrives in obj.
				CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				break;
			// 取消收藏成功
			case 17:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				int cancleCollectSuccessPosition = msg.arg1;
				if (tvBeanList != null
						&& tvBeanList.size() - 1 >= cancleCollectSuccessPosition
						&& adapter != null) {
					tvBeanList.get(cancleCollectSuccessPosition).setCollect(0);
					dbDownloadTVDao.updateLocalCollect(tvBeanList.get(
							cancleCollectSuccessPosition).getVideoId(), 0);
					adapter.notifyDataSetChanged();
					CommonMethod.makeNotice(getActivity(), "取消收藏成功");
				}
				break;
			// Like request for row arg1; only a like path exists, reporting 29 on success and 30
			// on failure.
			case 28:
				int positionFavor = msg.arg1;
				progressDialog.show();
				CommonMethod.supportTV(getActivity(), tvBeanList.get(
						positionFavor).getVideoId(), positionFavor, 29, 30,
						handler, null);
				break;
			// 点赞成功
			case 29:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				int FavorPosition = msg.arg1;
				if (tvBeanList != null && tvBeanList.size() - 1 >= FavorPosition
						&& adapter != null) {
					tvBeanList.get(FavorPosition).setFavor(1);
					int favorNum = tvBeanList.get(FavorPosition).getFavorNum();
					// The count is raised locally instead of refetched, for example 5 likes become
					// 6.
					tvBeanList.get(FavorPosition).setFavorNum(favorNum + 1);
					adapter.notifyDataSetChanged();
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
				// Tells the adapter which row hosts the video view.
				adapter.setCurrentVideoViewPosition(msg.arg1);
				adapter.notifyDataSetChanged();
				break;
			// Download button: a length of -1 from compareMainPlayFile leads to a delete
			// confirmation, any other value to the download path.
			case 32:
				final int posts = msg.arg1;
				final String fileName = CommonMethod.getFileName(tvBeanList.get(
						msg.arg1).getFileName());
				long length = CommonMethod.compareMainPlayFile(fileName,
						CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
						tvBeanList.get(msg.arg1).getSize());
				if (length == -1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("友情提示");
					builder.setMessage("确定删除？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Finds the downloaded entry with the same video id; the loop
									// breaks after the first match, so only one entry is removed.
									for (int i = 0; i < ActivityInfoHelper.allDownLoadedTV
											.size(); i++) {
										TVBean bean = ActivityInfoHelper.allDownLoadedTV
												.get(i);
										if (bean.getVideoId() == tvBeanList.get(
												posts).getVideoId()) {
											CustomVideoView customVideoView = CustomVideoView
													.getInstance(getActivity());
											// If the player holds this file, playback is stopped
											// and reset before the file is deleted.
											if (customVideoView.getmPath() != null
													&& CommonMethod
															.getFileName(
																	customVideoView
																			.getmPath())
															.equals(CommonMethod.getFileName(bean
																	.getFileName()))) {
												try {

													// Fresh maps drop any saved playback progress along
													// with the deleted file.
													ActivityInfoHelper.main_tv_process_map = new HashMap<String, String>();
													ActivityInfoHelper.collect_tv_process_map = new HashMap<String, String>();
													CustomVideoView.getInstance(
															getActivity())
															.stop();
													CustomVideoView
															.getInstance(
																	getActivity())
															.setCurrentProgress(
																	0);
													CustomVideoView
															.getInstance(
																	getActivity())
															.setmPath("");
													CustomVideoView
															.getInstance(
																	getActivity())
															.setmTitle("");
													ActivityInfoHelper.tvPlayCurrentIndex = -1;
													ActivityInfoHelper.collect_tv_process = 0;
													ActivityInfoHelper.allDownLoadedTV
															.remove(i);

													ViewGroup viewGroup = (ViewGroup) CustomVideoView
															.getInstance(
																	getActivity())
															.getView()
															.getParent();
													// The player view may not be attached to any parent.
													if (viewGroup != null) {
														viewGroup
																.removeView(CustomVideoView
																		.getInstance(
																				getActivity())
																		.getView());
													}
													// 删除文件
													CommonMethod
															.deleteFile(
																	CommonMethod
																			.getSDPath()
																			+ DownLoadInfo.TEMP_TV_LIST
																			+ "/"
																			+ fileName,
																	tvBeanList
																			.get(posts),
																	getActivity());
												} catch (Exception e) {
													e.printStackTrace();
												}

											} else {
												ActivityInfoHelper.allDownLoadedTV
														.remove(i);
												// 删除文件
												CommonMethod
														.deleteFile(
																CommonMethod
																		.getSDPath()
																		+ DownLoadInfo.TEMP_TV_LIST
																		+ "/"
																		+ fileName,
																tvBeanList
																		.get(posts),
																getActivity());
											}
											break;
										}
									}
									// Refreshes whether or not a matching entry was found.
									adapter.notifyDataSetChanged();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					builder.show();
				} else {
					// A network state of 1 queues the download at once; any other state first asks
					// for confirmation with the size shown.
					if (CommonMethod.getNetworkState(getActivity()) == 1) {
						sendTVBean2DownloadQueue(tvBeanList.get(msg.arg1));
					} else {
						long fileSize = tvBeanList.get(msg.arg1).getSize();
						need2Download = msg.arg1;
						// The size is shown in whole megabytes, for example 52,428,800 bytes shows
						// as 50.
						String showSize = String.valueOf((int)fileSize / 1024 / 1024);
						DialogFartory.showDialogDouble(
								getActivity(),
								"友情提示",
								getActivity().getString(
										R.string.download_notice, showSize),
								handler, 19);
					}
				}
				break;
			}
		};
	};

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	// Returning false reports the error as not handled.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	// Posts userId, startIndex = page × 10 and pageSize 10 to /video, so page 3 asks for items
	// from 30. A nonzero result code or any exception falls back to the locally stored list, and
	// message 9 is posted in every case.
	public void getMoreTVInfo(final int startIndex) {
		new Thread() {
			@Override
			public void run() {
				try {
					// isOK is a field shared with the finally block below rather than a local
					// variable.
					isOK = false;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper.getUserId(getActivity()))));
					params.add(new BasicNameValuePair("startIndex", String
							.valueOf(startIndex * 10)));
					params.add(new BasicNameValuePair("pageSize", String
							.valueOf(10)));
					HttpEntity entity = HttpHelper.getInfoByPost(
							"/video", params, getActivity());
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					int resultCode = resultJsonObject.getJSONObject("result")
							.getInt("code");
					if (resultCode == 0) {
						isOK = true;
						tempList = TVBean.parseInfo(resultJsonObject
								.getString("data"));
					} else {
						isOK = false;
						tempList = dbDownloadTVDao.query();
					}
				} catch (Exception e) {
					e.printStackTrace();
					isOK = false;
					tempList = dbDownloadTVDao.query();
				} finally {
					if (isOK) {
						Message msg = handler
								.obtainMessage(9);
						// Exactly 10 or more items mean another page may exist; fewer mark the
						// end.
						msg.arg1 = tempList.size() < 10 ? 0 : 1;
						msg.arg2 = startIndex;
						msg.obj = tempList;
						handler.sendMessage(msg);
					} else {
						Message msg = handler
								.obtainMessage(9);
						// Fallback data from the database always marks the end, so scrolling does
						// not retry the network.
						msg.arg1 = 0;
						msg.arg2 = startIndex;
						msg.obj = tempList;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	// Each recognised share target calls ShareUtils with this fragment as callback, so results
	// come back through handleMessage, then closes the panel.
	private class ShareItemCLick implements View.OnClickListener {

		private String title;
		private String id;

		public ShareItemCLick(String title, String id) {
			this.title = title;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.weixin_friend:
				ShareUtils.shareWeiXinFriend(getActivity(), TVFragment.this, title,
						id, "modelVideoShare", ShareCommInfo.WEIXIN_FRIEND,
						false, "", "", "", true);
				shareView.dismiss();
				break;
			case R.id.llSinaWeibo:
				ShareUtils.doSinaWeiboShare(getActivity(), TVFragment.this, title, id,
						"modelVideoShare", false, "", "", "", true);
				shareView.dismiss();
				break;
			case R.id.llWeixin:
				ShareUtils.shareWeiXinFriend(getActivity(), TVFragment.this, title,
						id, "modelVideoShare", ShareCommInfo.WEIXIN_CHAT, false,
						"", "", "", true);
				shareView.dismiss();
				break;
			case R.id.qq_zone:
				ShareUtils.doShareQQ(getActivity(), TVFragment.this, title, id,
						"modelVideoShare", false, "", "", "", true);
				shareView.dismiss();
				break;
			}

		}
	}

	// Set by handler case 12 and dismissed by ShareItemCLick after a target is chosen.
	private ShareView shareView;

	@Override
	public void onClick(View v) {

	}
	
	public ArrayList<TVBean> getTvBeanList() {
		return tvBeanList;
	}

	// Must be called before onCreateView, since initDate and the adapter use this list directly.
	public void setTvBeanList(ArrayList<TVBean> tvBeanList) {
		this.tvBeanList = tvBeanList;
	}

	// Written and read by the loading thread in getMoreTVInfo.
	boolean isOK = false;

	// Registers one receiver for five actions; it stays registered until onDestroy.
	private void myRegisterReceiver() {
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.SEND_TV_INFO_LOADING);
		filter.addAction(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
		filter.addAction(ReceiverActions.CANCEL_COLLECT_TV_Y);
		filter.addAction(ReceiverActions.TV_PLAY_END);
		filter.addAction(ReceiverActions.PAUSE_TV_WHEN_AUDIO_PLAY2);
		getActivity().registerReceiver(myReceiver, filter);
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals(ReceiverActions.SEND_TV_INFO_LOADING)) {
				// Marks the broadcast item's video as the one currently loading so the adapter can
				// show it.
				TVBean bean = intent
						.getParcelableExtra("BORD_DOWNLOAD_LOADING");
				adapter.setCurrentVedioId(bean.getVideoId());
				adapter.notifyDataSetChanged();
			} else if (intent.getAction().equals(
					ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY)) {
				// Pauses only when the shared player is actually playing.
				if (CustomVideoView.getInstance(getActivity()).isPlaying()) {
					CustomVideoView.getInstance(getActivity()).dealTVWhenPlay();
				}

			} else if (intent.getAction().equals(
					ReceiverActions.CANCEL_COLLECT_TV_Y)) {
				// Clears the collected flag of the first item whose id matches the broadcast
				// videoId; -1 is used when the extra is absent.
				for (int i = 0; i < tvBeanList.size(); i++) {
					if (intent.getIntExtra("videoId", -1) == tvBeanList.get(i)
							.getVideoId()) {
						tvBeanList.get(i).setCollect(0);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			} else if (intent.getAction().equals(
					ReceiverActions.TV_PLAY_END)) {
				// Playback ended: clears the playing index and detaches the player view; a missing
				// parent throws and is caught.
				ActivityInfoHelper.tvPlayCurrentIndex = -1;
				try {
					
					ViewGroup vp = (ViewGroup) CustomVideoView
							.getInstance(getActivity()).getView().getParent();
					vp.removeView(CustomVideoView.getInstance(getActivity())
							.getView());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals(
					ReceiverActions.PAUSE_TV_WHEN_AUDIO_PLAY2)) {
				if (CustomVideoView.getInstance(getActivity()).isPlaying()) {
					// Unlike the music pause, this also records in isTVPlay that video was playing
					// when it was paused.
					ActivityInfoHelper.isTVPlay = true;
					CustomVideoView.getInstance(getActivity())
							.dealTVWhenPlay();
				}
			}

		}
	}
}
