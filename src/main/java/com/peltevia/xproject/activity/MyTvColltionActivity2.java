/*
 * Shows the user's collected videos in a pull-to-refresh list. onCreate registers a broadcast
 * receiver, and initDate starts a worker thread that posts to the collect-video endpoint. If the
 * result code is nonzero or anything throws, the thread falls back to local rows whose collect
 * flag is 1. The thread always ends by sending message 1000, which builds the adapter and scroll
 * listeners on the main thread. The handler is also passed to the adapter and to CommonMethod and
 * DialogFartory calls, which answer with the what codes named in those calls. Playback progress
 * moves between screens through the CustomVideoView singleton and static ActivityInfoHelper
 * fields: onPause saves it and onResume restores it.
 */
package com.peltevia.xproject.activity;

import android.app.Activity;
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
import android.util.Log;
import android.view.Gravity;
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
import com.peltevia.xproject.service.MusicPlayService;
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

public class MyTvColltionActivity2 extends Activity implements View.OnClickListener,Handler.Callback,MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener{

	// 当前播放视频位置
	public static int currentPosition = 0;
	public static boolean isplay = false;
	private PullToRefreshListView listview;
	private PullToRefreshScrollView myScrollView;
	private ArrayList<TVBean> tvBeanList;
	private TVListAdapter adapter;
	private ViewGroup viewGroupParent;
	private MyProgressDialog progressDialog;
	private DBDownloadTVDao dbDownloadTVDao;
	private MyReceiver myReceiver;
	private View lvProductFooter;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private ShareView shareView;
	private ArrayList<TVBean> tempList;
	/**
	 * Row index remembered when the download confirmation dialog is shown. Case 19, the code
	 * handed to DialogFartory.showDialogDouble, reads it back to queue that row.
	 */
	private int need2Download=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_fragment);
		// Registered before the views exist and unregistered in onDestroy.
		myRegisterReceiver();
		listview = (PullToRefreshListView) findViewById(R.id.tv__listview);
		myScrollView= (PullToRefreshScrollView) findViewById(R.id.lis_scollview);
		initDate();
	}

	/**
	 * The loading dialog and the DAO must exist before getAllTVColltion runs: it shows the dialog
	 * at once, and its fallback path queries the DAO. The footer is only inflated here; case 1000
	 * attaches it to the list.
	 */
	public void initDate() {
		progressDialog=MyProgressDialog.createLoadingDialog(MyTvColltionActivity2.this);
		lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
		dbDownloadTVDao = new DBDownloadTVDao(MyTvColltionActivity2.this);
		getAllTVColltion();
	}

	@Override
	public void onClick(View v) {}

	/**
	 * If the shared video view has a parent, that parent is remembered. If the view is detached,
	 * for example because case 32 removed it, it is put back into the last remembered parent.
	 */
	protected void onResume() {
		CustomVideoView customVideoView = CustomVideoView.getInstance(MyTvColltionActivity2.this);
        if(customVideoView.getView().getParent()!=null){
        	
        	viewGroupParent=(ViewGroup) customVideoView.getView().getParent();
        	Log.d("viewGroupParent", "ddd------"+viewGroupParent.toString());
        }else{
        	if(viewGroupParent!=null){
        		Log.d("visible", "ssss");
        		Log.d("viewGroupParent", viewGroupParent.toString());
        		viewGroupParent.addView(customVideoView.getView());
        	}
        }
        
        // While the music player is playing, a pause broadcast keeps the video from resuming over
        // the music.
        if(MusicPlayService.mPlayer!=null){
        	if(MusicPlayService.mPlayer.isPlaying()){
		        Intent intentPause = new Intent(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
				sendBroadcast(intentPause);
	        }else{
	        	if(ActivityInfoHelper.collect_tv_process>0){
	        		customVideoView.setCurrentProgress(ActivityInfoHelper.collect_tv_process);
	        	}
	        }
        }else{
        	if(ActivityInfoHelper.collect_tv_process>0){
        		customVideoView.setCurrentProgress(ActivityInfoHelper.collect_tv_process);
        	}
        }
		
		// When a video was playing, it resumes from collect_tv_process. Otherwise the progress is
		// looked up by file name in collect_tv_process_map, where onPause stored it as a decimal
		// string.
		if (ActivityInfoHelper.isTVPlay) {
			CustomVideoView.getInstance(MyTvColltionActivity2.this).setCurrentProgress(ActivityInfoHelper.collect_tv_process);
			CustomVideoView.getInstance(MyTvColltionActivity2.this).play();
		} else {
			// 把进度取出来
			if(ActivityInfoHelper.collect_tv_process_map!=null&&ActivityInfoHelper.collect_tv_process_map.get(customVideoView.FileName)!=null){
				customVideoView.setCurrentProgress(Integer.valueOf(ActivityInfoHelper.collect_tv_process_map.get(customVideoView.FileName)));
			}else{
				// With no saved entry for this file, progress falls back to 1.
				customVideoView.setCurrentProgress(1);
			}
			CustomVideoView.getInstance(MyTvColltionActivity2.this).dealTVWhenPlay();
		}
		super.onResume();
	}

	public void onPause() {
		// 如果第一次没有播放，则不存放进度
		CustomVideoView.getInstance(MyTvColltionActivity2.this).dealTVWhenPlay();
		// An index of 0 leaves the saved map and currentPosition untouched.
		if(CustomVideoView.getInstance(MyTvColltionActivity2.this).getCurrentIndex() != 0 ){
			currentPosition = CustomVideoView.getInstance(MyTvColltionActivity2.this).getCurrentIndex();
			// Stored as a string, for example 4200 becomes "4200", and parsed back with
			// Integer.valueOf both in onResume and just below.
			ActivityInfoHelper.collect_tv_process_map.put(CustomVideoView.getInstance(MyTvColltionActivity2.this).FileName, "" + currentPosition);
			// 把进度取出来
			if(ActivityInfoHelper.collect_tv_process_map!=null&&ActivityInfoHelper.collect_tv_process_map.get(CustomVideoView.getInstance(MyTvColltionActivity2.this).FileName)!=null){
				// Reads back the value stored two lines above, so the progress becomes
				// currentPosition.
				CustomVideoView.getInstance(MyTvColltionActivity2.this).setCurrentProgress(Integer.valueOf(ActivityInfoHelper.collect_tv_process_map.get(CustomVideoView.getInstance(MyTvColltionActivity2.this).FileName)));
			}else{
				CustomVideoView.getInstance(MyTvColltionActivity2.this).setCurrentProgress(1);
			}
		}
		super.onPause();
	}

	public void onDestroy() {
		if (myReceiver != null)
			unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/**
	 * Receivers must read the key "DOWNLOAD_ADD_MUSIC". TVBean travels as a Parcelable, as
	 * MyReceiver reads it with getParcelableExtra.
	 */
	public void sendTVBean2DownloadQueue(TVBean value) {
		Intent intent = new Intent(ReceiverActions.DOWNLAOD_ADD_DOWNLIST_TV);
		intent.putExtra("DOWNLOAD_ADD_MUSIC", (TVBean) (value));
		sendBroadcast(intent);
	}

	/**
	 * Handler.Callback entry that hands share results to ShareUtils. Returning true marks the
	 * message as handled.
	 */
	public boolean handleMessage(Message msg) {
		ShareUtils.handleShareCallBack(MyTvColltionActivity2.this, msg);
		return true;
	}
	public ArrayList<TVBean> getTvBeanList() {
		return tvBeanList;
	}

	public void setTvBeanList(ArrayList<TVBean> tvBeanList) {
		this.tvBeanList = tvBeanList;
	}

	public void onCompletion(MediaPlayer mp) {
	
	}

	/**
	 * Under the MediaPlayer contract, returning false means the completion listener is called
	 * after an error.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	
	/**
	 * Must be called on the main thread because it shows the dialog, while the network work runs
	 * on a new thread. The request always sends startIndex 0 and pageSize 0.
	 */
	public void getAllTVColltion() {
		progressDialog.show();
		new Thread(){
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(MyTvColltionActivity2.this))));
					params.add(new BasicNameValuePair("startIndex", String.valueOf(0)));
					params.add(new BasicNameValuePair("pageSize", String.valueOf(0)));
					HttpEntity entity = HttpHelper.getInfoByPost("/my-collect-video", params,MyTvColltionActivity2.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					// Code 0 in the result object selects the server's data array. Any other code
					// uses the offline list.
					int resultCode = (Integer) resultJsonObject.getJSONObject("result").getInt("code");
					if (resultCode == 0) {
						
						tvBeanList = TVBean.parseInfo(resultJsonObject.getString("data"));
					}else{
						tvBeanList = dealCollectTV(dbDownloadTVDao.query());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A network failure, a JSON parse error or a missing key also lands here and
					// uses the local collected rows.
					tvBeanList = dealCollectTV(dbDownloadTVDao.query());
				}finally{
					// Sent from finally, so the dialog is cancelled and the list is built even
					// after a failure. tvBeanList is written on the worker thread and read only
					// after this message reaches the main thread.
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();
	}
	/*
	 * 下拉刷新更多数据
	 */
	public void getMoreTVInfo(final int startIndex) {
		// Sends the same request as the first load. startIndex is not part of the request; it only
		// travels in arg2, where case 9 uses it to choose between replacing and appending.
		new Thread(){
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(MyTvColltionActivity2.this))));
					params.add(new BasicNameValuePair("startIndex", String.valueOf(0)));
					params.add(new BasicNameValuePair("pageSize", String.valueOf(0)));
					HttpEntity entity = HttpHelper.getInfoByPost("/my-collect-video", params,MyTvColltionActivity2.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					int resultCode = (Integer) resultJsonObject.getJSONObject("result").getInt("code");
					if (resultCode == 0) {
						
						tvBeanList = TVBean.parseInfo(resultJsonObject.getString("data"));
					}else{
						tvBeanList = dealCollectTV(dbDownloadTVDao.query());
					}

				} catch (Exception e) {
					e.printStackTrace();
					tvBeanList = dealCollectTV(dbDownloadTVDao.query());
				}finally{
					// Pull-to-refresh calls this with 0, so case 9 receives arg2 0 and replaces
					// the whole list.
					Message msg=handler.obtainMessage(9);
					msg.arg1 = 0;
					msg.arg2 = startIndex;
					msg.obj = tvBeanList;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	/**
	 * Returns a new list holding the rows whose collect flag is 1, without changing the input. For
	 * flags 1, 0, 1 it returns the first and third rows; an empty input gives an empty list.
	 */
	public ArrayList<TVBean> dealCollectTV(ArrayList<TVBean> list){
		ArrayList<TVBean> tempList=new ArrayList<TVBean>();
		for(TVBean item:list){
			if(item.getCollect()==1){
				tempList.add(item);
			}
		}
		return tempList;
	}
	
	
	
	 /**
	  * Created during the activity's construction on the main thread, so every case runs on the UI
	  * thread.
	  */
	 private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 31:
				// arg1 is the row the adapter should treat as holding the video view.
				adapter.setCurrentVideoViewPosition(msg.arg1);
				adapter.notifyDataSetChanged();
				break;
			case 32:// 删除TV
				
				final int posts=msg.arg1;
				final String fileName=CommonMethod.getFileName(tvBeanList.get(msg.arg1).getFileName());
				// When compareMainPlayFile returns -1 for this name, folder and size, the row is
				// offered for deletion. Any other value takes the download path below.
				if (CommonMethod.compareMainPlayFile(fileName,
						CommonMethod.getSDPath()+ DownLoadInfo.TEMP_TV_LIST,
						tvBeanList.get(msg.arg1).getSize()) == -1) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MyTvColltionActivity2.this);
					
					builder.setTitle("友情提示");
					builder.setMessage("确定删除？");
					
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Searches the global downloaded list for the same videoId. Only the
							// first match is handled, and removing at i is safe because the loop
							// breaks right after.
							for(int i = 0; i < ActivityInfoHelper.allDownLoadedTV.size(); i++){
								TVBean mm = ActivityInfoHelper.allDownLoadedTV.get(i);
								if(mm.getVideoId() == tvBeanList.get(posts).getVideoId()){
									CustomVideoView tempCustomVideoView=CustomVideoView.getInstance(MyTvColltionActivity2.this);
									// If the deleted file is the one loaded in the shared player,
									// all playback state is reset and the view is detached before
									// the file is deleted. onResume can later reattach the view to
									// its remembered parent.
									if(CommonMethod.getFileName(tempCustomVideoView.getmPath()).equals(CommonMethod.getFileName(mm.getFileName()))){
										try{
											ActivityInfoHelper.main_tv_process_map=new HashMap<>();
											ActivityInfoHelper.collect_tv_process_map=new HashMap<String, String>();
											CustomVideoView.getInstance(MyTvColltionActivity2.this).stop();
											CustomVideoView.getInstance(MyTvColltionActivity2.this).setCurrentProgress(0);
											CustomVideoView.getInstance(MyTvColltionActivity2.this).
											setmPath("");
											CustomVideoView.getInstance(MyTvColltionActivity2.this).setmTitle("");
											ActivityInfoHelper.tvPlayCurrentIndex=-1;
											ActivityInfoHelper.collect_tv_process=0;
											ActivityInfoHelper.allDownLoadedTV.remove(i);
											ViewGroup viewGroupParent=(ViewGroup)CustomVideoView.getInstance(MyTvColltionActivity2.this).getView().getParent();
											if(viewGroupParent!=null){
												viewGroupParent.removeView(CustomVideoView.getInstance(MyTvColltionActivity2.this).getView());
												
											}
											
											CommonMethod.deleteFile(CommonMethod.getSDPath()
													+ DownLoadInfo.TEMP_TV_LIST
													+ "/" + fileName, tvBeanList.get(posts),MyTvColltionActivity2.this);
										}catch(Exception e){
											e.printStackTrace();
										}
									}else{
										// Some other file is loaded, so only the list entry and
										// the file are removed.
										ActivityInfoHelper.allDownLoadedTV.remove(i);
										CommonMethod.deleteFile(CommonMethod.getSDPath()
												+ DownLoadInfo.TEMP_TV_LIST
												+ "/" + fileName, tvBeanList.get(posts),MyTvColltionActivity2.this);
									}
									
									break;
								}
							}
							
							// The visible collection list itself is not changed by a deletion;
							// this only redraws the rows.
							adapter.notifyDataSetChanged();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					builder.show();
					
					
				}else{
					// State 1 queues the download at once. Any other state asks for confirmation
					// first and shows the size.
					if(CommonMethod.getNetworkState(MyTvColltionActivity2.this)==1){//网络
						sendTVBean2DownloadQueue(tvBeanList.get(msg.arg1));
					}else{
						int sizeBytes=tvBeanList.get(msg.arg1).getSize();
						need2Download=msg.arg1;
						// Integer division by 1024 twice: 52,428,800 bytes shows "50", and
						// anything under 1 MiB shows "0".
						String mbLeft=String.valueOf(sizeBytes/1024/1024);
						DialogFartory.showDialogDouble(MyTvColltionActivity2.this, "友情提示", getString(R.string.download_notice, mbLeft), handler,19);
					}
					
				}
				// 点击下载
				
				break;
				
			case 29:
				if (progressDialog != null)
					progressDialog.cancel();
				
				int FavorPosition=msg.arg1;
				// Bounds check against the current list, which may have changed while the like
				// request was in flight.
				if(tvBeanList!=null&&tvBeanList.size()-1>=FavorPosition&&adapter != null){
					tvBeanList.get(FavorPosition).setFavor(1);
					int favorNum=tvBeanList.get(FavorPosition).getFavorNum();
					// Updated locally without reloading, for example a count of 7 becomes 8.
					tvBeanList.get(FavorPosition).setFavorNum(favorNum+1);
					adapter.notifyDataSetChanged();
				}
				break;
			case 28:
				int positionFavor=msg.arg1;
				progressDialog.show();
				// Success is answered with 29 and failure with 30, both handled in this switch.
				CommonMethod.supportTV(MyTvColltionActivity2.this,tvBeanList.get(positionFavor).getVideoId(),positionFavor,29,30,handler,null);
				break;
			case 19:
				sendTVBean2DownloadQueue(tvBeanList.get(need2Download));
				CommonMethod.makeNotice(MyTvColltionActivity2.this,"已加入下载列表");
				break;	

				// 加入收藏成功
			case 15:
				
				if (progressDialog != null)
					progressDialog.cancel();
				
				int collectSuccessPosition=msg.arg1;
				if(tvBeanList!=null&&tvBeanList.size()-1>=collectSuccessPosition&&adapter != null){
					// Only the local flag changes; the list is not refetched.
					tvBeanList.get(collectSuccessPosition).setCollect(1);
					adapter.settvBeanList(tvBeanList);
					adapter.notifyDataSetChanged();
					CommonMethod.makeNotice(MyTvColltionActivity2.this,"收藏成功");
				}
				
				break;
			// 加入收藏失败	
			case 16:
				if (progressDialog != null)
					progressDialog.cancel();
				// For the failure codes, obj carries the message text to show.
				CommonMethod.makeNotice(MyTvColltionActivity2.this,(String)msg.obj);
				break;
			// 点赞失败	
			case 30:
				if (progressDialog != null)
					progressDialog.cancel();
				CommonMethod.makeNotice(MyTvColltionActivity2.this,(String)msg.obj);
				break;		
			// 移除成功	
			case 17:
				if (progressDialog != null)
					progressDialog.cancel();
				
				int cancleCollectSuccessPosition=msg.arg1;
				if(tvBeanList!=null&&tvBeanList.size()-1>=cancleCollectSuccessPosition&&adapter != null){
					
					// The local DB flag is cleared as well, so the offline fallback in
					// dealCollectTV no longer returns this video.
					TVBean removeMusic=tvBeanList.remove(cancleCollectSuccessPosition);
					dbDownloadTVDao.updateLocalCollect(removeMusic.getVideoId(), 0);
					
					if(tvBeanList.size()==0){
						tvBeanList=new ArrayList<TVBean>();
					}
					//发送到别的地方
					Intent intent=new Intent(ReceiverActions.CANCEL_COLLECT_TV_Y);
					intent.putExtra("videoId", removeMusic.getVideoId());
					sendBroadcast(intent);
					// This activity's own receiver also gets this action, but its branch does
					// nothing.
					Intent intentPause = new Intent(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
					sendBroadcast(intentPause);
					// 移除成功
					CommonMethod.makeNotice(MyTvColltionActivity2.this,"取消收藏成功");
					adapter.settvBeanList(tvBeanList);
					adapter.notifyDataSetChanged();
				}
				break;		
			case 1000:
				if (progressDialog != null)
					progressDialog.cancel();
				// Builds a fresh adapter from whatever list the load thread produced, either the
				// server list or the local fallback.
				adapter = new TVListAdapter(MyTvColltionActivity2.this,tvBeanList, handler,-1,"c");
				listview.setAdapter(adapter);
				// The tag is the load state: 0 lets reaching the footer trigger loading, and 1
				// blocks it.
				listview.setTag(0);
				listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						getMoreTVInfo(0);
					}
				});
				listview.addFooterView(lvProductFooter);
				listview.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						listview.onScrollStateChanged(view, scrollState);

						boolean scollEnd = false;
						try {
							// A scroll counts as reaching the end when the footer is the last
							// visible item and does not already say there is no more data. Any
							// exception leaves scollEnd false.
							if (view.getPositionForView(lvProductFooter) == view.getLastVisiblePosition() && !lvProductFooterMore.getText().toString().equals("没有更多数据了")){
								scollEnd = true;
							}
								
						} catch (Exception ex) {
						}
						
						int lvDataState = Integer.parseInt(listview.getTag().toString());
						if (scollEnd && lvDataState == 0) {
							// Set to 1 before the footer changes, so repeated scroll events do not
							// trigger loading twice.
							listview.setTag(1);
							lvProductFooterMore.setText("加载中");
							lvProductFooterProgress.setVisibility(View.VISIBLE);
							int itemsLastIndex = listview.getCount() - 2;
							
						} 
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						listview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
						try{
							// Compares the first visible row's videoId with tvPlayCurrentIndex.
							// When the first visible position has changed and the music player is
							// playing, playPause is called. An empty list or a null player ends up
							// in the catch.
							if(tvBeanList.get(firstVisibleItem).getVideoId()==ActivityInfoHelper.tvPlayCurrentIndex&&ActivityInfoHelper.tvScollFirstIndexPosition2!=firstVisibleItem&&MusicPlayService.mPlayer.isPlaying()){
								CustomVideoView.getInstance(MyTvColltionActivity2.this).playPause();
							}
							// Remembered so the check above reacts only to a change of the first
							// visible row.
							ActivityInfoHelper.tvScollFirstIndexPosition2=firstVisibleItem;
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
				});
				break;
			case 9:
				if (progressDialog != null)
					progressDialog.cancel();
				// The next page index is startIndex plus one; a refresh from 0 sets it to 1.
				HttpCommonInfo.currentTVPageIndex = msg.arg2 + 1;
				String bottom = "";
				// arg1 0 sets the tag to 1, which keeps the footer trigger from loading again.
				if (msg.arg1 == 0) {
					listview.setTag(1);
				}
				// 初始化
				if (msg.arg2 == 0) {
					// arg2 0 replaces the list, and any other value appends to it.
					tvBeanList = (ArrayList<TVBean>) msg.obj;
				} else {
					// 添加
					tvBeanList.addAll((ArrayList<TVBean>) msg.obj);
				}

				if (listview != null)
					listview.onRefreshComplete();

				// Before case 1000 has built the adapter, only the list field changes; the footer
				// text is cleared to an empty string.
				if (adapter != null) {
					lvProductFooterProgress.setVisibility(View.GONE);
					lvProductFooterMore.setText(bottom);
					adapter.settvBeanList(tvBeanList);
					adapter.notifyDataSetChanged();
				}
				break;
				
			case 14:
				int positionFever=msg.arg1;
				// 进行收藏/取消收藏 操作 
				if(tvBeanList.get(positionFever).getCollect()==0){
					// 收藏该歌曲 
					progressDialog.show();
					CommonMethod.collectTV(MyTvColltionActivity2.this,tvBeanList.get(positionFever).getVideoId(),positionFever,15,16,handler,null);
				}else{
					// 取消收藏歌曲 
					progressDialog.show();
					CommonMethod.cancleCollectTV(MyTvColltionActivity2.this,tvBeanList.get(positionFever).getVideoId(),positionFever,17,16,handler,null);
				}

				break;
			
				 
			// 启动分享框	 
			case 12:
				int position=msg.arg1;
				//判断网络
				int netState=CommonMethod.getNetworkState(MyTvColltionActivity2.this);
				
				// State 0 stops here: return leaves handleMessage without building the popup.
				if(netState==0){
					CommonMethod.makeNotice(MyTvColltionActivity2.this, "先检查网络连接稍后重试");
					return;
				}
				
				// 创建分享框
		        shareView=new ShareView(MyTvColltionActivity2.this,new ShareItemCLick(tvBeanList.get(position).getTitle(), String.valueOf(tvBeanList.get(position).getVideoId())));
		        // Anchored to the bottom of the main layout.
		        shareView.showAtLocation((View) findViewById(R.id.lis_main_layout),Gravity.BOTTOM, 0,0); 
				break;	
			}
		};
	};

	private void myRegisterReceiver() {
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.SEND_TV_INFO_LOADING);
		filter.addAction(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Loading broadcasts are ignored until case 1000 has created the adapter. After that, they
	 * mark the row whose videoId is being downloaded.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ReceiverActions.SEND_TV_INFO_LOADING) && adapter != null) {
				TVBean bitem = (TVBean) intent.getParcelableExtra("BORD_DOWNLOAD_LOADING");
				adapter.setCurrentVedioId(bitem.getVideoId());
				adapter.notifyDataSetChanged();
			}else if(intent.getAction().equals(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY)){
				
			}
		}
	}
	//启动分享框的点击事件
	private class ShareItemCLick implements View.OnClickListener {
		private String title;
		private String id;
	
		/**
		 * Captures the row's title and id when the popup is created, so later changes to the list
		 * do not affect this share.
		 */
		public ShareItemCLick(String title,String id){
			this.title=title;
			this.id=id;
		}
		/**
		 * Each known target shares with the "modelVideoShare" type and then dismisses the popup.
		 * Clicks on any other view leave the popup open.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.llWeixin:
					ShareUtils.shareWeiXinFriend(MyTvColltionActivity2.this, MyTvColltionActivity2.this, this.title, id, "modelVideoShare", ShareCommInfo.WEIXIN_CHAT, false, "", "", "",true);
					shareView.dismiss();
					break;
				case R.id.weixin_friend:
					ShareUtils.shareWeiXinFriend(MyTvColltionActivity2.this, MyTvColltionActivity2.this, this.title, id, "modelVideoShare", ShareCommInfo.WEIXIN_FRIEND, false, "", "", "",true);
					shareView.dismiss();
					break;
				case R.id.qq_zone:
					ShareUtils.doShareQQ(MyTvColltionActivity2.this, MyTvColltionActivity2.this, this.title, id, "modelVideoShare", false, "", "", "",true);
					shareView.dismiss();
					break;
				case R.id.llSinaWeibo:
					ShareUtils.doSinaWeiboShare(MyTvColltionActivity2.this, MyTvColltionActivity2.this,  this.title, id, "modelVideoShare", false, "", "", "",true);
	   				shareView.dismiss();
					break;
				default:
					break;
			}
		}
	}
}
