/*
 * Shows a pull-to-refresh list of videos fetched ten at a time from the /video endpoint, building
 * each row by hand into a LinearLayout rather than through an adapter. getMoreTVInfo runs the
 * request on a background thread and hands a SuccessBean to the main-thread handler as message 9,
 * which turns each new bean into a row with getView and records it in mapView and tvBeanList. Row
 * buttons start downloads, deletions, favourites, likes, sharing and playback. Network replies,
 * download progress and timers come back as handler messages, and broadcasts from other screens
 * arrive through MyReceiver; all of them find their row by video id in mapView. A single shared
 * CustomVideoView is moved between rows and a popup, so each move first detaches it from its
 * current parent, and play state lives in static fields of ActivityInfoHelper.
 */
package com.peltevia.xproject.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.activity.MainActivity;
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

/**
 * Implements Handler.Callback so that the share calls, which are handed this fragment, report back
 * through handleMessage; the click and MediaPlayer listener methods have empty bodies.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class TVFragment2 extends Fragment implements View.OnClickListener, Handler.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener{
	private PullToRefreshScrollView mPullRefreshScrollView;
	private LinearLayout mainView;
	private DisplayImageOptions options; 
	private MyProgressDialog  progressDialog; 
	private MyReceiver myReceiver;
	private TVListAdapter adapter;
	private ArrayList<TVBean> TVlist;
	private DBDownloadTVDao dbDownloadTVDao;
	private DBBlackList blackList;
	
	// Beans in the order they arrived, one per row. Rows added at the top by a pull-down still go
	// at the end of this list, so an index here need not match the row's place in mainView.
	// Handler cases 12, 19 and 32 read this list by index, and the other cases search it by video
	// id.
	private ArrayList<TVBean> tvBeanList = new ArrayList<TVBean>();
	// Index into tvBeanList of the bean whose download waits for the size dialog. It is set just
	// before that dialog is shown and read by handler case 19.
	private int need2Download = 0;
	private ImageLoader imageLoader  =null;
	// Row view for each video id. It lets case 9 skip beans that already have a row and lets
	// replies, progress updates and broadcasts find their row. It is cleared together with
	// tvBeanList and mainView on a refresh.
	private Map<Integer, View> mapView = new HashMap<Integer, View>();
	// Set by refreshTVList. The next page result in case 9 drops every existing row before adding
	// the new ones, and then clears the flag.
	private boolean isRefresh = false;
	private ShareView shareView;
	private PopupWindow popupWindow;
	
	private View lvProductFooter;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	// Result list written by the request thread and passed on inside SuccessBean. On a failed or
	// unparseable response it is filled from the local download database instead.
	private ArrayList<TVBean> tempList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		// Sets the activity window to a translucent pixel format before any row or video view is
		// created.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

		View view = inflater.inflate(R.layout.tv_fragment_scroll_view, null);
		myRegisterReceiver();//注册广播接受者用来接收下载器更新消息

		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.lis_scollview);

		mainView =(LinearLayout)view.findViewById(R.id.main_view);
		// The image loader and the database helpers must exist before the first page result
		// reaches getView.
		initImageLoader();
		initData();

		// Pull-down asks for the page after the last full one (HttpCommonInfo.currentTVPageIndex)
		// and inserts its rows at the top. Pull-up always asks for page 0 and appends, so rows
		// already present are dropped by the mapView check in case 9.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Log.d("getMode", "上");
				getMoreTVInfo(HttpCommonInfo.currentTVPageIndex, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Log.d("getMode", "下");
				getMoreTVInfo(0, 1);
			}

		});

		// Kept for scrolling to the bottom after an append and for jumping to a row's offset when
		// a position broadcast arrives.
		mScrollView = mPullRefreshScrollView.getRefreshableView();

		
		// First load: page 0, appended.
		getMoreTVInfo(0, 1);
		
		return view;
	}
	
	// Creates the database helpers and the loading dialog that the row buttons and the handler
	// use.
	private void initData(){
		dbDownloadTVDao = new DBDownloadTVDao(getActivity());
		blackList = new DBBlackList(getActivity());
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity()); 
	}

	// Builds one row for bean and wires its buttons with closures over bean and viewHandle. It
	// then registers the row in mapView under the video id and tags the row with that id, which
	// the position broadcast parses back to an int. ViewHandle is only a local holder here and is
	// not stored as a tag.
	private View getView(final TVBean bean){
		final ViewHandle viewHandle  = new ViewHandle();
		final View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tv_adapter, null);
		
		viewHandle.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
		viewHandle.img_1 = (ImageView)convertView.findViewById(R.id.img_title);
		viewHandle.tv_title = (TextView)convertView.findViewById(R.id.text_title);
		viewHandle.openLayout = (RelativeLayout)convertView.findViewById(R.id.child_open_btn_layout);
		viewHandle.tv_desc = (TextView) convertView.findViewById(R.id.text_desc);
		viewHandle.hideLayout = (LinearLayout)convertView.findViewById(R.id.listitem_sub_hide_layout);
		viewHandle.openSwitchBtn = (ImageView) convertView.findViewById(R.id.child_listview_open_btn);
		viewHandle.childDownLoadBar = (RoundProgressBar) convertView.findViewById(R.id.child_roundProgressBar);
		viewHandle.shareBtn = (ImageView) convertView.findViewById(R.id.child_share_btn);
		viewHandle.detailBtn = (LinearLayout) convertView.findViewById(R.id.child_detail_btn);
		viewHandle.feverBtn = (ImageView) convertView.findViewById(R.id.child_fever_btn);
		viewHandle.deleteBtn = (ImageView) convertView.findViewById(R.id.child_delete_btn);
		viewHandle.text_fnumber = (TextView) convertView.findViewById(R.id.text_fnumber);
		viewHandle.img_support = (ImageView) convertView.findViewById(R.id.img_support);
		viewHandle.linear_video = (ViewGroup) convertView.findViewById(R.id.linear_video);
		viewHandle.linear_video2 = (ViewGroup) convertView.findViewById(R.id.linear_video2);
		viewHandle.img_play_bef = (ImageView) convertView.findViewById(R.id.img_play_bef);
		
		
		// Video id tags on the buttons; the click handlers below read the id from the captured
		// bean.
		viewHandle.feverBtn.setTag(bean.getVideoId());
		viewHandle.detailBtn.setTag(bean.getVideoId());
		viewHandle.deleteBtn.setTag(bean .getVideoId());
		
		// This class treats a -1L result from compareMainPlayFile as the file being present in the
		// local TV folder: the row shows the delete icon, and the click handler and the play
		// button take their local branches. Any other result shows the not-downloaded icon.
		if(CommonMethod.compareMainPlayFile(CommonMethod.getFileName(bean.getFileName()),
				CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,bean.getSize()) == -1L){
			viewHandle.deleteBtn.setImageResource(R.drawable.child_delete_normal);
		}else{
			viewHandle.deleteBtn.setImageResource(R.drawable.sta_undownload);
		}
		
		
		// One button does two jobs: delete the local file after confirmation, or queue a download.
		// The choice is made again at click time, because a download may have finished since the
		// row was built.
		viewHandle.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int videoId = bean .getVideoId();
				final String fileName = CommonMethod.getFileName(bean.getFileName());
				if(CommonMethod.compareMainPlayFile(fileName,
						CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,bean.getSize()) == -1L){
					JSONArray jObject = null;
					try {
						// Button labels for the dialog, converted below into the String[] that
						// setBtns takes.
						jObject = new JSONArray("['确定','取消']");
					} catch (Exception e) {
						try {
							jObject = new JSONArray("['确定','取消']");
						}catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					
					try {						
						CommonViewDialog  mYdialog = new CommonViewDialog(getActivity());
						TextView textView = new TextView(getActivity());
						textView.setTextColor(Color.BLACK);
						textView.setText("确定删除？");
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
						mYdialog.setMainView(textView);
						String[] a = new String[jObject.length()];
						for (int i = 0; i < jObject.length(); i++) {
							a[i] = jObject.getString(i);
						}
						mYdialog.setBtns(new DialogListener() {
							
							@Override
							public void okButtonClick(Dialog dialog) {
								dialog.dismiss();
								// Removes entries with this video id from the shared downloaded
								// list and deletes the file. The player is stopped and reset only
								// when its path is non-empty and names the same file. In that case
								// the progress maps are replaced with empty ones,
								// tvPlayCurrentIndex goes to -1 and the player is detached, so no
								// row keeps showing a deleted file.
								for (int i=0;i<ActivityInfoHelper.allDownLoadedTV.size();i++) {
									TVBean beanTemp = ActivityInfoHelper.allDownLoadedTV.get(i);
									if(beanTemp.getVideoId() == bean .getVideoId()){//找到已经存在list集合里的数据
										CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
										if(!TextUtils.isEmpty(customVideoView.getmPath()) && CommonMethod.getFileName(customVideoView.getmPath()).equals(CommonMethod.getFileName(bean.getFileName()))){//判断是不是正在播放
											try {
												ActivityInfoHelper.main_tv_process_map = new HashMap<String, String>();
												ActivityInfoHelper.collect_tv_process_map = new HashMap<String, String>();
												
												CustomVideoView.getInstance(getActivity()).stop();
												CustomVideoView.getInstance(getActivity()).setCurrentProgress(0);
												CustomVideoView.getInstance(getActivity()).setmPath("");
												CustomVideoView.getInstance(getActivity()).setmTitle("");
												ActivityInfoHelper.tvPlayCurrentIndex = -1;
												ActivityInfoHelper.collect_tv_process = 0;
												ActivityInfoHelper.allDownLoadedTV.remove(i);
												ViewGroup viewGroup = (ViewGroup) CustomVideoView.getInstance(getActivity()).getView().getParent();
												if(viewGroup != null){
													viewGroup.removeView(CustomVideoView.getInstance(getActivity()).getView());
												}
												CommonMethod.deleteFile(CommonMethod.getSDPath()+DownLoadInfo.TEMP_TV_LIST+"/"+fileName, bean,getActivity());
											} catch (Exception e) {
												e.printStackTrace();
											}
											
										}else{
											ActivityInfoHelper.allDownLoadedTV.remove(i);
											CommonMethod.deleteFile(CommonMethod.getSDPath()+DownLoadInfo.TEMP_TV_LIST+"/"+fileName, bean,getActivity());
										}
									}
								} 
								
					    		// After the file removal, records the video in the black list
					    		// table with aID "-1" and type 1.
					    		BlackListBean blackListBean = new BlackListBean();
					    		blackListBean.setaID("-1");
					    		blackListBean.setVideoId(bean.getVideoId());
					    		blackListBean.setType(1);
					    		blackList.insert(blackListBean);
					    		//更改本地缓存按钮状态
					    		try {
									// The row is looked up again in mapView, and the icon is
									// recomputed from the file rather than set directly. If the
									// row is missing, the exception from the null row is caught
									// and logged, and only the icon update is skipped.
									ImageView imageView = (ImageView) mapView.get(bean.getVideoId()).findViewById(R.id.child_delete_btn);
									String fileName = CommonMethod.getFileName(bean.getFileName());
									if(CommonMethod.compareMainPlayFile(fileName,CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,bean.getSize()) == -1L){
										imageView.setImageResource(R.drawable.child_delete_normal);
									}else{
										imageView.setImageResource(R.drawable.sta_undownload);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void cancelButtonClick(Dialog dialog) {
								dialog.dismiss();
							}
							
							@Override
							public void otherButtonClick(Dialog dialog) {
								dialog.dismiss();
							}
						}, a);
						mYdialog.setCancelable(true);
						mYdialog.setCanceledOnTouchOutside(false);
						mYdialog.cancleCallBack = new RequestCallback() {
							
							@Override
							public void done(int code, Object res) {
								
							}
						};
						mYdialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Network state 1 queues the download at once. Other states first check
					// airplane mode; outside it, a dialog shows the size and passes handler code
					// 19, which queues the bean picked through need2Download.
					if(CommonMethod.getNetworkState(getActivity()) == 1){
						sendTVBean2DownloadQueue(bean);
					}else{
						//判断飞行模式
				 		//空中模式 提示
				 		if(!CommonMethod.IsAirModeOn(getActivity())){
				 			// need2Download is found by video id because a row's place in mainView
				 			// and its index in tvBeanList can differ.
				 			int size = bean.getSize();
				 			for(TVBean item : tvBeanList){
				 				if(bean.getVideoId() == item.getVideoId()){
				 					need2Download = tvBeanList.indexOf(item);
				 					break;
				 				}
				 			}
				 			// Integer division truncates to whole mebibytes: 5,000,000 bytes gives
				 			// 4882 and then 4, and anything under 1,048,576 bytes shows 0.
				 			String showSize = String.valueOf((size/1024/1024));
				 			DialogFartory.showDialogDouble(getActivity(), "友情提示",
				 					getActivity().getString(R.string.download_notice,showSize), handler, 19);
				 		}else{
				 			CommonMethod.makeNotice(getActivity(), "当前是飞行模式，请设置网络");
				 		}
					}
				}
			}
		});
		
		viewHandle.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State 0 blocks sharing. Otherwise ShareView is anchored to lis_main_layout in
				// the fragment's root view, and the shareView field keeps it so that
				// ShareItemCLick can dismiss it.
				if (CommonMethod.getNetworkState(getActivity()) == 0) {
					CommonMethod
							.makeNotice(getActivity(), "先检查网络连接稍后重试");
				} else {
					shareView = new ShareView(getActivity(),new ShareItemCLick(bean.getTitle(), bean.getVideoId()+""));
					shareView.showAtLocation((View) getView().findViewById(R.id.lis_main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		
		viewHandle.feverBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks repeat taps for three seconds while the request runs; handler case 34
				// enables the button again.
				disableBriefly(v);
				
				//从列表获取当前收藏状态 
				TVBean tvBean = null;
				for(TVBean item : tvBeanList){
					if(item.getVideoId() == bean.getVideoId()){
						tvBean = item;
						break;
					}
				}
				if(tvBean != null){
					// The state is read from tvBeanList because handler cases 15 and 17 update the
					// beans there. Of the codes passed on, 15 and 17 are the handler cases that
					// set and clear the star, and 16 is the case that shows the message in
					// msg.obj.
					if (tvBean.getCollect() == 0) {//添加收藏
						progressDialog.show();
						CommonMethod.collectTV(getActivity(), bean.getVideoId(),bean.getVideoId(),
								15, 16,
								handler,v);
					} else {//取消收藏
						progressDialog.show();
						CommonMethod.cancleCollectTV(getActivity(), bean.getVideoId(),bean.getVideoId(),
								17, 16,
								handler,v);
					}
				}else{
					CommonMethod.makeNotice(getActivity(), "出错了！");
				}
			}
		});

		viewHandle.detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Likes the video. Handler case 29 marks the thumb and adds one to the count; case
				// 30 shows the message.
				progressDialog.show();
				CommonMethod.supportTV(getActivity(), bean.getVideoId(),bean.getVideoId(),
						29, 30,
						handler, v);
			}
		});
		 

		
		
		viewHandle.img_play_bef.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Every row plays through the one CustomVideoView instance. The stop-channel
				// broadcast goes out first, and each play path below also sends TVPLAY_PAUSE_MUSIC
				// before the player is attached to this row.
				final CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
				getActivity().sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
				if (customVideoView!=null) {
					String fileName = CommonMethod.getFileName(bean.getFileName());
					// Resumes from the position saved for this file in main_tv_process_map, or
					// from 1 if none is saved. The map is then replaced by an empty one, so a
					// saved position is used only once.
					if(ActivityInfoHelper.main_tv_process_map != null && ActivityInfoHelper.main_tv_process_map.get(fileName) != null){
						customVideoView.setCurrentProgress(Integer.valueOf(ActivityInfoHelper.main_tv_process_map.get(fileName)));
					}else{
						customVideoView.setCurrentProgress(1);
					}
					ActivityInfoHelper.main_tv_process_map = new HashMap<String, String>();
					customVideoView.setPlay(true);
					customVideoView.lx = "m";
					// Local file: plays from the TV folder and stores this video id in
					// tvPlayCurrentIndex, which getView uses to put the player back when rows are
					// rebuilt.
					if(CommonMethod.compareMainPlayFile(fileName,
							CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,bean.getSize()) == -1L){
						getActivity().sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
						customVideoView.setmPath(CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST+ "/" +CommonMethod.getFileName(bean.getFileName()));
						customVideoView.setmTitle("abc");
						customVideoView.setVideoID(bean.getVideoId());
						try {
							// A view can have only one parent, so the player is removed from its
							// current parent before the addView below, which would otherwise
							// throw. The old parent is kept on the player and in
							// ActivityInfoHelper.viewGroupPraent.
							ViewGroup viewGroup =  (ViewGroup) customVideoView.getView().getParent();
							if(viewGroup != null){
								viewGroup.removeView(customVideoView.getView());
								customVideoView.setViewGroupParent(viewGroup);
								ActivityInfoHelper.viewGroupPraent = viewGroup;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ActivityInfoHelper.tvPlayCurrentIndex = bean.getVideoId();
						viewHandle.linear_video.addView(customVideoView.getView());
					}else{//判断播放的时候是否显示视频的大小
						// Not downloaded. In network state 2, playback waits for a dialog that
						// shows the size; in other states it starts directly unless airplane mode
						// is on. Both paths stream from bean.getFileName() and also pass the bean
						// to sendBroadcast2TVDownload.
						if(CommonMethod.getNetworkState(getActivity()) == 2
								){
							String showSize = String.valueOf((bean.getSize()/1024/1024));
							JSONArray jObject = null;
							try {
								jObject = new JSONArray("['确定','取消']");
							} catch (Exception e) {
								try {
									jObject = new JSONArray("['确定','取消']");
								}catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							
							try {						
								CommonViewDialog  mYdialog = new CommonViewDialog(getActivity());
								TextView textView = new TextView(getActivity());
								textView.setTextColor(Color.BLACK);
								textView.setText(getString(R.string.play_size_notice, showSize));
								textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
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
											ViewGroup viewGroup =  (ViewGroup) customVideoView.getView().getParent();
											if(viewGroup != null){
												viewGroup.removeView(customVideoView.getView());
												customVideoView.setViewGroupParent(viewGroup);
												ActivityInfoHelper.viewGroupPraent = viewGroup;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										viewHandle.linear_video.addView(customVideoView.getView());
										CommonMethod.sendBroadcast2TVDownload(getActivity(), bean);
									}

									@Override
									public void cancelButtonClick(Dialog dialog) {
										dialog.dismiss();
									}
									
									@Override
									public void otherButtonClick(Dialog dialog) {
										dialog.dismiss();
									}
								}, a);
								mYdialog.setCancelable(true);
								mYdialog.setCanceledOnTouchOutside(false);
								mYdialog.cancleCallBack = new RequestCallback() {
									
									@Override
									public void done(int code, Object res) {
										
									}
								};
								mYdialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							//判断飞行模式
					 		//空中模式 提示
					 		if(!CommonMethod.IsAirModeOn(getActivity())){
					 			getActivity().sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
								customVideoView.setmPath(bean.getFileName());
								customVideoView.setmTitle("abc");
								customVideoView.setVideoID(bean.getVideoId());
								try {
									ViewGroup viewGroup =  (ViewGroup) customVideoView.getView().getParent();
									if(viewGroup != null){
										viewGroup.removeView(customVideoView.getView());
										customVideoView.setViewGroupParent(viewGroup);
										ActivityInfoHelper.viewGroupPraent = viewGroup;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								ActivityInfoHelper.tvPlayCurrentIndex = bean.getVideoId();
								viewHandle.linear_video.addView(customVideoView.getView());
								CommonMethod.sendBroadcast2TVDownload(getActivity(), bean);
					 		}else{
					 			CommonMethod.makeNotice(getActivity(), "当前是飞行模式，请设置网络");
					 		}
						}
					}
				}
			}
		});

		// Icons and title colour follow the bean's collect, favor and look flags; 0 selects the
		// default drawable and the darker title colour.
		if(bean.getCollect() == 0){
			viewHandle.feverBtn.setImageResource(R.drawable.star_default);
		}else{
			viewHandle.feverBtn.setImageResource(R.drawable.star_checked);
		}
		
		if(bean.getFavor() == 0){
			viewHandle.img_support.setImageResource(R.drawable.support_default);
		}else{
			viewHandle.img_support.setImageResource(R.drawable.support_checked);
		}
		
		if(bean.getLook() == 0){
			viewHandle.tv_title.setTextColor(Color.parseColor("#3f3f3f"));
		}else{
			viewHandle.tv_title.setTextColor(Color.parseColor("#b4b4b4"));
		}
		
		// If this video is the one playing, the shared player is moved into the new row. Its
		// position is restored from collect_tv_process_map under the player's FileName when an
		// entry exists, so a rebuilt list keeps its player in place.
		if(ActivityInfoHelper.tvPlayCurrentIndex == bean.getVideoId() ){
			try {
				ViewGroup viewGroup =  (ViewGroup) CustomVideoView.getInstance(getActivity()).getView().getParent();
				if(viewGroup!= null){
					viewGroup.removeView(CustomVideoView.getInstance(getActivity()).getView());
					CustomVideoView.getInstance(getActivity()).setViewGroupParent(viewGroup);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewHandle.linear_video.addView(CustomVideoView.getInstance(getActivity()).getView());
			if(ActivityInfoHelper.collect_tv_process_map != null && ActivityInfoHelper.collect_tv_process_map.get(CustomVideoView.getInstance(getActivity()).FileName) != null){
				CustomVideoView.getInstance(getActivity()).setCurrentProgress(Integer.valueOf(ActivityInfoHelper.collect_tv_process_map.get(CustomVideoView.getInstance(getActivity()).FileName)));
			}
		}
		viewHandle.tv_time.setText(bean.getEffectTime());
		viewHandle.tv_title.setText(bean.getTitle());
		viewHandle.tv_desc.setText(bean.getSmallTitle());
		viewHandle.text_fnumber.setText(String.valueOf(bean.getFavorNum()));
		// Loads the image asynchronously with the options from initImageLoader; the placeholder
		// shows while loading, for an empty URL and on failure.
		imageLoader.displayImage(bean.getImgUrl(), viewHandle.img_1, options);
		// Done last, so mapView holds only fully wired rows. A second row for the same id would
		// replace the first one here, which case 9 avoids by checking mapView first.
		mapView.put(bean.getVideoId(), convertView);
		convertView.setTag(bean.getVideoId());
		return convertView;
	}
	
	// Uses the ImageLoader singleton with memory and disk caching and EXIF orientation; the same
	// placeholder covers loading, empty URL and failure.
	private void initImageLoader(){
		imageLoader= ImageLoader.getInstance();
		options = new  DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_title)
		.showImageForEmptyUri(R.drawable.default_title)
		.showImageOnFail(R.drawable.default_title)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)//保存图片格式，，低内存好消耗的一个图片格式，，默认是8888
		.build(); 
	}

	// Applies MainActivity's current background to each row. If another screen has set the
	// shared-preference flag, it reloads from page 0 and clears the flag. The cast assumes the
	// host activity is MainActivity.
	@Override
	public void onResume() {
		super.onResume();
		for(TVBean item : tvBeanList){
			View view = mapView.get(item.getVideoId());
			if(view != null){
		 		view.setBackgroundDrawable(((MainActivity)getActivity()).getOtherbg());
			}
		}
		
		if(SharePreHelper.getNeedMainTVRefresh(getActivity())){
			refreshTVList();
			SharePreHelper.setNeedMainTVRefresh(getActivity(), false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the receiver that onCreateView registered, while getActivity() is still
		// attached.
		if (myReceiver!=null) {
			getActivity().unregisterReceiver(myReceiver);
			
		}
		super.onDestroy();
	}

	/**
	 * 发送TVBean 加入下载队列广播
	 * @param value
	 */
	public void sendTVBean2DownloadQueue(TVBean value) {
		// The bean goes under the extra key DOWNLOAD_ADD_MUSIC, so whatever handles
		// DOWNLAOD_ADD_DOWNLIST_TV has to read that key.
		Intent intent = new Intent(
				ReceiverActions.DOWNLAOD_ADD_DOWNLIST_TV);
		intent.putExtra("DOWNLOAD_ADD_MUSIC", value);
		getActivity().sendBroadcast(intent);
	}
	
	// Handler.Callback entry for share results. Every message goes to ShareUtils and is reported
	// as handled.
	@Override
	public boolean handleMessage(Message msg) {
		ShareUtils.handleShareCallBack(getActivity(), msg);
		return true;
	}
	
	class ViewHandle{
		TextView tv_title;
		TextView tv_time;
		RelativeLayout openLayout;
		TextView tv_desc;//简介
		LinearLayout hideLayout;
		ImageView openSwitchBtn;
		ImageView img_1;
		RoundProgressBar childDownLoadBar;
		ImageView shareBtn;
		LinearLayout detailBtn;
		ImageView feverBtn;
		ImageView deleteBtn;
		TextView text_fnumber;//点赞数目
		ImageView img_support;
		ImageView img_play_bef;//播放按钮
		ViewGroup linear_video;
		ViewGroup linear_video2;
		CustomVideoView customVideoView;
	}
	
	@Override
	public void onClick(View v) {

	}

	// Returns the live list, not a copy, so the handler's index lookups see any change made
	// through it.
	public ArrayList<TVBean> getTvBeanList() {
		return tvBeanList;
	}

	// Replaces the list without touching mapView or mainView, so the rows and the list can then
	// disagree.
	public void setTvBeanList(ArrayList<TVBean> tvBeanList) {
		this.tvBeanList = tvBeanList;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	// Returning false lets MediaPlayer go on to call the completion listener after an error.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		return false;
	}
	
	// Scroll offset built by the position broadcast and read by the runnable it posts.
	int height;
	ScrollView mScrollView;
	// Fetches page startIndex (offset startIndex * 10, page size 10) on a new thread and always
	// answers with handler message 9, so the pull spinner and the loading dialog close on success
	// and failure alike. type passes through unchanged: 0 inserts rows at the top, 1 appends them.
	public void getMoreTVInfo(final int startIndex,final int type){
		new Thread(){
			@Override
			public void run() {
				try {
					// isOK is a field shared by every request thread; it is written here and read
					// in finally.
					isOK = false;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper.getUserId(getActivity()))));
					// Example: page 2 gives offset 20.
					params.add(new BasicNameValuePair("startIndex",String.valueOf(startIndex * 10)));
					params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));

					HttpEntity entity = HttpHelper.getInfoByPost("/video",params,getActivity());
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					int resultCode = resultJsonObject.getJSONObject("result").getInt(
							"code");

					if (resultCode == 0) {
						isOK = true;
						tempList = TVBean.parseInfo(resultJsonObject
								.getString("data"));
					} else {
						isOK = false;
						// Non-zero result code: rows come from the local download database, and
						// the page index is not advanced.
						tempList  = dbDownloadTVDao.query();
					}
				} catch (Exception e) {
					e.printStackTrace();
					isOK = false;
					// Network, parse and JSON errors take the same local-database path.
					tempList  = dbDownloadTVDao.query();
				}finally{
					if (isOK) {
						Message msg = handler.obtainMessage(9);
						// isCompleted is 1 only for a successful response holding 10 or more
						// items. Any shorter list counts as the last page.
						SuccessBean successBean = new SuccessBean((tempList.size() < 10) ? 0 : 1, 
								startIndex, type, tempList);
						msg.obj = successBean;
						handler.sendMessage(msg);
					}else{
						// Failure reports isCompleted 0, so case 9 keeps the current page index.
						Message msg = handler.obtainMessage(9);
						SuccessBean successBean = new SuccessBean(0, 
								startIndex, type, tempList);
						msg.obj = successBean;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
	}
	
	boolean isOK = false;
	int mScrollHeight = 0;
	// Main-thread dispatcher for every asynchronous result in this class. The codes are the ones
	// passed here to CommonMethod and DialogFartory, or sent by the request thread, the timer and
	// the receiver.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 9:
				// A page can arrive after the fragment is detached; in that case nothing is
				// touched.
				if(getActivity() == null) break;
				if(progressDialog != null)progressDialog.cancel();
				SuccessBean successBean = (SuccessBean) msg.obj;
				// Example: pull-up loads page 0 with 10 items, so currentTVPageIndex becomes 1 and
				// the next pull-down asks for offset 10. A page of fewer than 10 items leaves the
				// index where it was.
				if(successBean.isCompleted == 1){
					HttpCommonInfo.currentTVPageIndex = successBean.currentIndex + 1;
				}
				// Ends the pull animation, whichever direction started it.
				if (mPullRefreshScrollView != null)mPullRefreshScrollView.onRefreshComplete();

				ArrayList<TVBean> arrayList = successBean.list;
				// A refresh clears rows, list and map before the new page is added, so the
				// duplicate check below starts from empty.
				if(isRefresh){
					isRefresh = false;
					mapView.clear();
					tvBeanList.clear();
					mainView.removeAllViews();
				}
				for (TVBean tvBean : arrayList) {
					// Beans whose video id already has a row are skipped, so overlapping pages
					// never add a row twice.
					if(!mapView.keySet().contains(tvBean.getVideoId())){
						tvBeanList.add(tvBean);
						View v = getView(tvBean);
						if(successBean.currentType == 0){
							TVFragment2.this.mainView.addView(v, 0);
						}else if(successBean.currentType == 1){
							TVFragment2.this.mainView.addView(v);
						}
					}
				}
				// After an append the scroll view goes to the bottom; posting the runnable runs it
				// after this message has finished adding rows.
				if(successBean.currentType == 1){
					handler.post(runnable);
				}
				break;
			case 31:
				adapter.setCurrentVideoViewPosition(msg.arg1);
				adapter.notifyDataSetChanged();
				break;
			// Index-based version of the row's delete or download button, with an index into
			// tvBeanList in arg1. Unlike the row handler, it stops at the first matching
			// downloaded entry and writes no black list record.
			case 32: {
				final int posts = msg.arg1;
				final String fileName = CommonMethod.getFileName(tvBeanList.get(msg.arg1).getFileName());
				if(CommonMethod.compareMainPlayFile(fileName,
						CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,tvBeanList.get(msg.arg1).getSize()) == -1L){
					JSONArray jObject = null;
					try {
						jObject = new JSONArray("['确定','取消']");
					} catch (Exception e) {
						try {
							jObject = new JSONArray("['确定','取消']");
						}catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					
					try {
						CommonViewDialog  mYdialog = new CommonViewDialog(getActivity());
						TextView textView = new TextView(getActivity());
						textView.setTextColor(Color.BLACK);
						textView.setText("确定删除？");
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
						mYdialog.setMainView(textView);
						String[] a = new String[jObject.length()];
						for (int i = 0; i < jObject.length(); i++) {
							a[i] = jObject.getString(i);
						}
						mYdialog.setBtns(new DialogListener() {
							
							@Override
							public void okButtonClick(Dialog dialog) {
								dialog.dismiss();
								for (int i=0;i<ActivityInfoHelper.allDownLoadedTV.size();i++) {
									TVBean bean = ActivityInfoHelper.allDownLoadedTV.get(i);
									if(bean.getVideoId() == tvBeanList.get(posts).getVideoId()){//找到已经存在list集合里的数据
										CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
										if(CommonMethod.getFileName(customVideoView.getmPath()).equals(CommonMethod.getFileName(bean.getFileName()))){//判断是不是正在播放
											try {
												ActivityInfoHelper.main_tv_process_map = new HashMap<String, String>();
												ActivityInfoHelper.collect_tv_process_map = new HashMap<String, String>();
												
												CustomVideoView.getInstance(getActivity()).stop();
												CustomVideoView.getInstance(getActivity()).setCurrentProgress(0);
												CustomVideoView.getInstance(getActivity()).setmPath("");
												CustomVideoView.getInstance(getActivity()).setmTitle("");
												ActivityInfoHelper.tvPlayCurrentIndex = -1;
												ActivityInfoHelper.collect_tv_process = 0;
												ActivityInfoHelper.allDownLoadedTV.remove(i);
												ViewGroup viewGroup = (ViewGroup) CustomVideoView.getInstance(getActivity()).getView().getParent();
												if(viewGroup != null){
													viewGroup.removeView(CustomVideoView.getInstance(getActivity()).getView());
												}
												CommonMethod.deleteFile(CommonMethod.getSDPath()+DownLoadInfo.TEMP_TV_LIST+"/"+fileName, tvBeanList.get(posts),getActivity());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else{
											ActivityInfoHelper.allDownLoadedTV.remove(i);
											CommonMethod.deleteFile(CommonMethod.getSDPath()+DownLoadInfo.TEMP_TV_LIST+"/"+fileName, tvBeanList.get(posts),getActivity());
										}
										break;
									}
								}
								adapter.notifyDataSetChanged();
							}

							@Override
							public void cancelButtonClick(Dialog dialog) {
								dialog.dismiss();
							}
							
							@Override
							public void otherButtonClick(Dialog dialog) {
								dialog.dismiss();
							}
						}, a);
						mYdialog.setCancelable(true);
						mYdialog.setCanceledOnTouchOutside(false);
						mYdialog.cancleCallBack = new RequestCallback() {
							
							@Override
							public void done(int code, Object res) {
								
							}
						};
						mYdialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(CommonMethod.getNetworkState(getActivity()) == 1){
					sendTVBean2DownloadQueue(tvBeanList.get(msg.arg1));
				}else{
					int size = tvBeanList.get(msg.arg1).getSize();
					need2Download = msg.arg1;
					String showSize = String.valueOf((size/1024/1024));
					DialogFartory.showDialogDouble(getActivity(), "友情提示",
							getActivity().getString(R.string.download_notice,showSize), handler, 19);
				}
				break;
			}
			case 11:
				
				if(tvBeanList == null || tvBeanList.size() == 0)return;

				// arg1 is the total length and arg2 the amount received. Only the first bean whose
				// file name matches is updated.
				int maxLength = msg.arg1;
				int progressLength = msg.arg2;
				String downLoadName = (String)msg.obj;
				
				for (int i=0;i<tvBeanList.size();i++) {
					if(CommonMethod.getFileName(tvBeanList.get(i).getFileName()).equals(downLoadName)){
						View view_ = mapView.get(tvBeanList.get(i).getVideoId());
						// Assumes any bean in tvBeanList has a row in mapView; case 9 fills both
						// together.
						ImageView imageView = (ImageView) view_.findViewById(R.id.child_delete_btn);
						RoundProgressBar roundProgressBar = (RoundProgressBar) view_.findViewById(R.id.child_roundProgressBar);
						imageView.setVisibility(View.GONE);
						roundProgressBar.setVisibility(View.VISIBLE);
						//设置进度最大值
						roundProgressBar.setMax(100);
						//显示当前进度
						roundProgressBar
								.setProgress((int) (((float) progressLength/(float) maxLength)*100));
						// Example: 512 of 2048 gives 25. At 100 the ring is hidden and the delete
						// icon shown. With a total of 0, the float division gives NaN, which casts
						// to 0 percent, or infinity, which casts to Integer.MAX_VALUE and so
						// counts as finished.
						if(roundProgressBar.getProgress() >= 100){
							roundProgressBar.setVisibility(View.GONE);
							imageView.setImageResource(R.drawable.child_delete_normal);
							imageView.setVisibility(View.VISIBLE);
						}
						break;
					}
				}
				break;
			case 12:
				// Share by index into tvBeanList, with the same checks as the row's share button.
				int posts = msg.arg1;
				if (CommonMethod.getNetworkState(getActivity()) == 0) {
					CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");
				} else {
					shareView = new ShareView(getActivity(),
							new ShareItemCLick(tvBeanList.get(posts).getTitle(),tvBeanList.get(posts).getVideoId()+""));
					shareView.showAtLocation((View) getView().findViewById(R.id.lis_main_layout),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;
			// Collect succeeded, with the video id in arg1. The star, the in-memory bean and the
			// local database copy are all updated, so the next click reads the new state.
			case 15:
				if(progressDialog != null)progressDialog.cancel();
				((ImageView)mapView.get(msg.arg1).findViewById(R.id.child_fever_btn)).setImageResource(R.drawable.star_checked);
				for(int i=0;i<tvBeanList.size();i++){
					if(msg.arg1 == tvBeanList.get(i).getVideoId()){
						tvBeanList.get(i).setCollect(1);
						break;
					}
				}
				dbDownloadTVDao.updateLocalCollect(msg.arg1, 1);
				CommonMethod.makeNotice(getActivity(), "收藏成功");
				break;
			// Failure for collect or uncollect; the text comes in msg.obj.
			case 16:
				if(progressDialog != null)progressDialog.cancel();
				CommonMethod.makeNotice(getActivity(), (String)msg.obj);
				break;
			case 17:
				if(progressDialog != null)progressDialog.cancel();
				((ImageView)mapView.get(msg.arg1).findViewById(R.id.child_fever_btn)).setImageResource(R.drawable.star_default);
				for(int i= 0; i < tvBeanList.size(); i++){
					if(msg.arg1 == tvBeanList.get(i).getVideoId()){
						tvBeanList.get(i).setCollect(0);
						break;
					}
				}
				dbDownloadTVDao.updateLocalCollect(msg.arg1, 0);
				CommonMethod.makeNotice(getActivity(), "取消收藏成功");
				break;
				
			// Like succeeded. If the row is missing, the icon, the count and the notice are all
			// skipped. The count shown is the bean's old count plus one, for example 7 becomes 8.
			case 29:
				if(progressDialog != null)progressDialog.cancel();
				int favor_videoId = msg.arg1;
				View f_view = mapView.get(favor_videoId);
				if(f_view != null){
					((ImageView)f_view.findViewById(R.id.img_support)).setImageResource(R.drawable.support_checked);
					for(int i=0;i<tvBeanList.size();i++){
						if(favor_videoId == tvBeanList.get(i).getVideoId()){
							tvBeanList.get(i).setFavor(1);
							
							int favorNum = tvBeanList.get(i).getFavorNum();
							
							tvBeanList.get(i).setFavorNum(favorNum+1);
							((TextView)f_view.findViewById(R.id.text_fnumber)).setText(String.valueOf(favorNum+1));
							break;
						}
					}
					CommonMethod.makeNotice(getActivity(), "点赞成功");
				}
				
				break;
			case 30:
				if(progressDialog != null)progressDialog.cancel();
				CommonMethod.makeNotice(getActivity(), (String)msg.obj);
				break;
			// Confirmation from the size dialog. It queues the bean at need2Download, so that
			// index must still point at the same bean in tvBeanList.
			case 19:
				sendTVBean2DownloadQueue(tvBeanList.get(need2Download));
				CommonMethod.makeNotice(getActivity(), "已加入下载列表");
				break;
			// Re-enables the button disabled by disableBriefly. The Timer runs on its own thread, so
			// the view is changed here on the main thread.
			case 34:
				// Re-enables the view that disableBriefly passed in msg.obj.
				View view_enabled = (View) msg.obj;
				view_enabled.setEnabled(true);
				break;
				
			}
		}
	};

	// Scrolls to the end of the list. It is shared by the append path and by the position
	// broadcast when no date matches.
	private Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
	    	mScrollView.fullScroll(View.FOCUS_DOWN);
	    }
	};
	
	// Page result passed from the request thread to case 9. isCompleted 1 lets case 9 move the
	// page index past currentIndex, and list is never null on either path.
	class SuccessBean{
		public int isCompleted;
		public int currentIndex;//第几页
		public int currentType;//0 上 1 下
		public ArrayList<TVBean> list;
		public SuccessBean(int isCompleted, int currentIndex, int currentType,
				ArrayList<TVBean> list) {
			super();
			this.isCompleted = isCompleted;
			this.currentIndex = currentIndex;
			this.currentType = currentType;
			this.list = list;
		}
	}

	/**
	 * 注册广播接受者用来接收下载器更新消息
	 */
	private void myRegisterReceiver() {
		// Each action added here needs a branch in MyReceiver.onReceive to have any effect.
		// Registration happens on the activity, so broadcasts arrive only between onCreateView and
		// onDestroy.
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
		filter.addAction(ReceiverActions.SEND_TV_INFO_LOADING);
		filter.addAction(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
		filter.addAction(ReceiverActions.CANCEL_COLLECT_TV_Y);
		filter.addAction(ReceiverActions.TV_PLAY_END);
		filter.addAction(ReceiverActions.PAUSE_TV_WHEN_AUDIO_PLAY2);
		filter.addAction(ReceiverActions.DOWNLOAD_PROGRESS_ACTION);
		filter.addAction("android.tvfragment.tv.remove");
		filter.addAction("android.tvfragment.tv.support");
		filter.addAction("android.music.tv.update.tv.position");
		filter.addAction("android.tv.update.status.looked");
		getActivity().registerReceiver(myReceiver, filter);
	}


	/**
	 * 内部广播接收器
	 */
	class MyReceiver extends BroadcastReceiver {
		/**
		 * Runs on the main thread, because the receiver is registered without a handler, so it may
		 * change row views directly. The action is compared against each branch in turn.
		 */
		@SuppressWarnings("deprecation")
		public void onReceive(Context context, Intent intent) {
			// isStart true shows an empty progress ring in place of the button. false hides the
			// ring and sets the icon from whether the file is now present.
			if (intent.getAction().equals(ReceiverActions.SEND_TV_INFO_LOADING)) {
				TVBean bean = intent.getParcelableExtra("BORD_DOWNLOAD_LOADING");
				View v = mapView.get(bean.getVideoId());
				if (v != null) {
					ImageView imageView = (ImageView) v
							.findViewById(R.id.child_delete_btn);
					RoundProgressBar roundProgressBar = (RoundProgressBar) v
							.findViewById(R.id.child_roundProgressBar);
					roundProgressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					if (intent.getBooleanExtra("isStart", false)) {
						roundProgressBar.setVisibility(View.VISIBLE);
						// 设置进度
						roundProgressBar.setProgress(0);
						imageView.setVisibility(View.GONE);
					} else {//下载成功
						String fileName = CommonMethod.getFileName(bean.getFileName());
						if(CommonMethod.compareMainPlayFile(fileName,
								CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,bean.getSize()) == -1L){
							imageView.setImageResource(R.drawable.child_delete_normal);
						}else{
							imageView.setImageResource(R.drawable.sta_undownload);
						}
					}
				}
			}else if(intent.getAction().equals(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY)){
				if(CustomVideoView.getInstance(getActivity()).isPlaying()){
					CustomVideoView.getInstance(getActivity()).playPause();
				}
				
			}else if(intent.getAction().equals(ReceiverActions.CANCEL_COLLECT_TV_Y)){
				// Another screen removed the favourite. The star, the local database and the
				// in-memory bean are reset for the row with this id; without a row, nothing
				// changes, not even the database.
				int vid = intent.getIntExtra("videoId", -1);
				View calView = mapView.get(vid);
				if(calView != null){
					((ImageView)calView.findViewById(R.id.child_fever_btn)).setImageResource(R.drawable.star_default);
					dbDownloadTVDao.updateLocalCollect(vid, 0);
					for(int i= 0; i < tvBeanList.size(); i++){
						if(vid == (tvBeanList.get(i).getVideoId())){
							tvBeanList.get(i).setCollect(0);
							break;
						}
					}
				}
				
			}else if(intent.getAction().equals(ReceiverActions.TV_PLAY_END)){
				// Clears the playing id so rebuilt rows no longer pull the player in, then leaves
				// full screen and detaches the player. A null parent throws inside the try and is
				// only logged.
				ActivityInfoHelper.tvPlayCurrentIndex = -1;
				CustomVideoView.getInstance(getActivity()).dealFullScree();
				try {
					ViewGroup viewGroup =  (ViewGroup) CustomVideoView.getInstance(getActivity()).getView().getParent();
					viewGroup.removeView(CustomVideoView.getInstance(getActivity()).getView());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(intent.getAction().equals(ReceiverActions.PAUSE_TV_WHEN_AUDIO_PLAY2)){
				if(CustomVideoView.getInstance(getActivity()).isPlaying()){
					// Sets isTVPlay before handing control to dealTVWhenPlay, and only while the
					// player is playing.
					ActivityInfoHelper.isTVPlay = true;
					CustomVideoView.getInstance(getActivity()).dealTVWhenPlay();
				}
			}else if(intent.getAction().equals("android.tvfragment.tv.remove")){
				// The -1 default means an intent without videoId matches no row unless some video
				// has id -1.
				View view = mapView.get(intent.getIntExtra("videoId", -1));
				if(view != null){
					ImageView imageView = (ImageView) view.findViewById(R.id.child_delete_btn);
					imageView.setImageResource(R.drawable.sta_undownload);
				}
			}else if(intent.getAction().equals("android.tvfragment.tv.support")){
				
				int favor_videoId = intent.getIntExtra("videoId", -1);
				View f_view = mapView.get(favor_videoId);
				if(f_view != null){
					((ImageView)f_view.findViewById(R.id.img_support)).setImageResource(R.drawable.support_checked);
					for(int i=0;i<tvBeanList.size();i++){
						if(favor_videoId == tvBeanList.get(i).getVideoId()){
							tvBeanList.get(i).setFavor(1);
							
							int favorNum = tvBeanList.get(i).getFavorNum();
							
							tvBeanList.get(i).setFavorNum(favorNum+1);
							((TextView)f_view.findViewById(R.id.text_fnumber)).setText(String.valueOf(favorNum+1));
							break;
						}
					}
				}
			}else if(intent.getAction().equals("android.music.tv.update.tv.position")){
				if(tvBeanList != null){
					int m = -1;
					height = 0;
					// Finds the first bean whose effect time shares its first 10 characters with
					// the extra. It then adds up the heights of the rows above that bean's row in
					// mainView and scrolls to the total. Both strings need at least 10 characters,
					// or subSequence throws. Example: rows of 300 and 320 pixels above the match
					// give 620.
					String effect = intent.getStringExtra("effect");
					if(!TextUtils.isEmpty(effect)){
						for(int i=0;i<tvBeanList.size();i++){
							if(tvBeanList.get(i).getEffectTime().subSequence(0, 10).equals(effect.subSequence(0, 10))){
								m = i;
								int count = mainView.getChildCount();
								for(int j=0;j<count;j++){
									View view = mainView.getChildAt(j);
									if(Integer.parseInt(view.getTag()+"") == tvBeanList.get(i).getVideoId()){
										break;
									}else{
										height += mainView.getChildAt(j).getHeight();
									}
								}
								break;
							}
						}
						// With no date match it scrolls to the bottom. Either scroll is posted, so
						// it runs after this receiver returns.
						if(m == -1){
							handler.post(runnable);
						}else{
							handler.post(new Runnable() {
							    @Override
							    public void run() {
							    	Log.d("height",height+"");
							    	mScrollView.scrollTo(0, height);
							    }
							});
						}
					}
				}
				
			}else if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
				// Unplugging headphones pauses the video. Playing music is paused too, and the
				// stop-channel broadcast is sent, unless the preference says to keep music
				// playing, in which case that branch does nothing.
				if(CustomVideoView.getInstance(getActivity()).isPlaying()){
					CustomVideoView.getInstance(getActivity()).playPause();
				}
				if(MusicPlayService.mPlayer != null && MusicPlayService.mPlayer.isPlaying()){//音乐播放 停止
					if(SharePreHelper.getIsPauseMusicWhenEJOut(getActivity())){//播放中 当耳机拔出时是否继续播放操作
						
					}else{
						CommonMethod.sendContorlBroadcast(ReceiverActions.MUSIC_PAUSE_ACTION, getActivity());
						CommonMethod.sendActionBroad(getActivity(),"SEND_CHANNEL_STOP_CACL");
					}
				}
			}else if(intent.getAction().equals(ReceiverActions.DOWNLOAD_PROGRESS_ACTION)){
				// 获取Intent中的current/total数据
				int maxLength = intent.getIntExtra("BORD_DOWNLOAD_MAXLENGTH",0);
				int progressLength = intent.getIntExtra("BORD_DOWNLOAD_PROGRESS",0);
				String fileName = intent.getStringExtra("BORD_DOWNLOAD_FILENAME");
				// Progress is passed to handler case 11, so the ring update lives in one place.
				// Missing extras give 0, and a missing file name matches no bean.
				Message msg = handler.obtainMessage(11);
				msg.arg1 = maxLength;
				msg.arg2 = progressLength;
				msg.obj = fileName;
				handler.sendMessage(msg);
				
			}else if(intent.getAction().equals("android.tv.update.status.looked")){
				// Greys the title and marks the bean as looked, which is the colour getView picks
				// for look 1.
				int changeVideoId = intent.getIntExtra("videoId", -1);
				View f_view = mapView.get(changeVideoId);
				if(f_view != null){
					((TextView)f_view.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#b4b4b4"));
					for(int i=0;i<tvBeanList.size();i++){
						if(changeVideoId == tvBeanList.get(i).getVideoId()){
							tvBeanList.get(i).setLook(1);
							break;
						}
					}
				}
			}
		}
	}
	
	// Disables v and re-enables it after 3000 ms. TimerTask runs on the Timer's own thread, so it
	// posts message 34 instead of touching the view. Each call creates a new Timer.
	private void disableBriefly(final View v){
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 100 with RESULT_OK. The returned position (10 if absent) and
		// the play flag go to the shared player, and isBackFromBigScree is set. data must be
		// non-null in this branch.
		if(resultCode == Activity.RESULT_OK
				&& requestCode == 100){
			Log.d("onResume", "onActivityResult");
			ActivityInfoHelper.isBackFromBigScree = true;
			int currentProgress = data.getIntExtra("currentProgress", 10);
			CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
			customVideoView.setCurrentProgress(currentProgress);
			customVideoView.setPlay(data.getBooleanExtra("isPlay", false));
		}
	}
	
	// Shows the player's second view full screen in a focusable popup over mainView. That view is
	// first detached from its current parent, because a view can have only one. The BitmapDrawable
	// background is what lets outside touches and back dismiss a PopupWindow on older platform
	// versions.
	@SuppressLint("NewApi")
	public void showPopWindonTV(){
		View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.activity_popupwindow_tv, null, false);
		LinearLayout layout = (LinearLayout) popupWindow_view.findViewById(R.id.linear_main);
		final CustomVideoView customVideoView = CustomVideoView.getInstance(getActivity());
		try {
			ViewGroup viewGroup =  (ViewGroup) customVideoView.getView2().getParent();
			if(viewGroup != null){
				viewGroup.removeView(customVideoView.getView2());
				customVideoView.setViewGroupParent(viewGroup);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.addView(customVideoView.getView2());
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(mainView, 0 , 0, 0);
	}
	
	// Share-sheet click handler that carries the title and the video id as text. The clicked
	// view's id picks the target, each call passes this fragment as the Handler.Callback for
	// results, and the ShareView held in the field is dismissed. An unknown id does nothing and
	// leaves the sheet open.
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
			case R.id.llWeixin: {// 微信聊天
				ShareUtils.shareWeiXinFriend(getActivity(), TVFragment2.this,title, id, "modelVideoShare", ShareCommInfo.WEIXIN_CHAT, false, "", "", "", true);
				shareView.dismiss();
				break;
			}
			case R.id.weixin_friend: {
				ShareUtils.shareWeiXinFriend(getActivity(), TVFragment2.this,title, id, "modelVideoShare", ShareCommInfo.WEIXIN_FRIEND, false, "", "", "", true);
				shareView.dismiss();
				break;
			}
			case R.id.qq_zone: {
				ShareUtils.doShareQQ(getActivity(), TVFragment2.this, title ,
						id , "modelVideoShare", false, "", "", "", true);
				shareView.dismiss();
				break;
			}
			case R.id.llSinaWeibo: {
				ShareUtils.doSinaWeiboShare(getActivity(), TVFragment2.this,
						 title,id, "modelVideoShare", false, "", "", "", true);
				shareView.dismiss();
				break;
			}
			}
		}
	}
	
	// Reloads from page 0; the flag makes case 9 replace all rows instead of adding to them.
	public void refreshTVList(){
		isRefresh = true;
		getMoreTVInfo(0, 1);
	}

}
