/*
 * Shows the channel list as a column of rows inside a pull-to-refresh scroll view and expands one
 * channel at a time into an inline list of its works. The works come from the server in pages,
 * with fallbacks to per-channel text files and the local download and split databases. Worker
 * threads, the broadcast receiver and CommonMethod helpers post to the inner Handler by what-code,
 * and that handler changes channelMusicList, the adapter, dialogs and notices on the main thread.
 * onCreateView registers the receiver, builds the views, loads channels, starts the download
 * service and prefetches each channel into mapSaveTwoWeekData. That map is later flattened into
 * the playlist sent to the player, and changePlayUI, called by the host activity, restyles the row
 * of the channel now playing.
 */
package com.peltevia.xproject.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.activity.CollectionDetailsActivity;
import com.peltevia.xproject.activity.ConductActivity;
import com.peltevia.xproject.activity.MainActivity;
import com.peltevia.xproject.activity.MeetingDetailsActivity;
import com.peltevia.xproject.adapter.ChildListAdapter;
import com.peltevia.xproject.bean.ArthorwareFavorReqBean;
import com.peltevia.xproject.bean.BlackListBean;
import com.peltevia.xproject.bean.ChannelGroupBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBBlackList;
import com.peltevia.xproject.database.DBChannelDao;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.database.DBSplitDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpCommonInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.service.DownLoadService;
import com.peltevia.xproject.service.MusicPlayService;
import com.peltevia.xproject.sharesdk.tools.ShareCommInfo;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;
import com.auto.learning.view.MyProgressDialog;
import com.peltevia.xproject.view.PullToRefreshListView;
import com.peltevia.xproject.view.ShareView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class ListeningFragment extends Fragment implements Handler.Callback {

	// Footer added to the expanded child list. The scroll listener reads lvProductFooterMore's
	// text to decide whether another page may be requested, so the end-of-data text set in handler
	// case 7 is what stops paging.
	private View lvProductFooter;
	private ProgressBar lvProductFooterProgress;
	private TextView lvProductFooterMore;

	// Set by initChildListview, which sets it true in each of its height branches. Case 9 enlarges
	// the child view for an opened item only while this is false.
	private boolean isMaxSize;
	private PullToRefreshScrollView myScrollView;
	private MyProgressDialog progressDialog;
	// Pixel height given to an open channel row plus its child list. initUI derives it as three
	// quarters of (screen height in dp − 80), converted back to px.
	private int mainViewHeight;
	// Raw screen height in pixels, taken from the default display's metrics in initUI.
	int totalHeight;
	private LinearLayout mainChannelLayout;
	private PullToRefreshListView childListView;
	private View childView;
	// Index in channelInfoList of the channel whose child list is open, or -1 when none is open.
	// The paging scroll listener requests further pages for this index.
	private int nowChannel;
	private MyChannelClick myChannelClick;
	private MyChannelRightClick mcc;
	private DBChannelDao dbDao;
	private DBDownloadDao musicDb;
	// Channels in display order. Row views are tagged "channel" + index, so the click listeners
	// and changePlayUI depend on this list and the rows staying in the same order.
	private ArrayList<ChannelGroupBean> channelInfoList;// 频道列表
	private DBSplitDao dbSplitDao;
	// Works handed in by the host through setMusicList. startMusicDownLoad and checkMusicData pass
	// them to the two services.
	private ArrayList<DownLoadMusicBean> musicList;// 单曲列表

	// Works shown in the open child list. A first page replaces this reference and
	// initChildListview then builds a new adapter over it. Later pages are appended in place with
	// addAll, so notifyDataSetChanged is enough for them.
	private ArrayList<DownLoadMusicBean> channelMusicList = new ArrayList<DownLoadMusicBean>();// 频道作品列表

	private boolean isChildListShow;
	// Row views parallel to channelInfoList. changePlayUI reads row i of this list for channel i.
	private ArrayList<View> channelViewList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = null;
	private DownLoadMusicBean playBean = null;
	// Channel id → works list, filled from worker threads by the prefetch, by getTwoWeeksMusicList
	// and by page 0 of getChannelDetailInfo. getAllChannelTwoWeeksMusicListBySort reads it to
	// build the playlist handed to the player.
	private Map<String, ArrayList<DownLoadMusicBean>> mapSaveTwoWeekData = null;// 各频道缓存的播放列表
	/**
	 * 是否确实进行过缓存
	 */
	private ArrayList<String> reallyCacheChange = new ArrayList<String>();
	// Shown by initChannel when no channels are available. Handler cases 5 and 6 switch its button
	// and spinner between retry and loading.
	private RelativeLayout refreshLayout;
	private Button refreshBtn;
	private ProgressBar refreshProgressBar;
	private DBBlackList blackList;

	// Last bean received through SEND_MUSIC_INFO_LOADING. changePlayUI passes its id to the
	// adapter, or an empty id while it is null.
	private DownLoadMusicBean loadingMusicBean = null;

	// Flattened works of all channels. Cases 24 and 25 and the click handler rebuild it before
	// sending it to the player with a start index.
	private ArrayList<DownLoadMusicBean> allChannelList = new ArrayList<DownLoadMusicBean>();
	/**
	 * 是否为收藏播放
	 */
	private boolean isCollectPlay = false;

	private ChildListAdapter cla;
	// Position in allChannelList chosen by case 25. It is a field because the confirm dialog's
	// listener reads it after the handler has returned.
	private int index = 0;
	private ShareView shareView;
	// Set in onResume when a full refresh is requested. Case 5 then clears both caches and
	// prefetches every channel again.
	private boolean isOnResummeRefresh = false;// pause/resumme引起的刷新
	ThemeInfoManger them;
	private MyReceiver myReceiver;// 广播接收者

	// Main-thread dispatcher for this fragment. Codes are shared with CommonMethod helpers that
	// receive this handler together with success and failure codes, for example 15/16 for
	// collecting and 17/16 for cancelling. msg.arg1 usually holds a position in channelMusicList
	// or channelInfoList.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Channel list fetched; getChannelInfo passes 5 as its success code.
			case 5:
				if (progressDialog != null)
					progressDialog.cancel();
				channelInfoList = (ArrayList<ChannelGroupBean>) msg.obj;

				// An empty or null result leaves the refresh layout visible with its retry button
				// instead of building rows.
				if (channelInfoList == null || channelInfoList.size() == 0) {
					refreshBtn.setVisibility(View.VISIBLE);
					refreshProgressBar.setVisibility(View.GONE);
				} else {
					refreshLayout.setVisibility(View.GONE);
					initChannelUI();
				}
				// Ends the pull-to-refresh spinner in both outcomes; otherwise a pull would stay
				// stuck in its refreshing state.
				myScrollView.onRefreshComplete();
				// A reload started by onResume drops the cached per-channel lists first, so the
				// prefetch asks the server again instead of reusing the map entries.
				if (isOnResummeRefresh) {
					reallyCacheChange.clear();
					mapSaveTwoWeekData.clear();
					getAllChannelTwoWeeksMusicList();
				}
				break;
			// Channel fetch failed. The retry button comes back and msg.obj carries the text to
			// show.
			case 6:
				if (progressDialog != null)
					progressDialog.cancel();
				refreshBtn.setVisibility(View.VISIBLE);
				refreshProgressBar.setVisibility(View.GONE);
				myScrollView.onRefreshComplete();
				CommonMethod.makeNotice(getActivity(),
						(String) msg.obj);
				break;
			// One page of works for channel arg1, starting at page arg2, posted by
			// getChannelDetailInfo or directly by MyChannelRightClick from the file cache.
			case 7: {
				// The next request asks for the following page. Example: page 0 just loaded sets
				// currentDownPageIndex to 1, which the scroll listener sends as startIndex.
				HttpCommonInfo.currentDownPageIndex = msg.arg2 + 1;
				HttpCommonInfo.currentChannalID = channelInfoList
						.get(msg.arg1).getChannelId();
				String botttom = "";
				// 请求本地历史数据
				if (isOffLine && msg.arg2 == 0) {
					botttom = "没有更多数据了";
					channelMusicList = (ArrayList<DownLoadMusicBean>) msg.obj;
				} else if (isOffLine && msg.arg2 != 0) {
					botttom = "没有更多数据了";
				} else if (msg.arg2 != 0) {
					if ((ArrayList<DownLoadMusicBean>) msg.obj == null
							|| ((ArrayList<DownLoadMusicBean>) msg.obj).size() == 0) {
						botttom = "没有更多数据了";
					}
					channelMusicList
							.addAll((ArrayList<DownLoadMusicBean>) msg.obj);
				} else {
					channelMusicList = (ArrayList<DownLoadMusicBean>) msg.obj;
				}

				if (progressDialog != null)
					progressDialog.cancel();
				if (childListView != null)
					childListView.onRefreshComplete();

				// Channels whose company id is 0 or below -1 show a notice and rebuild the plain
				// column when they have no works. Other channels open even when empty.
				if (channelInfoList.get(msg.arg1).getCompanyId() != -1
						&& channelInfoList.get(msg.arg1).getCompanyId() <= 0) {
					if (channelMusicList == null
							|| channelMusicList.size() == 0) {
						CommonMethod.makeNotice(getActivity(), "暂时没有作品");
						initChannel();
						return;
					}
				}
				// The channel is marked open before the rows are rebuilt, so its arrow is drawn
				// pointing down.
				channelInfoList.get(msg.arg1).setIsOpen(1);
				nowChannel = msg.arg1;

				// 请求本地直接刷新列表
				if (isOffLine && msg.arg2 == 0) {
					if (cla != null) {
						// Tag 0 lets the scroll listener request another page; the listener sets 1
						// while a request is in flight.
						childListView.setTag(0);
						lvProductFooterProgress.setVisibility(View.GONE);
						lvProductFooterMore.setText(botttom);
						cla.notifyDataSetChanged();
					}
					initChildListview(msg.arg1);
				} else {
					if (isOffLine && msg.arg2 != 0) {
						if (cla != null) {
							childListView.setTag(0);
							lvProductFooterProgress.setVisibility(View.GONE);
							lvProductFooterMore.setText(botttom);
							cla.notifyDataSetChanged();
						}
					} else {
						if (msg.arg2 != 0) {
							if (cla != null) {
								childListView.setTag(0);
								lvProductFooterProgress.setVisibility(View.GONE);
								lvProductFooterMore.setText(botttom);
								cla.notifyDataSetChanged();
							}
						} else {
							initChildListview(msg.arg1);
						}
					}
				}

				break;
			}
			// Shared by the favor result and by detail-fetch failures. Only the literal success
			// code updates a row; any other text is shown as an error.
			case 8: {
				// 点赞结果，或获取频道详情失败
				if (progressDialog != null)
					progressDialog.cancel();
				String info = (String) (msg.obj);
				if ("PUBLIC_FAVOR_SUCCESS".equals(info)) {
					int FavorPosition = msg.arg1;
					if (channelMusicList != null) {
						// Skips the update when arg1 is past the end, for example after the list
						// was replaced while the request ran.
						if (channelMusicList.size() - 1 >= FavorPosition) {
							if (cla != null) {
								channelMusicList.get(FavorPosition).setFavor(1);
								int favorNum = channelMusicList.get(
										FavorPosition).getFavorNum();
								channelMusicList.get(FavorPosition)
										.setFavorNum(favorNum + 1);
								cla.notifyDataSetChanged();
								CommonMethod.makeNotice(getActivity(), "点赞成功");
							}
						}
					}
				} else {
					if (childListView != null)
						childListView.onRefreshComplete();
					CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				}
				break;
			}
			// Toggles the expanded state of item arg1 and keeps at most one item open. Opening one
			// closes the others in the same loop.
			case 9:
				// 展开或收起作品条目
				if (channelMusicList.get(msg.arg1).getIsOpen() == 0) {
					for (int i = 0; i < channelMusicList.size(); i++) {
						if (i == msg.arg1) {
							channelMusicList.get(i).setIsOpen(1);
							if (!isMaxSize) {
								// Grows the child view by one item height so the opened item fits.
								// Example: 954 px of list plus 180 px of item gives 1134 px.
								LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										childViewCountSize + viewfinalHeght);
								childView.setLayoutParams(ll);
							}
						} else {
							channelMusicList.get(i).setIsOpen(0);
						}
					}
				} else {
					// Collapsing restores the height computed in initChildListview.
					channelMusicList.get(msg.arg1).setIsOpen(0);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							childViewCountSize);
					childView.setLayoutParams(ll);
				}
				cla.notifyDataSetChanged();
				break;
			// Download or delete for item arg1.
			case 10: {
				// 下载或删除缓存
				String fileName = CommonMethod.getFileName(channelMusicList
						.get(msg.arg1).getFileName());
				// A -1 from compareMainPlayFile for the temp play folder is treated as "already
				// cached". A confirm dialog then posts code 21 with the same position to delete
				// it.
				if (CommonMethod.compareMainPlayFile(fileName,
						CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST,
						channelMusicList.get(msg.arg1).getSize()) == -1) {
					DialogFartory.showDialogDouble(getActivity(), "友情提示",
							"确定删除？", handler, 21, msg.arg1);
					break;
				}
				// The download starts only when isNeedDialogToUser returns false; otherwise that
				// call has taken over with its own dialog.
				if (!CommonMethod.isNeedDialogToUser(getActivity(),
						channelMusicList.get(msg.arg1))) {
					CommonMethod.customerDownLoad(getActivity(), msg.arg1,
							handler, channelMusicList.get(msg.arg1).getSize(),
							channelMusicList.get(msg.arg1).getAuthorwareId(), 1);
				}
				break;
			}
			// Download progress forwarded by the receiver: arg1 is the total size, arg2 the bytes
			// so far and obj the file name. It is applied only while a child list is shown.
			case 11: {
				// 下载进度
				if (channelMusicList != null && channelMusicList.size() != 0
						&& cla != null && isChildListShow) {
					int maxLength = msg.arg1;
					int progressLength = msg.arg2;
					String downLoadName = (String) msg.obj;
					for (int i = 0; i < channelMusicList.size(); i++) {
						// Only integrate types 0 and 1 carry files. The first row whose file name
						// matches takes the progress.
						if ((channelMusicList.get(i).getIntegrateType() == 0
								|| channelMusicList.get(i).getIntegrateType() == 1)
								&& CommonMethod.getFileName(
										channelMusicList.get(i).getFileName())
										.equals(downLoadName)) {
							channelMusicList.get(i).setMaxLength(maxLength);
							// Percentage of total as an int. Example: 512000 of 2048000 gives 0.25
							// × 100 = 25.
							channelMusicList.get(i).setNowProgress(
									(int) ((float) progressLength / maxLength * 100.0F));
							cla.setAuthorwareId(channelMusicList.get(i)
									.getAuthorwareId());
							cla.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
			}
			// Share for item arg1. A network state of 0 is treated as offline, and the share sheet
			// is anchored at the bottom of the main layout.
			case 12:
				// 分享
				if (!CommonMethod.isNeedDialogToUser(getActivity(),
						channelMusicList.get(msg.arg1))) {
					int sta = CommonMethod.getNetworkState(getActivity());
					if (sta == 0) {
						CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");
					} else {
						shareView = new ShareView(getActivity(),
								new ShareItemCLick(channelMusicList.get(msg.arg1).getAuthorwareTitle(),
								channelMusicList.get(msg.arg1).getAuthorwareId()));
						shareView.showAtLocation((View) getView()
								.findViewById(R.id.lis_main_layout),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
								0, 0);
					}
				}
				break;
			// Opens the details screen for the bean in obj with request code 1001.
			// onActivityResult turns its reply into code 22.
			case 13:
				if (CommonMethod.isConnectNetWork(getActivity()) == true) {
					DownLoadMusicBean dlmbList = (DownLoadMusicBean) msg.obj;
					Intent intentDetailWeb = new Intent(getActivity(),
							CollectionDetailsActivity.class);
					intentDetailWeb.putExtra("detailBean", dlmbList);
					startActivityForResult(intentDetailWeb, 1001);
				}
				break;
			// Toggles the collected state of item arg1. Collecting reports through 15 or 16 and
			// cancelling through 17 or 16.
			case 14: {
				// 收藏或取消收藏
				int positionFever = msg.arg1;
				if (!CommonMethod.isNeedDialogToUser(getActivity(),
						channelMusicList.get(positionFever))) {
					if (channelMusicList.get(positionFever).getCollect() == 0) {
						progressDialog.show();
						// The authorware id is parsed as an int here, so a non-numeric id throws
						// on the main thread.
						CommonMethod.collectAutherware(getActivity(),
								channelMusicList.get(positionFever).getAuthorwareId(),
								Integer.parseInt(channelMusicList.get(positionFever)
										.getAuthorwareId()), 15, 16, handler);
					} else {
						progressDialog.show();
						CommonMethod.cancleCollect(getActivity(),
								channelMusicList.get(positionFever).getAuthorwareId(),
								positionFever, 17, 16, handler);
					}
				}
				break;
			}
			// Collect succeeded. arg1 is the numeric authorware id, not a list position.
			case 15: {
				if (progressDialog != null)
					progressDialog.cancel();
				int collectSuccessPosition = msg.arg1;
				// arg2 of -2 comes from addCollectAuthorware for a bean that is not the one
				// playing; the flag is then written to that bean's channel file. Any other arg2
				// updates the now-playing bean.
				if (msg.arg2 == -2) {// 收藏界面
					DownLoadMusicBean beanTemp = (DownLoadMusicBean) msg.obj;
					ArrayList<DownLoadMusicBean> c_list = CommonMethod
							.readAuthInfo(getActivity(),
									beanTemp.getChannelId() + ".txt");
					if (c_list != null) {
						for (int j = 0; j < c_list.size(); j++) {
							if (c_list.get(j).getAuthorwareId()
									.equals(String.valueOf(collectSuccessPosition))) {
								c_list.get(j).setCollect(1);
								break;
							}
						}
						CommonMethod.saveAtherInfo(getActivity(), c_list,
								beanTemp.getChannelId() + ".txt");
					}
					((MainActivity) getActivity())
							.updateCollectFragment(beanTemp);
				} else {
					// With nothing playing, this returns before the database, the list and the
					// service are updated.
					if (ActivityInfoHelper.playNowBean == null) {
						return;
					}
					ArrayList<DownLoadMusicBean> c_list = CommonMethod
							.readAuthInfo(getActivity(),
									ActivityInfoHelper.playNowBean
											.getChannelId() + ".txt");
					if (c_list != null) {
						for (int j = 0; j < c_list.size(); j++) {
							if (c_list.get(j).getAuthorwareId()
									.equals(String.valueOf(collectSuccessPosition))) {
								c_list.get(j).setCollect(1);
								break;
							}
						}
						CommonMethod.saveAtherInfo(getActivity(), c_list,
								ActivityInfoHelper.playNowBean.getChannelId()
										+ ".txt");
					}
					ActivityInfoHelper.playNowBean.setCollect(1);
					((MainActivity) getActivity())
							.updateCollectFragment(ActivityInfoHelper.playNowBean);
				}

				// The flag is written to the download table, to any matching row in the visible
				// list, and to the play service, in that order.
				musicDb.updateDownloadMusic(collectSuccessPosition + "", 1);
				if (channelMusicList != null) {
					for (int j = 0; j < channelMusicList.size(); j++) {
						if (channelMusicList.get(j).getAuthorwareId()
								.equals(collectSuccessPosition + "")) {
							channelMusicList.get(j).setCollect(1);
							break;
						}
					}
				}
				CommonMethod.send2ServiceChangeCollectStatus(getActivity(), 1,
						collectSuccessPosition);
				CommonMethod.makeNotice(getActivity(), "收藏成功");
				break;
			}
			// Failure path shared by collect and cancel; the service's message is shown as is.
			case 16:
				if (progressDialog != null)
					progressDialog.cancel();
				CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				break;
			// Cancel succeeded; arg1 is the position that case 14 passed in.
			case 17: {
				if (progressDialog != null)
					progressDialog.cancel();
				int cancleCollectSuccessPosition = msg.arg1;

				if (channelMusicList != null) {
					// The file, the database and the row are all updated only when the position is
					// still valid and an adapter exists.
					if (channelMusicList.size() - 1 >= cancleCollectSuccessPosition) {
						if (cla != null) {
							ArrayList<DownLoadMusicBean> can_list = CommonMethod
									.readAuthInfo(
											getActivity(),
											channelMusicList
													.get(cancleCollectSuccessPosition)
													.getChannelId() + ".txt");
							if (can_list != null) {
								for (int j = 0; j < can_list.size(); j++) {
									if (can_list
											.get(j)
											.getAuthorwareId()
											.equals(channelMusicList.get(
													cancleCollectSuccessPosition)
													.getAuthorwareId())) {
										can_list.get(j).setCollect(0);
										break;
									}
								}
								CommonMethod.saveAtherInfo(
										getActivity(),
										can_list,
										channelMusicList
												.get(cancleCollectSuccessPosition)
												.getChannelId() + ".txt");
							}
							musicDb.updateDownloadMusic(
									channelMusicList.get(
											cancleCollectSuccessPosition)
											.getAuthorwareId(), 0);
							channelMusicList.get(cancleCollectSuccessPosition)
									.setCollect(0);
							cla.notifyDataSetChanged();
							CommonMethod.makeNotice(getActivity(), "取消收藏成功");
						}
					}
				}
				break;
			}
			// Reports a download for item arg1 through uploadDownInfo. arg2 of -100 first queues
			// code 24, so playback starts without the progress dialog. Otherwise the dialog is
			// shown while the upload runs.
			case 19: {
				if (msg.arg2 == -100) {
					Message message = handler.obtainMessage(24);
					message.arg1 = msg.arg1;
					handler.sendMessage(message);
					CommonMethod.uploadDownInfo(getActivity(), msg.arg1,
							channelMusicList.get(msg.arg1).getAuthorwareId(),
							handler, 0);
				} else {
					progressDialog.show();
					CommonMethod.uploadDownInfo(getActivity(), msg.arg1,
							channelMusicList.get(msg.arg1).getAuthorwareId(),
							handler, 0);
				}
				break;
			}
			// Hands item arg1 to the download service; the queued notice appears only when arg2 is
			// 0.
			case 20:
				if (progressDialog != null)
					progressDialog.cancel();
				CommonMethod.sendDownloadMusic(getActivity(),
						channelMusicList.get(msg.arg1));
				if (msg.arg2 == 0) {
					CommonMethod.makeNotice(getActivity(), "已进入下载队列");
				}
				break;
			// Delete confirmed from case 10. The item is removed from the in-memory downloaded
			// list, the download table and disk.
			case 21: {
				String deleteFileName = CommonMethod.getFileName(channelMusicList
						.get(msg.arg1).getFileName());
				for (int j = 0; j < ActivityInfoHelper.allDownLoadedMusic
						.size(); j++) {
					DownLoadMusicBean bean = ActivityInfoHelper.allDownLoadedMusic
							.get(j);
					if (channelMusicList.get(msg.arg1).getAuthorwareId()
							.equals(bean.getAuthorwareId())) {
						ActivityInfoHelper.allDownLoadedMusic.remove(j);
						break;
					}
				}
				musicDb.delete(channelMusicList.get(msg.arg1));
				// 保存到黑名单
				BlackListBean blackListBean = new BlackListBean();
				blackListBean.setaID(channelMusicList.get(msg.arg1)
						.getAuthorwareId());
				blackListBean.setVideoId(-1);
				blackListBean.setType(0);
				blackList.insert(blackListBean);

				CommonMethod.deleteFile(CommonMethod.getSDPath()
						+ DownLoadInfo.TEMP_PLAY_LIST + "/" + deleteFileName,
						channelMusicList.get(msg.arg1), getActivity());
				cla.notifyDataSetChanged();
				break;
			}
			// Reply from the details screen: arg1 is the collect state, arg2 the favor state and
			// obj the authorware id.
			case 22: {
				if (channelMusicList == null && cla == null) {
					return;
				}
				int isCollWeb = msg.arg1;
				String musicIdWeb = (String) msg.obj;
				for (int i = 0; i < channelMusicList.size(); i++) {

					// Only integrate type 1 rows are matched. The adapter is refreshed only when
					// the collect state actually changed.
					if (channelMusicList.get(i).getIntegrateType() == 1) {
						if (channelMusicList.get(i).getAuthorwareId()
								.equals(musicIdWeb)) {
							channelMusicList.get(i).setFavor(msg.arg2);
							if (channelMusicList.get(i).getCollect() != isCollWeb) {
								channelMusicList.get(i).setCollect(isCollWeb);
								cla.notifyDataSetChanged();
							}

						}
					}
				}
				break;
			}
			// Item click forwarded by the adapter.
			case 23:
				childItemClickHandler(msg.arg1);
				break;
			// Starts playback of item arg1 inside the playlist of all channels. Matching on both
			// authorware id and channel id picks the right copy when the same work is listed under
			// several channels.
			case 24: {
				getActivity().sendBroadcast(
						new Intent(ReceiverActions.SENDMUSICSTATUS_LISTEN));
				allChannelList.clear();
				allChannelList = getAllChannelTwoWeeksMusicListBySort();
				// Falls back to index 0 when no match is found.
				int startPosition = 0;
				for (int i = 0; i < allChannelList.size(); i++) {
					if (channelMusicList.get(msg.arg1).getAuthorwareId()
							.equals(allChannelList.get(i).getAuthorwareId())
							&& channelMusicList
									.get(msg.arg1)
									.getChannelId()
									.equals(allChannelList.get(i)
											.getChannelId())) {
						startPosition = i;
						break;
					}
				}
				ActivityInfoHelper.downLoadMusicBean = allChannelList
						.get(startPosition);
				CommonMethod.sendChannelList(getActivity(), allChannelList,
						startPosition);
				break;
			}
			// Result of getTwoWeeksMusicList. obj holds the works without split items, arg2 the
			// index of the channel's current title, and arg1 is 1 when no error was reported.
			case 25: {
				if (progressDialog != null)
					progressDialog.cancel();
				getActivity().sendBroadcast(
						new Intent(ReceiverActions.SENDMUSICSTATUS_LISTEN));
				ArrayList<DownLoadMusicBean> array = (ArrayList<DownLoadMusicBean>) msg.obj;

				// Finds the same work in the combined playlist. When nothing matches, index keeps
				// its value from the last call.
				if (array.size() > 0) {
					allChannelList = getAllChannelTwoWeeksMusicListBySort();
					for (int j = 0; j < allChannelList.size(); j++) {

						if (allChannelList.get(j).getAuthorwareId()
								.equals(array.get(msg.arg2).getAuthorwareId())
								&& allChannelList
										.get(j)
										.getChannelId()
										.equals(array.get(msg.arg2)
												.getChannelId())) {
							index = j;
							break;
						}
					}

					// A work that does not compare as -1 for the download root, with network state
					// 2, asks for confirmation before playing. The size is shown in whole
					// megabytes: 6,291,456 bytes / 1024 / 1024 = 6, and integer division drops any
					// fraction.
					if (CommonMethod.compareMainPlayFile(CommonMethod
							.getFileName(allChannelList.get(index)
									.getFileName()), CommonMethod.getSDPath(),
							allChannelList.get(index).getSize()) != -1) {

						if (CommonMethod.getNetworkState(getActivity()) == 2) {
							// 下载提示
							String showSize = String.valueOf(allChannelList
									.get(index).getSize() / 1024 / 1024);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("友情提示");
							builder.setMessage(getString(
									R.string.download_notice, showSize));
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											CommonMethod.sendChannelList(
													getActivity(),
													allChannelList, index);
											ActivityInfoHelper.downLoadMusicBean = allChannelList
													.get(index);
											dialog.dismiss();
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									});
							builder.show();

							// Returns here so playback waits for the dialog's confirm button.
							return;
						}

					}

					DownLoadMusicBean loadMusicBean = allChannelList.get(index);
					// Plays at once when the file compares as cached in the temp folder or any
					// network is present; otherwise it shows a connection notice.
					if (CommonMethod.compareMainPlayFile(CommonMethod
							.getFileName(loadMusicBean.getFileName()),
							CommonMethod.getSDPath()
									+ DownLoadInfo.TEMP_PLAY_LIST,
							loadMusicBean.getSize()) == -1
							|| CommonMethod.getNetworkState(getActivity()) != 0) {

						CommonMethod.sendChannelList(getActivity(),
								allChannelList, index);

					} else {
						CommonMethod.makeNotice(getActivity(), "网络连接异常，请检查网络！");
					}

				} else {
					// An empty result with arg1 0 means the fetch failed; with arg1 1 it means the
					// channel simply has no works.
					if (msg.arg1 == 0) {
						CommonMethod.makeNotice(getActivity(), "网络连接异常，请检查网络！");
					} else if (msg.arg1 == 1) {
						CommonMethod.makeNotice(getActivity(), "该频道暂时没有作品");
					}
				}

				break;
			}
			// Loading broadcast. The adapter highlights the loading id only when it is in the
			// visible list or is the special id "-100".
			case 26: {
				DownLoadMusicBean down = (DownLoadMusicBean) msg.obj;
				if (down != null) {
					boolean isNeedNodify = false;
					if (channelMusicList != null) {
						for(DownLoadMusicBean item:channelMusicList){
							if(down.getAuthorwareId().equals(item.getAuthorwareId())){
								isNeedNodify = true;
								break;
							}
						}
						if ((isNeedNodify || down.getAuthorwareId().equals("-100"))
								&& cla != null) {
							cla.setAuthorwareId(down.getAuthorwareId());
							cla.notifyDataSetChanged();
						}
					}
				}
			}
				break;
			// Split works found by the fetch threads are stored in the split table here, on the
			// main thread.
			case 27: {
				// 保存拆分作品
				DownLoadMusicBean downLoadMusicBean = (DownLoadMusicBean) msg.obj;
				dbSplitDao.insert(downLoadMusicBean);
			}
				break;
			// Favor request for item arg1, made only when a network connection is present.
			case 28: {
				if (CommonMethod.isConnectNetWork(getActivity()) == true) {
					int positionFavor = msg.arg1;
					FavorThd(channelMusicList.get(positionFavor),
							positionFavor);
				}
				break;
			}
			// Login expired: the progress dialog is dropped and a single-button dialog wired to
			// code -1 is shown.
			case 369:
				if (progressDialog != null)
					progressDialog.cancel();
				DialogFartory.showDialogSingle(getActivity(), "登录已过期，请重新登录",
						handler, -1);
				break;
			case 385:
				if (progressDialog != null)
					progressDialog.cancel();
				CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				break;
			// The fixed "already updated locally" text and empty messages go through makeNotice;
			// every other failure text goes through makeNotice2.
			case 1213: {
				if (progressDialog != null)
					progressDialog.cancel();
				String failedMsg = (String) msg.obj;
				if (!TextUtils.isEmpty(failedMsg)
						&& !failedMsg.equals("最新作品已更新到本地")) {
					CommonMethod.makeNotice2(getActivity(), failedMsg);
				} else {
					CommonMethod.makeNotice(getActivity(), failedMsg);
				}
				break;
			}
			default:
				break;
			}
			return;
		}
	};
	/**
	 * 对作品点赞
	 * 
	 * @param dlmb
	 * @param positionFavor
	 */
	private void FavorThd(DownLoadMusicBean dlmb, int positionFavor) {
		// An already-favored work only gets a notice and no request is sent.
		if (dlmb.getFavor() == 1) {
			CommonMethod.makeNotice(getActivity(), "已经赞过了");
		} else {
			// When isNeedDialogToUser returns true it has shown its own dialog, so nothing more
			// happens here.
			if (CommonMethod.isNeedDialogToUser(getActivity(),
					dlmb)){
				
			}else{
				progressDialog.show();
				ArthorwareFavorReqBean afrb = new ArthorwareFavorReqBean();
				afrb.setAuthorwareId(dlmb.getAuthorwareId());
				afrb.setUserId((int) SharePreHelper.getUserId(getActivity()));
				// The request runs off the main thread. Its result returns through the handler as
				// code 8 with positionFavor as arg1.
				new Thread() {
					public void run() {
						CommonMethod.arthorwareFavorList(getActivity(), afrb,
								handler, positionFavor);
					};
				}.start();
				
			}
		}
	}
	// Polls every 500 ms until the player reports isPlayOver and the first-run flag is cleared,
	// then calls checkMusicData, which removes any pending repost.
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (ActivityInfoHelper.isPlayOver && !ActivityInfoHelper.isFirstRun) {
				checkMusicData();
			} else {
				handler.postDelayed(runnable, 500);
			}
		}
	};

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder must be MusicPlayService's MyBinder or this cast throws.
			MusicPlayService.MyBinder binder = (MusicPlayService.MyBinder) service;
			binder.getService();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered before the views exist so no broadcast is lost; onDestroy unregisters it.
		myRegisterReceiver();
		View view = inflater.inflate(R.layout.fg_listening, null);
		initUI(view);
		initImageLoader();
		// initUI must run first, because initChannel uses dbDao and refreshLayout.
		initChannel();
		startMusicDownLoad();
		handler.postDelayed(runnable, 500);
		// The prefetch iterates channelInfoList, so it relies on initChannel having set that list
		// from the setter or from dbDao.query.
		getAllChannelTwoWeeksMusicList();

		return view;
	}

	// Called by the host once the first run is over. Clearing the flag lets the polling runnable
	// go on to checkMusicData.
	public void checkMusicDataForFirst() {
		ActivityInfoHelper.isFirstRun = false;
		handler.postDelayed(runnable, 500);
	}

	// Uses the list set through setChannelInfoList, else the channel table. With neither, it only
	// reveals the retry layout.
	private void initChannel() {

		if (channelInfoList != null && channelInfoList.size() != 0) {
			initChannelUI();
		} else {
			channelInfoList = dbDao.query();
			if (channelInfoList != null && channelInfoList.size() != 0) {
				initChannelUI();
			} else {
				refreshLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	// Swaps the retry button for the spinner before the background fetch; case 5 or 6 swaps them
	// back.
	private void refreshChannelInfo() {
		refreshBtn.setVisibility(View.GONE);
		refreshProgressBar.setVisibility(View.VISIBLE);
		getChannelInfo();
	}

	// Runs the channel request off the main thread; the result arrives as code 5 on success or 6
	// on failure.
	private void getChannelInfo() {
		new Thread() {
			public void run() {
				CommonMethod.getChannelInfo(getActivity(), handler, 5, 6);
			};
		}.start();
	}

	private void myRegisterReceiver() {
		// 注册接收者，监听播放状态
		myReceiver = new MyReceiver();
		// Listening state, loading bean, support, download progress and channel info broadcasts
		// all reach MyReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.MUSIC_CHANNEL_INFO_ACTION);
		filter.addAction(ReceiverActions.SEND_MUSIC_INFO_LOADING);
		filter.addAction(ReceiverActions.MUSIC_LISTEN_STATE_ACTION);
		filter.addAction(ReceiverActions.MUSIC_SUPPORT_ACTION);
		filter.addAction(ReceiverActions.DOWNLOAD_PROGRESS_ACTION);
		getActivity().registerReceiver(myReceiver, filter);
	}

	public void setChannelInfoList(ArrayList<ChannelGroupBean> channelInfoList) {
		this.channelInfoList = channelInfoList;
	}

	public void setMusicList(ArrayList<DownLoadMusicBean> musicList) {
		this.musicList = musicList;
	}

	// Rebuilds the collapsed column from channelInfoList, one inflated row per channel. Row, area
	// and arrow are tagged "channel" + index, which both click listeners parse back into an index.
	private void initChannelUI() {
		channelViewList = new ArrayList<View>();
		mainChannelLayout.removeAllViews();
		for (int i = 0; i < channelInfoList.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.exlistitem_group, null);
			view.setTag("channel" + i);
			ImageView iv = (ImageView) view
					.findViewById(R.id.exlistitem_group_channelimageview);
			imageLoader.displayImage(channelInfoList.get(i).getPicRes(), iv,
					options);
			TextView tvGroupName = (TextView) view
					.findViewById(R.id.exlistitem_group_name);
			TextView descripName = (TextView) view
					.findViewById(R.id.lis_description);
			TextView musicTitle = (TextView) view
					.findViewById(R.id.exlistitem_music_name);

			RelativeLayout rl = (RelativeLayout) view
					.findViewById(R.id.channal_ralative);
			rl.setTag("channel" + i);
			musicTitle.setTextColor(SkinColorConfigure.getInstance(
					getActivity()).class_title);
			ImageView arrowPic = (ImageView) view
					.findViewById(R.id.exlistitem_group_arrow);
			arrowPic.setTag("channel" + i);

			// The theme manager is taken lazily from MainActivity, so the fragment must be hosted
			// by MainActivity.
			if (them == null) {
				them = ((MainActivity) getActivity()).them;
			}
			if (channelInfoList.get(i).getIsOpen() == 0) {
				arrowPic.setImageResource(R.drawable.arrow_right);
			} else {
				arrowPic.setImageResource(R.drawable.arrow_down);
			}
			tvGroupName.setText(channelInfoList.get(i).getChannelName());
			// For company id 0 or below -1, the row area plays the channel through MyChannelClick
			// and the arrow expands it. Every other channel expands on a tap anywhere on the row.
			if ((channelInfoList.get(i).getCompanyId() != -1 && channelInfoList
					.get(i).getCompanyId() <= 0)) {
				if (!TextUtils.isEmpty(channelInfoList.get(i).getAuthorwareSmallTitle())) {
					descripName.setText(channelInfoList.get(i)
							.getAuthorwareSmallTitle());
				} else {
					descripName.setText(channelInfoList.get(i)
							.getDescription());
				}
				musicTitle.setText(channelInfoList.get(i)
						.getAuthorwareTitle());
				rl.setOnClickListener(myChannelClick);
				arrowPic.setOnClickListener(mcc);
			} else {
				if (channelInfoList.get(i).getAuthorwareTitle() != null
						&& !channelInfoList.get(i).getAuthorwareTitle()
								.equals("")) {
					if (channelInfoList.get(i).getAuthorwareSmallTitle()
							.equals("")) {
						descripName.setText(channelInfoList.get(i)
								.getDescription());
					} else {
						descripName.setText(channelInfoList.get(i)
								.getAuthorwareSmallTitle());
					}
					musicTitle.setText(channelInfoList.get(i)
							.getAuthorwareTitle());
				} else {
					musicTitle.setText(channelInfoList.get(i).getChannelName());
					descripName.setText(channelInfoList.get(i).getDescription());
				}

				view.setOnClickListener(mcc);
			}

			// Collection playback or nothing playing leaves every row plain. Otherwise the row of
			// the channel now playing gets the selected background, colors and open image.
			if (isCollectPlay || ActivityInfoHelper.playNowBean == null) {
				view.setBackgroundDrawable(them
						.getDrawable(SkinImageConfigure.getInstance().audiobackground));
				descripName.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).class_content);
				musicTitle.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).class_title);
			} else {
				if (channelInfoList.get(i).getChannelId()
						.equals(ActivityInfoHelper.playNowBean.getChannelId())) {
					view.setBackgroundDrawable(them
							.getDrawable(SkinImageConfigure.getInstance().audiobackgroundselect));
					descripName.setTextColor(SkinColorConfigure.getInstance(
							getActivity()).audio_content_now);
					musicTitle.setTextColor(SkinColorConfigure.getInstance(
							getActivity()).audio_title_now);
					imageLoader.displayImage(
							channelInfoList.get(i).getImgOpenUrl(), iv,
							options);
				}
			}

			channelViewList.add(view);
			mainChannelLayout.addView(view);

			FontManager.getInstance(getActivity()).changeFont(
					(ViewGroup) view,
					FontManager.getInstance(getActivity()).getYuanYouTypeface());
		}
	}

	/**
	 * 获取频道及作品详情
	 * 
	 * @param position
	 * @param startIndex
	 * @param isCommpany
	 */
	private void getChannelDetailInfo(final int position, final int startIndex,
			final boolean isCommpany) {
		// Shown on the main thread before the worker starts; case 7 or 8 cancels it.
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				boolean isOK = false;
				String err = "";
				ArrayList<DownLoadMusicBean> tempMusicList = null;
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String visitUrl = "";
					// Company channels query /authorware by channel id. Others query /integrate by
					// company id, with -1 sent as 0.
					if (isCommpany == true) {
						visitUrl = "/authorware";
						params.add(new BasicNameValuePair("channelId",
								channelInfoList.get(position).getChannelId()));
					} else {
						visitUrl = "/integrate";
						int commpanyId = channelInfoList.get(position)
								.getCompanyId();
						if (commpanyId == -1) {
							commpanyId = 0;
						}
						params.add(new BasicNameValuePair("companyId", String
								.valueOf(commpanyId)));
					}
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper
									.getUserId(getActivity()))));
					// startIndex is a page index (0, 1, 2, …) and the page size sent is 2.
					params.add(new BasicNameValuePair("pageSize",
							String.valueOf(2)));
					params.add(new BasicNameValuePair("startIndex",
							String.valueOf(startIndex)));
					HttpEntity entity = HttpHelper.getInfoByPost(visitUrl,
							params, getActivity());
					String result = HttpHelper.entity2String(entity);

					JSONObject resultJsonObject = new JSONObject(result);
					JSONObject resultDetail = resultJsonObject
							.getJSONObject("result");
					int resultCode = resultDetail.getInt("code");
					String resultMsg = resultDetail.getString("msg");
					// A result code of 0 means success; any other code's message becomes the error
					// text sent with code 8.
					if (resultCode == 0) {
						tempMusicList = DownLoadMusicBean.parseInfo(
								resultJsonObject.getString("data"), isCommpany,
								isHotChannel(channelInfoList.get(position)
										.getChannelId()));

						// 缓存至内存
						if (startIndex == 0) {
							mapSaveTwoWeekData.put(channelInfoList.get(
									position).getChannelId(), tempMusicList);
							if(!reallyCacheChange.contains(channelInfoList.get(
									position).getChannelId())){
								reallyCacheChange.add(channelInfoList.get(
										position).getChannelId());
							}
						
							// 缓存至本地
							CommonMethod.saveAtherInfo(getActivity(),
									tempMusicList, 
									channelInfoList.get(position).getChannelId() + ".txt");
						}
						isOffLine = false;
						isOK = true;
						// Split works stay in the page but are also posted as code 27 so they are
						// stored in the split table.
						for(DownLoadMusicBean item : tempMusicList){
							if (item.getIsSplit() == 1) {
								Message msg = handler
										.obtainMessage(27);
								msg.obj = item;
								handler.sendMessage(msg);
							} 
						}
					} else {
						isOK = false;
						err = resultMsg;
					}

				} catch (IOException e) {
					// 0页去读数据库
					if (startIndex == 0 && isCommpany == true) {
						// Hot channel "-2": downloaded works whose isHot is 2, with the first
						// split work of the channel put in front.
						if (channelInfoList.get(position).getChannelId()
								.equals("-2")) {
							// 热门频道读取本地作品及拆分作品
							tempMusicList = musicDb.query();
							ArrayList<DownLoadMusicBean> list_ca = new ArrayList<DownLoadMusicBean>();
							if (tempMusicList != null) {
								for(DownLoadMusicBean downLoadMusicBean:tempMusicList){
									if (downLoadMusicBean
											.getIsHot() == 2) {
										list_ca.add(downLoadMusicBean);
									}
								}
							}

							ArrayList<DownLoadMusicBean> splitList_re = dbSplitDao
									.query(channelInfoList.get(position)
											.getChannelId());
							DownLoadMusicBean bean_re = null;
							for (int i = 0; i < splitList_re.size(); i++) {
								if (splitList_re.get(i).getIsSplit() == 1) {
									bean_re = splitList_re.get(i);
									break;
								}
							}
							if (bean_re != null) {
								list_ca.add(0, bean_re);
							}

							tempMusicList = list_ca;

						} else {
							// 普通频道，读取所有本地作品
							tempMusicList = musicDb.query();

							ArrayList<DownLoadMusicBean> splitList = dbSplitDao
									.query(channelInfoList.get(position)
											.getChannelId());

							// 拆分作品

							ArrayList<DownLoadMusicBean> tempMusicList3 = new ArrayList<DownLoadMusicBean>();

							// Each split work is followed by the downloads with the same weekId,
							// read from the end of the list backwards. Example: split week 7 and
							// downloads [w7 A, w3 B, w7 C] give [split, C, A]. A split with no
							// matching download is dropped.
							for(DownLoadMusicBean item : splitList){
								ArrayList<DownLoadMusicBean> tempMusicList2 = new ArrayList<DownLoadMusicBean>();
								tempMusicList2.add(item);

								for (int i = tempMusicList.size() - 1; i >= 0; i--) {
									if (item.getWeekId() == tempMusicList.get(i)
											.getWeekId()) {
										tempMusicList2.add(tempMusicList.get(i));
									}
								}
								if (tempMusicList2.size() > 1) {
									tempMusicList3.addAll(tempMusicList2);
								}
							}

							tempMusicList = tempMusicList3;
						}
						isOffLine = true;
						isOK = true;
						// Returning from inside catch still runs finally, which posts code 7 with
						// the local list and isOffLine set.
						return;
					}

					// A later page while offline posts code 7 with a null list; case 7's offline
					// branch ignores obj for pages above 0.
					if (startIndex != 0 && isCommpany == true && isOffLine == true) {
						isOK = true;
						return;
					}
					isOK = false;
					err = getString(R.string.connect_err_io);
					return;
				} catch (Exception e) {
					isOK = false;
					err = getString(R.string.connect_err_unkonw);
					return;
				} finally {
					// Exactly one message is posted per request: code 7 with position, page and
					// list, or code 8 with the error text. Code 8 leaves arg1 at 0.
					if (isOK) {
						Message msg = handler
								.obtainMessage(7);
						msg.arg1 = position;
						msg.arg2 = startIndex;
						msg.obj = tempMusicList;
						handler.sendMessage(msg);
					} else {
						Message msg = handler
								.obtainMessage(8);
						msg.arg2 = startIndex;
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	// "-2" is the id of the hot channel, which parseInfo and the offline path treat differently.
	private boolean isHotChannel(String channelId) {
		return channelId.equals("-2");
	}

	/**
	 * 启动本地下载服务
	 */
	private void startMusicDownLoad() {
		// A control status of 3 sends a null list to the download service.
		int status = SharePreHelper.getIfCanControl(getActivity());
		Intent intent = new Intent(getActivity(), DownLoadService.class);
		Bundle bundle = new Bundle();
		ArrayList<DownLoadMusicBean> arrayList = new ArrayList<DownLoadMusicBean>();
		if (musicList != null) {
			// Host works first, then collected works from "collect.txt" not already present by
			// equals.
			for (DownLoadMusicBean item : musicList) {
				arrayList.add(item);
			}
		}
		ArrayList<DownLoadMusicBean> collectList = CommonMethod.readAuthInfo(
				getActivity(), "collect.txt");
		if (collectList != null) {
			for(DownLoadMusicBean downLoadMusicBean:collectList){
				if (!arrayList.contains(downLoadMusicBean)) {
					arrayList.add(downLoadMusicBean);
				}
			}
		}
		// reWriteDownLoadMusicBeans puts the recommended works first before the list goes to the
		// service.
		if (arrayList != null && arrayList.size() != 0 && status != 3) {
			bundle.putParcelableArrayList(
					"SERVICE_INIT_MUSIC_INTENT",
					reWriteDownLoadMusicBeans(arrayList));
		} else {
			bundle.putParcelableArrayList(
					"SERVICE_INIT_MUSIC_INTENT", null);
		}
		intent.putExtras(bundle);
		getActivity().startService(intent);
	}

	// Stops the polling runnable and starts the play service with the host works and a playlist
	// led by the recommendations.
	public void checkMusicData() {
		handler.removeCallbacks(runnable);
		int status = SharePreHelper.getIfCanControl(getActivity());
		Intent intent = new Intent(getActivity(), MusicPlayService.class);
		Bundle bundle = new Bundle();
		if (musicList != null && musicList.size() != 0 && status != 3) {
			bundle.putParcelableArrayList(
					"SERVICE_INIT_MUSIC_INTENT", musicList);
		} else {
			bundle.putParcelableArrayList(
					"SERVICE_INIT_MUSIC_INTENT", null);
		}
		// reWriteRecommend removes recommended ids from musicList itself, because mList is the
		// same list object.
		ArrayList<DownLoadMusicBean> arrayList = reWriteRecommend(musicList);
		// With collection playback set and continue-play on, no recommendation list is sent.
		if (SharePreHelper.getIsCollectPlay(getActivity())) {
			if (SharePreHelper.getIsContinuePlay(getActivity())) {
				bundle.putParcelableArrayList(
						"PLAY_LIST_RECOMMEND", null);
			} else {
				bundle.putParcelableArrayList(
						"PLAY_LIST_RECOMMEND", arrayList);
			}
		} else {
			bundle.putParcelableArrayList(
					"PLAY_LIST_RECOMMEND", arrayList);
		}
		intent.putExtras(bundle);
		getActivity().startService(intent);
	}

	/**
	 * 去除重复的作品
	 * 
	 * @param list
	 * @return
	 */
	private ArrayList<DownLoadMusicBean> reWriteDownLoadMusicBeans(
			ArrayList<DownLoadMusicBean> list) {
		// Merges recommendations and the given list, recommendations first, each recommended id
		// removed once from the input. Example: recommended [A, B] and list [B, C, A] give [A, B,
		// C]. A null list or null recommendations give an empty list.
		ArrayList<DownLoadMusicBean> mList = list;
		ArrayList<DownLoadMusicBean> l = new ArrayList<DownLoadMusicBean>();
		try {
			if (mList == null || reCommendList == null) {
				return l;
			}

			for (int i = 0; i < reCommendList.size(); i++) {
				String id = reCommendList.get(i).getAuthorwareId();
				for (int j = 0; j < mList.size(); j++) {
					if (id.equals(mList.get(j).getAuthorwareId())) {
						mList.remove(j);
						break;
					}
				}
			}
			l.addAll(reCommendList);
			l.addAll(mList);
			return l;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * reset推荐作品
	 * 
	 * @param list
	 * @return
	 */
	private ArrayList<DownLoadMusicBean> reWriteRecommend(
			ArrayList<DownLoadMusicBean> list) {
		// Same merge as reWriteDownLoadMusicBeans. In addition, when continue-play is on, the
		// saved song replaces its match and its index is stored in
		// ActivityInfoHelper.reCommandIndex.
		ArrayList<DownLoadMusicBean> mList = list;
		ArrayList<DownLoadMusicBean> l = new ArrayList<DownLoadMusicBean>();
		try {
			if (mList == null || reCommendList == null) {
				return l;
			}

			for (int i = 0; i < reCommendList.size(); i++) {
				String id = reCommendList.get(i).getAuthorwareId();
				for (int j = 0; j < mList.size(); j++) {
					if (id.equals(mList.get(j).getAuthorwareId())) {
						mList.remove(j);
						break;
					}
				}
			}
			l.addAll(reCommendList);
			l.addAll(mList);
			if (l != null
					&& SharePreHelper.getIsContinuePlay(getActivity())) {
				DownLoadMusicBean dlmb = SharePreHelper
						.getContinueSong(getActivity());
				if (!dlmb.getAuthorwareId().equals("")) {
					for (int i = 0; i < l.size(); i++) {
						if (dlmb.getAuthorwareId().equals(
								l.get(i).getAuthorwareId())) {
							l.set(i, dlmb);
							ActivityInfoHelper.reCommandIndex = i;
							break;
						}
					}
					// Reads reCommandIndex as left by earlier code; the saved song goes to the
					// front only if the index is still -1 after the search.
					if (ActivityInfoHelper.reCommandIndex == -1) {
						ActivityInfoHelper.reCommandIndex = 0;
						l.add(0, dlmb);
					}

					// A continue song that is also in the download table is added to the shared
					// downloaded list.
					DownLoadMusicBean list2 = musicDb.queryByAuthorwareId(dlmb
							.getAuthorwareId());
					if (list2 != null) {
						ActivityInfoHelper.allDownLoadedMusic.add(dlmb);
					}
				}
			}
		} catch (Exception e) {
		}

		return l;
	}

	// Vertical offset scrolled to so the open channel reaches the top: rows above it times the row
	// height plus 2 dp per row. Example at density 3: position 4 gives 4 × 306 + 24 = 1248 px.
	int scrollSize = 0;
	// Height of one channel row in px (102 dp).
	private int pxfianlHeight;
	// Height of one work item in px (60 dp); case 9 adds it when an item opens.
	private int viewfinalHeght;
	// Child list height in px, fixed by initChildListview and restored by case 9 on collapse.
	private int childViewCountSize;

	/**
	 * 展开频道
	 * 
	 * @param position
	 */
	private void initChildListview(final int position) {
		mainChannelLayout.removeAllViews();
		channelViewList = new ArrayList<View>();
		// Example at density 3: a 306 px row and 180 px items.
		pxfianlHeight = CommonMethod.dip2px(getActivity(), 102);
		viewfinalHeght = CommonMethod.dip2px(getActivity(), 60);
		((MainActivity) getActivity()).fg_listening_playsys.getHeight();
		scrollSize = pxfianlHeight * position
				+ CommonMethod.dip2px(getActivity(), position * 2);
		if (position == channelInfoList.size() - 1) {
			scrollSize = pxfianlHeight * position
					+ CommonMethod.dip2px(getActivity(), position * 2);
		}
		// The item count × item height is compared with the space left under the row. Every branch
		// ends at mainViewHeight − pxfianlHeight, so the list fills that space. Example: 1260 −
		// 306 = 954 px whether there are 3 items (540 px) or 20 (3600 px).
		childViewCountSize = channelMusicList.size() * viewfinalHeght;

		if (childViewCountSize + pxfianlHeight > mainViewHeight) {

			childViewCountSize = mainViewHeight - pxfianlHeight;
			isMaxSize = true;
		} else {
			if (pxfianlHeight + childViewCountSize == mainViewHeight) {
				isMaxSize = true;
			} else if (pxfianlHeight + childViewCountSize < mainViewHeight) {
				childViewCountSize = mainViewHeight - pxfianlHeight;
				isMaxSize = true;
			}
		}
		// For the last channel, mainViewHeight grows by position × 2 dp after this call's height
		// is fixed, so only later expansions see it.
		if (position == channelInfoList.size() - 1) {
			mainViewHeight = mainViewHeight
					+ CommonMethod.dip2px(getActivity(), position * 2);
		}
		if (them == null) {
			them = ((MainActivity) getActivity()).them;
		}
		// Rebuilds every row with the same rules as initChannelUI and inserts the child list
		// directly under the row at position.
		for (int i = 0; i < channelInfoList.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.exlistitem_group, null);
			view.setTag("channel" + i);
			ImageView iv = (ImageView) view
					.findViewById(R.id.exlistitem_group_channelimageview);
			imageLoader.displayImage(channelInfoList.get(i).getPicRes(), iv,
					options);
			TextView tvGroupName = (TextView) view
					.findViewById(R.id.exlistitem_group_name);
			tvGroupName.setText(channelInfoList.get(i).getChannelName());
			ImageView arrowPic = (ImageView) view
					.findViewById(R.id.exlistitem_group_arrow);
			arrowPic.setTag("channel" + i);
			RelativeLayout rl = (RelativeLayout) view
					.findViewById(R.id.channal_ralative);
			rl.setTag("channel" + i);
			TextView descripName = (TextView) view
					.findViewById(R.id.lis_description);/* 描述 */
			TextView musicTitle = (TextView) view
					.findViewById(R.id.exlistitem_music_name);

			if ((channelInfoList.get(i).getCompanyId() != -1 && channelInfoList
					.get(i).getCompanyId() <= 0)) {
				if (!TextUtils.isEmpty(channelInfoList.get(i)
						.getAuthorwareSmallTitle())) {
					descripName.setText(channelInfoList.get(i)
							.getAuthorwareSmallTitle());
				} else {
					descripName.setText(channelInfoList.get(i)
							.getDescription());
				}
				musicTitle.setText(channelInfoList.get(i)
						.getAuthorwareTitle());
				arrowPic.setOnClickListener(mcc);
				rl.setOnClickListener(myChannelClick);
			} else {
				if (channelInfoList.get(i).getAuthorwareSmallTitle() != null
						&& !channelInfoList.get(i).getAuthorwareSmallTitle()
								.equals("")) {
					descripName.setText(channelInfoList.get(i)
							.getAuthorwareSmallTitle());
					musicTitle.setText(channelInfoList.get(i)
							.getAuthorwareTitle());
				} else {
					musicTitle.setText(channelInfoList.get(i).getChannelName());
					descripName.setText(channelInfoList.get(i).getDescription());
				}
				view.setOnClickListener(mcc);
			}

			if (channelInfoList.get(i).getIsOpen() == 0) {
				arrowPic.setImageResource(R.drawable.arrow_right);
			} else {
				arrowPic.setImageResource(R.drawable.arrow_down);
			}

			if (isCollectPlay || ActivityInfoHelper.playNowBean == null) {
				musicTitle.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).class_title);
				descripName.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).class_content);
				view.setBackgroundDrawable(them
						.getDrawable(SkinImageConfigure.getInstance().audiobackground));
			} else {
				if (ActivityInfoHelper.playNowBean.getChannelId().equals(
						channelInfoList.get(i).getChannelId())) {
					musicTitle.setTextColor(SkinColorConfigure.getInstance(
							getActivity()).audio_title_now);
					descripName.setTextColor(SkinColorConfigure.getInstance(
							getActivity()).audio_content_now);
					view.setBackgroundDrawable(them
							.getDrawable(SkinImageConfigure.getInstance().audiobackgroundselect));
					imageLoader.displayImage(
							channelInfoList.get(i).getImgOpenUrl(), iv,
							options);
				}
			}

			FontManager.getInstance(getActivity()).changeFont(
					(ViewGroup) view,
					FontManager.getInstance(getActivity()).getYuanYouTypeface());

			channelViewList.add(view);
			mainChannelLayout.addView(view);
			if (i == position) {
				// The footer text is cleared so a previous channel's end marker does not block
				// paging in this one.
				lvProductFooterMore.setText("");

				childView = LayoutInflater.from(getActivity()).inflate(
						R.layout.lis_child_listview, null);

				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						childViewCountSize);
				// A new adapter is made on each expansion over the current channelMusicList.
				cla = new ChildListAdapter(getActivity(), channelMusicList,
						handler);
				cla.setThemeInfoManger(((MainActivity) getActivity()).them);
				childListView = (PullToRefreshListView) childView
						.findViewById(R.id.lis_child_listview);
				childListView.setAdapter(cla);
				childListView.setParentScrollView(myScrollView);
				childView.setLayoutParams(ll);
				childListView.setTag(0);
				// Pull-to-refresh on the child list reloads page 0 of each open channel; company
				// id 0 uses the /authorware query.
				childListView
						.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
							public void onRefresh() {
								for (int i = 0; i < channelInfoList.size(); i++) {
									if (channelInfoList.get(i).getIsOpen() == 1) {

										if (channelInfoList.get(i)
												.getCompanyId() == 0) {
											getChannelDetailInfo(i, 0, true);
										} else {
											getChannelDetailInfo(i, 0, false);
										}
									}
								}
							}
						});

				mainChannelLayout.addView(childView);

				childListView.addFooterView(lvProductFooter);
				// Loads the next page when the footer becomes the last visible item, the end text
				// is not showing, and tag is 0.
				childListView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(final AbsListView view,
							int scrollState) {
						childListView.onScrollStateChanged(view, scrollState);
						boolean scrollEnd = false;
						try {
							// A lookup failure counts as not at the end, so no page is requested.
							if (view.getPositionForView(lvProductFooter) == view
									.getLastVisiblePosition())
								if (!lvProductFooterMore
										.getText()
										.toString()
										.equals("没有更多数据了"))
									scrollEnd = true;
						} catch (Exception e) {
							scrollEnd = false;
						}
						int lvDataState = Integer.parseInt(childListView
								.getTag().toString());

						if (scrollEnd && lvDataState == 0) {
							// Tag 1 blocks further requests until case 7 resets it to 0 or a
							// failure ends the request.
							childListView.setTag(1);
							lvProductFooterMore
									.setText("加载中");
							lvProductFooterProgress.setVisibility(View.VISIBLE);
							int i = childListView.getCount() - 2;

							if (channelInfoList.get(nowChannel)
									.getCompanyId() == 0) {
								getChannelDetailInfo(nowChannel,
										HttpCommonInfo.currentDownPageIndex,
										true);
							} else {
								getChannelDetailInfo(nowChannel,
										HttpCommonInfo.currentDownPageIndex,
										false);
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						childListView.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);

					}
				});

			}
		}

		// Posted so the scroll happens after the new rows have been laid out.
		myScrollView.post(new Runnable() {
			@Override
			public void run() {
				((ScrollView) myScrollView.getRefreshableView()).smoothScrollTo(
						0, scrollSize);
			}
		});
		// Broadcasts that a channel is open and sets isChildListShow, which gates the download
		// progress handling in case 11.
		sendChannelIsOpen(1);
	}

	private void initUI(View view) {
		// Starts every session with empty caches, online mode and no open channel.
		mapSaveTwoWeekData = new HashMap<String, ArrayList<DownLoadMusicBean>>();
		isOffLine = false;
		isChildListShow = false;
		nowChannel = -1;
		dbDao = new DBChannelDao(getActivity());
		musicDb = new DBDownloadDao(getActivity());
		dbSplitDao = new DBSplitDao(getActivity());
		blackList = new DBBlackList(getActivity());
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		totalHeight = dm.heightPixels;
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		// Example: a 1920 px screen at density 3 is 640 dp; 640 − 80 = 560; 560 − 560/4 = 420 dp,
		// about 1260 px.
		mainViewHeight = CommonMethod.px2dip(getActivity(), totalHeight) - 80
				- ((CommonMethod.px2dip(getActivity(), totalHeight) - 80)
						/ 4);
		mainViewHeight = CommonMethod.dip2px(getActivity(), mainViewHeight);

		lvProductFooter = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter
				.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter
				.findViewById(R.id.listview_foot_progress);
		myScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.lis_scollview);
		mainChannelLayout = (LinearLayout) view
				.findViewById(R.id.main_channel_layout);
		refreshLayout = (RelativeLayout) view.findViewById(R.id.listen_refresh_layout);
		refreshBtn = (Button) view.findViewById(R.id.listen_refresh_btn);
		refreshProgressBar = (ProgressBar) view.findViewById(R.id.listen_refresh_progress);
		// Pulling the outer scroll view reloads the channel list through codes 5 and 6.
		myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getChannelInfo();
			}
		});
		mcc = new MyChannelRightClick();
		myChannelClick = new MyChannelClick();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Images show a default drawable while loading or on failure, are cached in memory and on
		// disk, and are drawn rounded with radius 100 in RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_title)
				.showImageForEmptyUri(R.drawable.default_title)
				.showImageOnFail(R.drawable.default_title).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 作品列表条目点击
	 * 
	 * @param position
	 */
	private void childItemClickHandler(int position) {
		// Types 0 and 1 are playable works, 2 opens meeting details and 3 opens the conduct
		// screen; any other type does nothing.
		int type = channelMusicList.get(position).getIntegrateType();
		switch (type) {
		case 0:
		case 1: {
			// A tap on the item already playing pauses it.
			if (channelMusicList.get(position).getIsPlay() != 0) {
				CommonMethod.sendContorlBroadcast(
						ReceiverActions.MUSIC_PAUSE_ACTION, getActivity());
				break;
			}
			String fileName = CommonMethod.getFileName(channelMusicList.get(
					position).getFileName());
			// A cached file plays from the combined playlist, starting at the entry that matches
			// both id and channel, or at 0 when none matches.
			if (CommonMethod.compareMainPlayFile(fileName,
					CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST,
					channelMusicList.get(position).getSize()) == -1) {
				getActivity().sendBroadcast(
						new Intent(ReceiverActions.SENDMUSICSTATUS_LISTEN));
				allChannelList = getAllChannelTwoWeeksMusicListBySort();
				new ArrayList<DownLoadMusicBean>();
				int startPosition = 0;
				for (int i = 0; i < allChannelList.size(); i++) {
					String authorwareId = channelMusicList.get(position)
							.getAuthorwareId();
					if (authorwareId.equals(allChannelList.get(i)
							.getAuthorwareId())
							&& channelMusicList.get(position).getChannelId()
									.equals(allChannelList.get(i).getChannelId())) {
						startPosition = i;
						break;
					}
				}
				CommonMethod.sendChannelList(getActivity(), allChannelList,
						startPosition);
				break;
			}
			// A paid work needs a login, and a logged-in user with control status 2 or 3 is
			// refused as well. Status 3 otherwise opens the charity dialog.
			if (channelMusicList.get(position).getFree() == 0
					&& !CommonMethod.isLoginState(getActivity())) {
				DialogFartory.showDialogSingle(getActivity(),
						"您不是付费用户，请充值");
				break;
			}
			if (channelMusicList.get(position).getFree() == 0
					&& CommonMethod.isLoginState(getActivity())
					&& (SharePreHelper.getIfCanControl(getActivity()) == 3
					|| SharePreHelper.getIfCanControl(getActivity()) == 2)) {
				DialogFartory.showDialogSingle(getActivity(),
						"您不是付费用户，请充值");
				break;
			}
			if (SharePreHelper.getIfCanControl(getActivity()) == 3) {
				CommonMethod.startCharityDialog(getActivity(), 1);
				break;
			}
			// Files not cached are streamed through customerPlayOnline, which reports back through
			// this handler.
			if (CommonMethod.compareMainPlayFile(fileName,
					CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST,
					channelMusicList.get(position).getSize()) != -1) {
				CommonMethod.customerPlayOnline(getActivity(), position,
						handler, channelMusicList.get(position).getSize(),
						channelMusicList.get(position).getAuthorwareId());
			}
			break;
		}
		case 2: {
			Intent meetingIntent = new Intent(getActivity(),
					MeetingDetailsActivity.class);
			meetingIntent.putExtra("meetingId", String.valueOf(channelMusicList
					.get(position).getMeetingId()));
			meetingIntent.putExtra("title", channelMusicList.get(position)
					.getTitle());
			startActivity(meetingIntent);
			break;
		}
		case 3: {
			Intent conductIntent = new Intent(getActivity(),
					ConductActivity.class);
			conductIntent.putExtra("id", String.valueOf(channelMusicList.get(
					position).getPressBookId()));
			conductIntent.putExtra("title", channelMusicList.get(position)
					.getTitle());
			startActivity(conductIntent);
			break;
		}
		default:
			break;
		}
	}

	private class MyChannelClick
			implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Tags are "channel" + index, so removing the prefix gives the position in
			// channelInfoList.
			int channelID = Integer.parseInt(((String) v.getTag()).replace(
					"channel", ""));
			if (playBean != null) {
				// A tap on the channel now playing, outside collection playback, pauses playback.
				if (!isCollectPlay
						&& channelInfoList.get(channelID).getChannelId()
								.equals(playBean.getChannelId()))

				{
					CommonMethod.sendContorlBroadcast(
							ReceiverActions.MUSIC_PAUSE_ACTION, getActivity());
				} else {
					// Company id 0 or below -1 plays the channel through getTwoWeeksMusicList;
					// other channels open their works through getChannelDetailInfo.
					if (((channelInfoList.get(channelID).getCompanyId() != -1) && (channelInfoList
							.get(channelID).getCompanyId() <= 0))) {
						getTwoWeeksMusicList(channelID);
					} else {
						getChannelDetailInfo(channelID, 0, false);
					}
				}
			} else {
				getTwoWeeksMusicList(channelID);
			}
		}
	}

	private class MyChannelRightClick
			implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same tag format as MyChannelClick.
			int clickFlag = Integer.parseInt(((String) v.getTag()).replace(
					"channel", ""));
			if (channelInfoList.get(clickFlag).getIsOpen() == 0)// 打开
			{
				// Opening one channel closes the others, so only one child list exists at a time.
				for (int i = 0; i < channelInfoList.size(); i++) {
					if (clickFlag != i) {
						channelInfoList.get(i).setIsOpen(0);
					}
				}
				// A channel fetched earlier in this session is opened from its "<id>.txt" file by
				// posting code 7 at once. A missing file falls back to a network request.
				if (reallyCacheChange.contains(channelInfoList.get(clickFlag)
						.getChannelId())) {
					// 本地有记录节省时间
					ArrayList<DownLoadMusicBean> cacheMusicBeans = CommonMethod
							.readAuthInfo(
									getActivity(),
									channelInfoList.get(clickFlag)
											.getChannelId() + ".txt");
					if (cacheMusicBeans == null) {
						if (channelInfoList.get(clickFlag).getCompanyId() == 0) {
							getChannelDetailInfo(clickFlag, 0, true);
						} else {
							getChannelDetailInfo(clickFlag, 0, false);
						}
					} else {
						Message msg = handler
								.obtainMessage(7);
						msg.arg1 = clickFlag;
						msg.arg2 = 0;
						msg.obj = cacheMusicBeans;
						handler.sendMessage(msg);
					}
				} else {
					if (channelInfoList.get(clickFlag).getCompanyId() == 0) {
						getChannelDetailInfo(clickFlag, 0, true);
					} else {
						getChannelDetailInfo(clickFlag, 0, false);
					}
				}
			} else {
				// 关闭
				channelInfoList.get(clickFlag).setIsOpen(0);
				sendChannelIsOpen(0);
				nowChannel = -1;
				initChannelUI();
			}
		}
	}

	// Flag 0 hides the child list state and any other value shows it. The same value is broadcast
	// as CHANNEL_OPEN_STATE.
	private void sendChannelIsOpen(int flag) {
		if (flag == 0) {
			isChildListShow = false;
		} else {
			isChildListShow = true;
		}
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.IS_CHANNEL_OPEN_ACTION);
		intent.putExtra("CHANNEL_OPEN_STATE", flag);
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// Stops the polling runnable so it cannot call into a destroyed fragment.
		handler.removeCallbacks(runnable);
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Drops any spinner left by a request whose result will arrive while the fragment is
		// paused.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}

	// 广播接收者
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception in any branch is caught and logged, and the remaining steps for that
			// broadcast are skipped.
			try {
				if (intent
						.getAction()
						.equals(ReceiverActions.MUSIC_LISTEN_STATE_ACTION)) {
					// Marks the work with this id as listened in the visible list, in the cached
					// map and in each channel file, then tells MainActivity.
					String aID = intent.getStringExtra("IS_HAS_LISTENED");
					// channelMusicList listen状态改为已听
					for (int i = 0; i < channelMusicList.size(); i++) {
						if (channelMusicList.get(i).getAuthorwareId()
								.equals(aID)) {
							channelMusicList.get(i).setListen(1);
							// mapSaveTwoWeekData 数据中listen状态改为已听
							for (int j = 0; j < channelInfoList.size(); j++) {
								if (channelInfoList.get(j).getChannelId()
										.equals(channelMusicList.get(i)
												.getChannelId())) {
									ArrayList<DownLoadMusicBean> arrayList = mapSaveTwoWeekData
											.get(channelInfoList.get(j)
													.getChannelId());
									for (int k = 0; k < arrayList.size(); k++) {
										if (arrayList.get(k)
												.getAuthorwareId().equals(aID)) {
											arrayList.get(k).setListen(1);
											mapSaveTwoWeekData.put(
													channelInfoList.get(j)
															.getChannelId(),
													arrayList);
											break;
										}
									}

								}

							}

							break;
						}
					}
					
					// mapSaveTwoWeekData 数据中listen状态改为已听
					if (mapSaveTwoWeekData != null) {
							// Stops after the first cached list that contains the id.
							for (String aIDItem : mapSaveTwoWeekData.keySet()) {
								ArrayList<DownLoadMusicBean> list = mapSaveTwoWeekData.get(aIDItem);
								boolean flag = false;
								if (list != null) {
									for(int i = 0;i<list.size();i++){
										if (list.get(i).getAuthorwareId().equals(aID)) {
											list.get(i).setListen(1);
											flag = true;
											break;
										}
									}
									if (flag) {
										mapSaveTwoWeekData.put(aIDItem, list);
										break;
									}
								}
							}
					}
					// 修改本地缓存的各频道txt中的listen状态
					for (ChannelGroupBean element: channelInfoList) {
						ArrayList<DownLoadMusicBean> musicList = CommonMethod
								.readAuthInfo(
										getActivity(),
										element.getChannelId() + ".txt");
						boolean c_flag = false;
						if (musicList != null) {
							for (int i = 0; i < musicList.size(); i++) {
								if (musicList.get(i).getAuthorwareId()
										.equals(aID)) {
									musicList.get(i).setListen(1);
									CommonMethod.saveAtherInfo(getActivity(),
											musicList,
											element.getChannelId() + ".txt");
									break;
								}
								if (c_flag) {
									break;
								}
							}
						}
					}
					((MainActivity) getActivity())
							.changeListenStatus(aID);
					
				} else {
					if (intent
							.getAction()
							.equals(ReceiverActions.SEND_MUSIC_INFO_LOADING)) {
						// The loading bean is kept for changePlayUI and also passed to case 26 to
						// refresh the highlight.
						loadingMusicBean = intent
								.getParcelableExtra("BORD_DOWNLOAD_LOADING");
						Message msg = handler
								.obtainMessage(26);
						msg.obj = loadingMusicBean;
						handler.sendMessage(msg);
					}else if (intent
							.getAction()
							.equals(ReceiverActions.MUSIC_SUPPORT_ACTION)) {
						// Support broadcast: the matching visible row is marked favored and its
						// count rises by one.
						DownLoadMusicBean bean = intent.getParcelableExtra("bean");
						for(int i=0; i < channelMusicList.size(); i++){
							if (bean.getAuthorwareId().equals(channelMusicList.get(i).getAuthorwareId())) {
								channelMusicList.get(i).setFavor(1);
								channelMusicList.get(i).setFavorNum(channelMusicList.get(i).getFavorNum()+1);
								break;
							}
						}
						cla.notifyDataSetChanged();
					} else if (intent
							.getAction()
							.equals(ReceiverActions.DOWNLOAD_PROGRESS_ACTION)) {
						// Progress values default to 0 when the extras are absent before being
						// forwarded as code 11.
						int maxLength = intent.getIntExtra(
								"BORD_DOWNLOAD_MAXLENGTH", 0);
						int progressLength = intent.getIntExtra(
								"BORD_DOWNLOAD_PROGRESS", 0);
						String fileName = intent
								.getStringExtra("BORD_DOWNLOAD_FILENAME");
						Message msg = handler
								.obtainMessage(11);
						msg.arg1 = maxLength;
						msg.arg2 = progressLength;
						msg.obj = fileName;
						handler.sendMessage(msg);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("ListeningFragment", "ListeningFragment广播异常了！！！！");
			}
		}
	}

	// Carries the title and id of the work being shared. Each share button id selects one share
	// call, and the fragment is passed as the callback target.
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
			case R.id.llSinaWeibo:
				ShareUtils.doSinaWeiboShare(getActivity(), ListeningFragment.this,
						title,
						id, "modelAuthorwareShare", true, "", "", "", false);
				shareView.dismiss();
				break;
			case R.id.weixin_friend:
				ShareUtils.shareWeiXinFriend(getActivity(), ListeningFragment.this,
						title,
						id, "modelAuthorwareShare",
						ShareCommInfo.WEIXIN_FRIEND, true, "", "", "",
						false);
				shareView.dismiss();
				break;
			case R.id.llWeixin://微信好友
				ShareUtils.shareWeiXinFriend(getActivity(), ListeningFragment.this,
						title,
						id, "modelAuthorwareShare",
						ShareCommInfo.WEIXIN_CHAT, true, "", "", "",
						false);
				shareView.dismiss();
				break;
			case R.id.qq_zone:
				ShareUtils.doShareQQ(getActivity(), ListeningFragment.this,
						title,
						id, "modelAuthorwareShare", true, "", "", "",
						false);
				shareView.dismiss();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		ShareUtils.handleShareCallBack(getActivity(), msg);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reply is used whatever the request code. The collect state, favor state
		// and id are forwarded as code 22.
		switch (resultCode) {
		case Activity.RESULT_OK:
			String returnId = data.getStringExtra("authorwareId");
			int isColl = data.getIntExtra("isCollection", 0);
			int favor = data.getIntExtra("favor", 0);
			Message msg = handler.obtainMessage(22);
			msg.arg1 = isColl;
			msg.arg2 = favor;
			msg.obj = returnId;
			handler.sendMessage(msg);
			break;
		}
	}

	private void updateTheme() {
		// Reads the current theme setting before the theme manager is taken from MainActivity.
		SharePreHelper.getCurrentTheme(getActivity());

		them = ((MainActivity) getActivity()).them;
		if (cla != null) {
			cla.setThemeInfoManger(them);
			cla.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		// The refresh flag is consumed once: channels and host data reload and the flag is
		// cleared, so the next resume skips the reload.
		if (SharePreHelper.getNeedMainRefresh(getActivity())) {
			progressDialog.show();
			isOnResummeRefresh = true;
			refreshChannelInfo();
			((MainActivity) getActivity()).refreshData();
			SharePreHelper.setNeedMainRefresh(getActivity(), false);
		}

		updateTheme();
		super.onResume();
	}

	public void updateUI() {

	}

	// Called by the host with durations in arg1 and arg2 and a map in obj holding the time strings
	// and the playing bean.
	public void changePlayUI(Message msg, boolean isCollectPlay) {
		this.isCollectPlay = isCollectPlay;
		maxDuration = msg.arg1;
		nowDuration = msg.arg2;
		HashMap<String, Object> timeMap = (HashMap<String, Object>) msg.obj;
		String s = (String) timeMap
				.get("MUSIC_NOW_TIME");
		String maxTime = (String) timeMap
				.get("MUSIC_MAX_TIME");
		// Returns when no rows have been built, before playBean is updated.
		if (channelViewList == null || channelViewList.size() == 0) {
			return;
		}

		DownLoadMusicBean nowPlayBean = (DownLoadMusicBean) timeMap
				.get("BORD_NOW_PLAY_MUSIC");
		// A missing bean falls back to the shared now-playing bean; with neither, the UI stays as
		// is.
		if (nowPlayBean == null) {
			if (ActivityInfoHelper.playNowBean == null) {
				return;
			}
			nowPlayBean = ActivityInfoHelper.playNowBean;
		}

		playBean = nowPlayBean;
		String fileName = CommonMethod.getFileName(playBean.getFileName());
		// A playing file not cached in the temp folder is queued for download unless checkWifiDown
		// returns true.
		if (CommonMethod.compareMainPlayFile(fileName,
				CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST,
				playBean.getSize()) != -1) {
			if (!CommonMethod.checkWifiDown(getActivity())) {
				CommonMethod.sendDownloadMusic(getActivity(), playBean);
			}
		}
		String effectTime = "";
		// Only the first ten characters of the effect time are shown.
		if (!TextUtils.isEmpty(nowPlayBean.getEffectTime())) {
			effectTime = nowPlayBean.getEffectTime().substring(0, 10);
		}
		String channelId = nowPlayBean.getChannelId();
		String musicName = nowPlayBean.getAuthorwareTitle();
		if (them == null) {
			them = ((MainActivity) getActivity()).them;
		}
		for (int i = 0; i < channelInfoList.size(); i++) {
			View view = channelViewList.get(i);
			ChannelGroupBean channelGroupBean = channelInfoList.get(i);
			TextView showPlay = (TextView) view
					.findViewById(R.id.exlistitem_music_name);/* 名字 */
			TextView showPlaySmall = (TextView) view
					.findViewById(R.id.lis_description);
			TextView tv_effectTime = (TextView) view
					.findViewById(R.id.lis_play_pic);
			ImageView iv = (ImageView) view
					.findViewById(R.id.exlistitem_group_channelimageview);

			imageLoader.displayImage(channelInfoList.get(i).getPicRes(), iv,
					options);
			// Outside collection playback, the row of the playing channel takes the playing work's
			// titles, effect time and selected style. Every other row reverts to its own titles
			// and plain style.
			if (!isCollectPlay && channelId.equals(channelInfoList.get(i).getChannelId())) {
				channelGroupBean.setPlay(1);
				channelGroupBean.setMaxTime(maxTime);
				channelGroupBean
						.setAuthorwareTitle(nowPlayBean.getAuthorwareTitle());
				channelGroupBean.setAuthorwareSmallTitle(nowPlayBean
						.getAuthorwareSmallTitle());

				showPlay.setText(channelGroupBean.getAuthorwareTitle());
				tv_effectTime.setVisibility(View.VISIBLE);
				tv_effectTime.setText(effectTime);
				tv_effectTime.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).audio_content_now);

				showPlaySmall.setText(channelGroupBean
						.getAuthorwareSmallTitle());
				showPlay.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).audio_title_now);
				showPlaySmall.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).audio_content_now);
				channelGroupBean.getIsOpen();
				view.setBackgroundDrawable(them
						.getDrawable(SkinImageConfigure.getInstance().audiobackgroundselect));
				imageLoader.displayImage(
						channelInfoList.get(i).getImgOpenUrl(), iv, options);
			} else {
				channelGroupBean.setPlay(0);
				channelGroupBean.setMaxTime("");
				tv_effectTime.setVisibility(View.GONE);

				if ((channelInfoList.get(i).getCompanyId() != -1 && channelInfoList
						.get(i).getCompanyId() <= 0)){
					if (channelInfoList.get(i).getAuthorwareTitle()
							.equals("")) {
						showPlaySmall.setText(channelInfoList.get(i)
								.getDescription());
					} else {
						showPlaySmall.setText(channelInfoList.get(i)
								.getAuthorwareSmallTitle());
					}
					showPlay.setText(channelInfoList.get(i)
							.getAuthorwareTitle());
				} else{
					if ((channelInfoList.get(i).getAuthorwareTitle() != null)
							&& !channelInfoList.get(i).getAuthorwareTitle()
									.equals("")) {
						showPlaySmall.setText(channelInfoList.get(i)
								.getAuthorwareSmallTitle());
						showPlay.setText(channelInfoList.get(i)
								.getAuthorwareTitle());
					} else {
						showPlay.setText(channelInfoList.get(i)
								.getChannelName());
						showPlaySmall.setText(channelInfoList.get(i)
								.getDescription());
					}
				}
				showPlay.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).class_title);
				showPlaySmall.setTextColor(SkinColorConfigure.getInstance(
						getActivity()).class_content);
				if (channelGroupBean.getIsOpen() == 0) {
					view.setBackgroundColor(getResources().getColor(
							R.color.white));
				}
				view.setBackgroundDrawable(them
						.getDrawable(SkinImageConfigure.getInstance().audiobackground));
			}
		}

		// Marks the visible item whose title matches the playing work and scrolls to it. Every
		// other playable item is unmarked.
		if (channelMusicList != null && channelMusicList.size() != 0 && cla != null) {
			boolean isNeedChange = false;
			for (int i = 0; i < channelMusicList.size(); i++) {

				if (channelMusicList.get(i).getIntegrateType() == 0
						|| channelMusicList.get(i).getIntegrateType() == 1) {
					if (channelMusicList.get(i).getAuthorwareTitle()
							.equals(musicName)) {
						// An item already marked as playing stops the loop without a redraw.
						if (channelMusicList.get(i).getIsPlay() == 1) {
							isNeedChange = false;
							break;
						} else {
							channelMusicList.get(i).setIsPlay(1);
							childListView.setAdapter(cla);
							childListView.setSelection(i);
							isNeedChange = true;
						}
					} else {
						channelMusicList.get(i).setIsPlay(0);
						isNeedChange = true;
					}
				}
				
			}

			if (isNeedChange) {
				if (loadingMusicBean != null) {
					cla.setAuthorwareId(loadingMusicBean.getAuthorwareId());
				} else {
					cla.setAuthorwareId("");
				}
				cla.notifyDataSetChanged();
			}
		}
	}

	private int maxDuration;

	private int nowDuration;
	private boolean isOffLine;

	// Builds one playlist of every channel's works in channel order. Each channel uses its cached
	// list, else its downloads from the table; split works are removed at the end.
	public ArrayList<DownLoadMusicBean> getAllChannelTwoWeeksMusicListBySort() {

		allChannelList.clear();
		for (ChannelGroupBean item : channelInfoList) {
			ArrayList<DownLoadMusicBean> tempList2 = new ArrayList<DownLoadMusicBean>();
			ArrayList<DownLoadMusicBean> tempList = mapSaveTwoWeekData.get(item
					.getChannelId());
			// For the open channel, channelMusicList is copied into the map for the read so loaded
			// pages are included. The original entry is put back afterwards when one existed.
			if (item.getIsOpen() == 1) {
				for(DownLoadMusicBean downLoadMusicBean : channelMusicList){
					tempList2.add(downLoadMusicBean);
				}
				mapSaveTwoWeekData.put(item.getChannelId(), tempList2);
			}

			ArrayList<DownLoadMusicBean> tempBeans = new ArrayList<DownLoadMusicBean>();
			if (mapSaveTwoWeekData.get(item.getChannelId()) != null && mapSaveTwoWeekData.get(item.getChannelId()).size() > 0) {
				tempBeans.addAll(mapSaveTwoWeekData.get(item.getChannelId()));
			} 
			
			if (tempBeans.size()==0) {
				tempBeans.addAll(musicDb.query(item.getChannelId()));
			}
			allChannelList.addAll(tempBeans);

			if (tempList != null) {
				mapSaveTwoWeekData.put(item.getChannelId(), tempList);
			}
		}
		ArrayList<DownLoadMusicBean> tempList = getAuth(allChannelList);

		return tempList;
	}

	// Keeps non-null, non-split works; a null input gives an empty list.
	private ArrayList<DownLoadMusicBean> getAuth(ArrayList<DownLoadMusicBean> arrayList) {
		ArrayList<DownLoadMusicBean> list = new ArrayList<DownLoadMusicBean>();
		if (arrayList != null) {
			for(DownLoadMusicBean downLoadMusicBean:arrayList){
				if (downLoadMusicBean != null && downLoadMusicBean.getIsSplit() == 0) {
					list.add(downLoadMusicBean);
				}
			}
			return list;
		} else {
			return list;
		}
	}

	// Prefetches each channel's first page on its own thread into mapSaveTwoWeekData, skipping
	// channels already in the map.
	public void getAllChannelTwoWeeksMusicList() {

		Log.d("getAllChannelTwoWeeksMusicList", "ddd");

		for (ChannelGroupBean item : channelInfoList) {
			// indexOf returns the first equal element, so equal channel beans share one index.
			final int currentPosition = channelInfoList.indexOf(item);
			new Thread() {
				@Override
				public void run() {
					String err = "";
					ArrayList<DownLoadMusicBean> tempMusicList = new ArrayList<DownLoadMusicBean>();
					ArrayList<DownLoadMusicBean> tempMusicList2 = new ArrayList<DownLoadMusicBean>();
					try {

						if (mapSaveTwoWeekData.get(channelInfoList.get(
								currentPosition).getChannelId()) != null) {
							tempMusicList = mapSaveTwoWeekData
									.get(channelInfoList.get(currentPosition)
											.getChannelId());
						} else {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							String visitUrl = "";
							if (channelInfoList.get(currentPosition)
									.getCompanyId() == 0) {
								visitUrl = "/authorware";
								params.add(new BasicNameValuePair("channelId",
										channelInfoList.get(currentPosition)
												.getChannelId()));
							} else {
								visitUrl = "/integrate";

								int commpanyId = channelInfoList.get(
										currentPosition).getCompanyId();
								if (commpanyId == -1) {
									commpanyId = 0;
								}
								params.add(new BasicNameValuePair("companyId",
										String.valueOf(commpanyId)));
							}
							params.add(new BasicNameValuePair("userId",
									String.valueOf(SharePreHelper
											.getUserId(getActivity()))));
							params.add(new BasicNameValuePair("pageSize",
									String.valueOf(2)));
							params.add(new BasicNameValuePair("startIndex",
									String.valueOf(0)));
							HttpEntity entity = HttpHelper.getInfoByPost(
									visitUrl, params, getActivity());
							String result = HttpHelper.entity2String(entity);

							JSONObject resultJsonObject = new JSONObject(result);
							JSONObject resultDetail = resultJsonObject
									.getJSONObject("result");
							int resultCode = resultDetail.getInt("code");
							String resultMsg = resultDetail.getString("msg");
							if (resultCode == 0) {
								tempMusicList = DownLoadMusicBean
										.parseInfo(
												resultJsonObject
														.getString("data"),
												channelInfoList.get(
														currentPosition)
														.getCompanyId() == 0,
												isHotChannel(channelInfoList
														.get(currentPosition)
														.getChannelId()));
							} else {
								// A non-zero server code uses the local split groups and keeps the
								// server message as the error.
								tempMusicList = getLoaclMusicData(channelInfoList
										.get(currentPosition).getChannelId());
								err = resultMsg;
							}
						}
					} catch (Exception e) {
						err = getString(R.string.connect_err_unkonw);
						try {
							tempMusicList = getLoaclMusicData(channelInfoList
									.get(currentPosition).getChannelId());
						}catch(Exception e2){
							tempMusicList = new ArrayList<DownLoadMusicBean>();
						}
						
					} finally {

						// Split works are posted as code 27. The map and the file store the whole
						// list, split works included.
						for(DownLoadMusicBean item : tempMusicList){
							
							if (item.getIsSplit() == 0) {
								tempMusicList2.add(item);
							} else {
								Message msg = handler
										.obtainMessage(27);
								msg.obj = item;
								handler.sendMessage(msg);
							}
						}
						// On success, a non-empty list is cached in memory, marked in
						// reallyCacheChange and saved to "<id>.txt". After an error, the local
						// list is cached even when empty.
						if (TextUtils.isEmpty(err)) {
							if (tempMusicList != null
									&& tempMusicList.size() > 0) {
								mapSaveTwoWeekData
										.put(channelInfoList.get(
												currentPosition).getChannelId(),
												tempMusicList);
								if(!reallyCacheChange.contains(channelInfoList.get(
										currentPosition).getChannelId())){
									reallyCacheChange.add(channelInfoList.get(
											currentPosition).getChannelId());
								}
								CommonMethod.saveAtherInfo(
										getActivity(),
										tempMusicList,
										channelInfoList.get(currentPosition)
												.getChannelId() + ".txt");

							}
						} else {
							mapSaveTwoWeekData
									.put(channelInfoList.get(currentPosition)
											.getChannelId(), tempMusicList);
						}
					}
				};
			}.start();
		}
	}
	
	

	// Loads the first page of one channel to start playing it. The split-free list goes to case 25
	// with the index of the channel's current title.
	public void getTwoWeeksMusicList(final int position) {

		new Thread() {
			@Override
			public void run() {
				String err = "";
				ArrayList<DownLoadMusicBean> tempMusicList = null;
				ArrayList<DownLoadMusicBean> tempMusicList2 = new ArrayList<DownLoadMusicBean>();
				try {

					if (mapSaveTwoWeekData.get(channelInfoList.get(position)
							.getChannelId()) != null) {
						tempMusicList = mapSaveTwoWeekData.get(channelInfoList
								.get(position).getChannelId());
					} else {

						List<NameValuePair> params = new ArrayList<NameValuePair>();
						String visitUrl = "";
						if (channelInfoList.get(position).getCompanyId() == 0) {
							visitUrl = "/authorware";
							params.add(new BasicNameValuePair("channelId",
									channelInfoList.get(position)
											.getChannelId()));
						} else {
							visitUrl = "/integrate";
							int commpanyId = channelInfoList.get(position)
									.getCompanyId();
							if (commpanyId == -1) {
								commpanyId = 0;
							}
							params.add(new BasicNameValuePair("companyId",
									String.valueOf(commpanyId)));
						}
						params.add(new BasicNameValuePair("userId", String
								.valueOf(SharePreHelper
										.getUserId(getActivity()))));
						params.add(new BasicNameValuePair("pageSize",
								String.valueOf(2)));
						params.add(new BasicNameValuePair("startIndex", String
								.valueOf(0)));
						HttpEntity entity = HttpHelper.getInfoByPost(visitUrl,
								params, getActivity());

						String result = HttpHelper.entity2String(entity);

						JSONObject resultJsonObject = new JSONObject(result);
						JSONObject resultDetail = resultJsonObject
								.getJSONObject("result");
						int resultCode = resultDetail.getInt("code");
						String resultMsg = resultDetail.getString("msg");
						if (resultCode == 0) {
							tempMusicList = DownLoadMusicBean.parseInfo(
									resultJsonObject.getString("data"),
									channelInfoList.get(position)
											.getCompanyId() == 0,
									isHotChannel(channelInfoList.get(position)
											.getChannelId()));
							// Only a successful response is cached, and only in memory; no file is
							// written.
							mapSaveTwoWeekData.put(channelInfoList
									.get(position).getChannelId(),
									tempMusicList);
						} else {
							tempMusicList = getLoaclMusicData(channelInfoList
									.get(position).getChannelId());
							err = resultMsg;
						}
					}
				} catch (Exception e) {
					// Any failure falls back to local split groups with the generic error text, so
					// case 25 is sent arg1 0.
					tempMusicList = getLoaclMusicData(channelInfoList.get(
							position).getChannelId());
					err = getString(R.string.connect_err_unkonw);
				} finally {

					for(DownLoadMusicBean item : tempMusicList){
						if (item.getIsSplit() == 0) {
							tempMusicList2.add(item);
						} else {
							Message msg = handler
									.obtainMessage(27);
							msg.obj = item;
							handler.sendMessage(msg);
						}
					}
					Message msg = handler
							.obtainMessage(25);
					// arg1 1 means no error was reported, and case 25 then reads an empty list as
					// "no works".
					if (err.equals("")) {
						msg.arg1 = 1;
					} else {
						msg.arg1 = 0;
					}

					int positin = getCurrentChannalWareIndex(position,
							tempMusicList2);
					msg.arg2 = positin;
					msg.obj = tempMusicList2;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	// Index of the first work whose title equals the channel's current title, or 0 when none does.
	// Example: title "B" in [A, B, C] gives 1.
	public int getCurrentChannalWareIndex(int channelPosition,
			ArrayList<DownLoadMusicBean> tempList) {
		int position = 0;
		ChannelGroupBean group = channelInfoList.get(channelPosition);
		for(DownLoadMusicBean downLoadMusicBean : tempList){
			if (group.getAuthorwareTitle().equals(
					downLoadMusicBean.getAuthorwareTitle())) {
				position = tempList.indexOf(downLoadMusicBean);
				break;
			}
		}
		return position;
	}

	// Rebuilds a channel's offline list: each split work followed by that channel's downloads with
	// the same weekId, newest index first. Splits without matches are left out.
	public ArrayList<DownLoadMusicBean> getLoaclMusicData(String ChannelId) {
		ArrayList<DownLoadMusicBean> tempMusicList = musicDb.query(ChannelId);
		ArrayList<DownLoadMusicBean> splitList = dbSplitDao.query(ChannelId);
		ArrayList<DownLoadMusicBean> tempMusicList3 = new ArrayList<DownLoadMusicBean>();

		for(DownLoadMusicBean item:splitList){
			ArrayList<DownLoadMusicBean> tempMusicList2 = new ArrayList<DownLoadMusicBean>();
			tempMusicList2.add(item);
			for (int i = tempMusicList.size() - 1; i >= 0; i--) {
				if (item.getWeekId() == tempMusicList.get(i).getWeekId()) {
					tempMusicList2.add(tempMusicList.get(i));
				}
			}
			if (tempMusicList2.size() > 1) {
				tempMusicList3.addAll(tempMusicList2);
			}
		}

		tempMusicList = tempMusicList3;
		return tempMusicList;
	}

	// Posts on the calling thread. The response text is read and discarded, and exceptions are
	// swallowed.
	public void getVideoList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String visitUrl = "http://api.app-host.example/video";
		params.add(new BasicNameValuePair("userId", String
				.valueOf(SharePreHelper.getUserId(getActivity()))));
		params.add(new BasicNameValuePair("pageSize", String
				.valueOf(2)));
		params.add(new BasicNameValuePair("startIndex", String.valueOf(0)));

		try {
			HttpEntity entity = HttpHelper.getInfoByPost(visitUrl, params,
					getActivity());

			HttpHelper.entity2String(entity);

		} catch (Exception e) {
		}
	}

	private ArrayList<TVBean> tvBeanList;

	public ArrayList<TVBean> getTvBeanList() {
		return tvBeanList;
	}

	public void setTvBeanList(ArrayList<TVBean> tvBeanList) {
		this.tvBeanList = tvBeanList;
	}

	// Shares the work now playing, after the same offline check as handler case 12.
	public void share() {
		int sta = CommonMethod.getNetworkState(getActivity());
		if (sta == 0) {
			CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");

		} else {
			if (ActivityInfoHelper.playNowBean == null) {
				CommonMethod.makeNotice(getActivity(), "请选择要分享的作品");
			} else {

				shareView = new ShareView(getActivity(),
						new ShareItemCLick(ActivityInfoHelper.playNowBean
								.getAuthorwareTitle(),
								ActivityInfoHelper.playNowBean
										.getAuthorwareId()));
				shareView.showAtLocation((View) getView().findViewById(
						R.id.lis_main_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	// Collects the work now playing; results come back as code 15 on success or 16 on failure.
	public void collectAuthorware() {
		int sta = CommonMethod.getNetworkState(getActivity());
		if (sta == 0) {
			CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");

		} else {
			if (ActivityInfoHelper.playNowBean == null) {
				CommonMethod.makeNotice(getActivity(), "请选择要收藏的作品");
			} else if (ActivityInfoHelper.playNowBean.getCollect() == 0) {
				progressDialog.show();
				CommonMethod.collectAutherware(getActivity(),
						ActivityInfoHelper.playNowBean.getAuthorwareId(),
						Integer.parseInt(ActivityInfoHelper.playNowBean
								.getAuthorwareId()),
						15, 16, handler);
			} else {
				CommonMethod.makeNotice(getActivity(), "您已收藏了该作品");
			}
		}
	}

	/**
	 * 取消收藏后更新作品收藏状态
	 * 
	 * @param bean
	 */
	public void updateCollectInfo(DownLoadMusicBean bean) {
		// Clears the collected flag in the bean's channel file, the now-playing bean, the download
		// table and the visible list.
		ArrayList<DownLoadMusicBean> c_list = CommonMethod.readAuthInfo(
				getActivity(), bean.getChannelId() + ".txt");
		if (c_list != null) {
			for (int j = 0; j < c_list.size(); j++) {
				if (c_list.get(j).getAuthorwareId()
						.equals(bean.getAuthorwareId())) {
					c_list.get(j).setCollect(0);
					break;
				}
			}
			CommonMethod.saveAtherInfo(getActivity(), c_list,
					bean.getChannelId() + ".txt");
		}
		if (ActivityInfoHelper.playNowBean != null) {
			ActivityInfoHelper.playNowBean.setCollect(0);
		}
		musicDb.updateDownloadMusic(bean.getAuthorwareId(), 0);

		if (channelMusicList != null) {
			for (int i = 0; i < channelMusicList.size(); i++) {
				if (channelMusicList.get(i).getAuthorwareId()
						.equals(bean.getAuthorwareId())) {
					channelMusicList.get(i).setCollect(0);
					break;
				}
			}
		}
	}

	public ArrayList<DownLoadMusicBean> getReCommendList() {
		return reCommendList;
	}

	public void setReCommendList(ArrayList<DownLoadMusicBean> reCommendList) {
		this.reCommendList = reCommendList;
	}

	// Starts empty, so the merge methods keep the input order until the host sets recommendations.
	private ArrayList<DownLoadMusicBean> reCommendList = new ArrayList<DownLoadMusicBean>();

	/**
	 * 收藏后更新作品收藏状态
	 * 
	 * @param bean
	 */
	public void addCollectAuthorware(DownLoadMusicBean bean) {
		// Feeds the success branch of case 15 directly. arg2 is -1 when the bean is the one
		// playing and -2 otherwise, and arg1 is the numeric id.
		Message message = new Message();
		message.what = 15;
		if (ActivityInfoHelper.playNowBean != null
				&& ActivityInfoHelper.playNowBean.getAuthorwareId().equals(
						bean.getAuthorwareId())) {
			message.arg2 = -1;

		} else {
			message.arg2 = -2;
		}
		message.obj = bean;
		message.arg1 = Integer.parseInt(bean.getAuthorwareId());
		handler.sendMessage(message);
	}

}
