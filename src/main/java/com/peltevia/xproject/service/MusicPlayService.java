/*
 * Plays audio from two in-memory lists on one shared MediaPlayer: a main list indexed by
 * list1Index and a channel list indexed by list2Index, with the isList1Play and isList2Play flags
 * choosing which one is active. Commands arrive as broadcasts handled by MyReceiver, and also from
 * headset keys, phone call state and screen-off events; each one ends in play, next, preview or a
 * pause or seek that changes the indices and flags. play() picks the entry on a worker thread,
 * uses either the temp-directory copy or the entry's file name as the data source, and prepares
 * synchronously. onPrepared then starts playback, restores any saved position, and starts
 * seekBarRun, which broadcasts progress every second. Once the elapsed seconds reach half the
 * duration, sendLisState marks the entry as listened in the database and the lists, and posts it
 * to the server with AMap location coordinates.
 */
package com.peltevia.xproject.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.auto.learning.R;
import com.peltevia.xproject.activity.SrceenLockActivity;
import com.peltevia.xproject.application.MyApplication;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.common.ScreenListener;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.net.DownLoadHelper;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.auto.learning.receiver.HeadSetHelper;
import com.auto.learning.receiver.HeadSetHelper.OnHeadSetListener;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class MusicPlayService extends Service implements AMapLocationListener, OnErrorListener {
	private boolean isList1Play; //是否上架悦单
	private boolean isList2Play; //是否播放vip专辑
	private int list1Index = 0 ; //上架悦单的index
	private int list2Index = 0; //vip专辑的index
	/**
	 * -1 means no clicked entry is pending. play() force-plays the channel entry at this index
	 * even if it was already listened, and resets the field to -1 once any channel entry starts.
	 */
	private int intentList2Index = -1; //点击跳转到新专辑播放
	private int isChannelOpen = 0; //vip专辑是否打开（1：打开 0：关闭）
	private DownLoadMusicBean nowPLayBean; //记录现在播放的对象
	private boolean isPlay; //是否正在播放
	/**
	 * Static and also handed to MyApplication.mediaPlayer, so other code may drive the same player
	 * instance that this service resets and releases.
	 */
	public static MediaPlayer mPlayer; //播放器
	private MyReceiver myRecevier; //注册监听广播
	private PhoneStatRec phoneStateRec; //来电监听机制
	private ArrayList<DownLoadMusicBean> channelMusicList; //vip专辑列表
	private ArrayList<DownLoadMusicBean> mainMusicList; //上架悦单列表
	/**
	 * Duration in milliseconds, set at the end of each onPrepared. It caps the reported progress,
	 * and mMax/2000 is the listen threshold in seconds.
	 */
	private int mMax; //进度条的最大值
	/**
	 * Stays "" until the first entry is prepared; jumpOverAutherware shows the last-song message
	 * only when this is non-empty.
	 */
	private String nowPlayId = ""; //现在在播放的音频的id
	private String startLng; //音频播放开始使用的经纬度
	private String startLat;
	private String endLng; //音频播放结束使用的经纬度
	private String endLat;
	private String nowCity = ""; //现在定位的城市
	private LocationManagerProxy mLocationManagerProxy; //定位的管理器
	/**
	 * Epoch seconds taken when play() starts. sendLisState sets it to 0 after reporting, so a
	 * track is reported at most once until the next play() sets it again.
	 */
	private int startListenTime; //音频播放开始时间
	private int endListenTime; //音频播放结束时间
	private DBDownloadDao downloadDao; //数据库管理器
	/**
	 * Static. play() and sendLisState read it and then set it to null, so each fix is used for at
	 * most one start or end coordinate pair; with no fix, the coordinates are "0".
	 */
	public static AMapLocation recordLocation; //定位得到的地址
	/**
	 * Set only when a call pauses playback, so the idle call state resumes only playback that a
	 * call interrupted.
	 */
	private boolean isringpause = false;
	/**
	 * Set by MAIN_LIST_STOP_ACTION after it pauses. MUSIC_PLAY_ACTION (through pauseByFever)
	 * toggles playback only while this is true, and pause() clears it.
	 */
	private boolean isKill = false; //识别当前状态是否可以打开播放
	/**
	 * When the playing entry finishes downloading, change2Local, change2LocalSeek and
	 * currentPlayState hold the position and play state so that the post in onPrepared can restore
	 * them after re-preparing.
	 */
	private boolean change2Local = false;
	private int change2LocalSeek = 0;
	private boolean currentPlayState = true;
	private boolean isAutoPlay = false; //准备完成后自动暂停
	/**
	 * Holds the entry that was playing when it switched to the local file; after re-preparing it
	 * is written back into the active list slot and then cleared.
	 */
	private DownLoadMusicBean changeBean2LoadMusicBean = null;
	/**
	 * Cleared at the start of each play() worker and restored in its finally. While false,
	 * MyReceiver and the headset previous/next keys drop commands instead of queueing them.
	 */
	private boolean canReceiver; //是否可以响应其他广播
	private boolean isServiceRestart = false;
	private boolean isFromCollect = false; //区分是否从收藏列表点击的播放
	/**
	 * Set to the clicked entry when playback starts from the collect list. play() uses it to allow
	 * one streaming start when the network state is 2, then clears it.
	 */
	private DownLoadMusicBean collectBean = null;
	private boolean isReco = false;
	private final IBinder binder = new MyBinder();
	private ScreenListener screenListener;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 服务oncreate方法
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Starts AMap location updates first, so recordLocation can already hold a fix when the
		// first play() reads the start coordinates.
		init();
		isList1Play = false; //上架悦单是否在播放
		isList2Play = false; //vip专辑是否在播放
		canReceiver = true;
		downloadDao = new DBDownloadDao(this);
		myRecevier = new MyReceiver(); //注册广播
		phoneStateRec = new PhoneStatRec(); //监听来电状态
		IntentFilter mIntentFilter = new IntentFilter();  
	    mIntentFilter.addAction("android.intent.action.PHONE_STATE");  
	    // The phone-state receiver is registered here, once per service instance; MyReceiver is
	    // registered in onStartCommand. onDestroy unregisters both.
	    registerReceiver(phoneStateRec,mIntentFilter); 
		
		mPlayer = new MediaPlayer();
		MyApplication.mediaPlayer = mPlayer; //与应用共用播放器对象
		// onError returns false, and a MediaPlayer error that is not handled goes on to
		// OnCompletionListener, so a failing track also advances through the completion path
		// below.
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnCompletionListener(new OnCompletionListener() { //音频播放完毕，接下一首
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Must run before nowPLayBean is cleared, because sendLisState marks that bean as
				// listened and reports nowPlayId.
				sendLisState(); //发送听完的接口
				//清除中断保存记录
				nowPLayBean = null;
				isPlay = false;
				SharePreHelper.clearSpContinueSong(MusicPlayService.this);
				// After 1100 ms the progress and fast-forward chains are stopped and a not-playing
				// state is broadcast before next() picks the following entry.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						handler.removeCallbacks(seekBarRun);
						handler.removeCallbacks(fastRun);
						sendStateBroad();
						next();
					}
				}, 1100);
			}
		});
		
		mPlayer.setOnPreparedListener(new OnPreparedListener() { //准备完毕开始播放
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPlayer.start();
				handler.removeCallbacks(seekBarRun);
				// Removing before posting keeps a single seekBarRun chain running; two chains
				// would double the progress broadcasts.
				handler.post(seekBarRun);
				// A one-shot check 5 seconds in. It reports early only when half the track fits in
				// that time; otherwise the report comes from next, preview or completion.
				handler.postDelayed(listenStateRunnable, 5000); //开始计时收听接口
				// Stores the index in whichever list is active; the main list wins when both flags
				// are set.
				if(isList1Play) {
					SharePreHelper.setCurrentPlayPosition(MusicPlayService.this, list1Index);
				} else {
					SharePreHelper.setCurrentPlayPosition(MusicPlayService.this, list2Index);
				}
				// Restart restores the position that seekBarRun saved. Otherwise the continue-play
				// preference seeks to the saved time and then resets it to 0, so it applies once.
				if(isServiceRestart) {
					mPlayer.seekTo(SharePreHelper.getMediaPlayPosition(MusicPlayService.this));
					isServiceRestart = false;
				} else {
					if(SharePreHelper.getIsContinuePlay(MusicPlayService.this)) {
						mPlayer.seekTo(SharePreHelper.getPalyBeanTime(MusicPlayService.this));
						SharePreHelper.setPalyBeanTime(MusicPlayService.this, 0);
					}
				}
				if(nowPLayBean != null) {
					Intent intent = new Intent("android.music.tv.update.tv.position");
					intent.putExtra("effect", nowPLayBean.getEffectTime());
					sendBroadcast(intent);
				}
				ActivityInfoHelper.havePlayList2Play = true;
				// Posted so that it runs after this callback returns. It restores the captured
				// position and pause state when the same entry was re-prepared from its downloaded
				// local file.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(change2Local) {
							mPlayer.seekTo(change2LocalSeek);
							if(!currentPlayState) {
								pausePlayMusic();
							}
							change2Local = false;
							change2LocalSeek = 0;
							if(changeBean2LoadMusicBean != null) {
								if(isList1Play) {
									mainMusicList.set(list1Index, changeBean2LoadMusicBean);
								}
								if(isList2Play) {
									channelMusicList.set(list2Index, changeBean2LoadMusicBean);
								}
								changeBean2LoadMusicBean = null;
							}
						}
					}
				});
				// Starts and then immediately pauses, leaving the entry prepared and positioned
				// but silent; set when onStartCommand runs with the auto-play preference off.
				if(isAutoPlay) {
					isAutoPlay = false;
					pausePlayMusic();
				}
				mMax = mPlayer.getDuration();
			}
		});
	}
	
	/**
	 * 服务onstartCommand
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start command. The screen listener is created once, but begin() is called
		// again each time with a new callback.
		optimizationFlag = 0;
		if(screenListener == null) {
			screenListener = new ScreenListener(this);
		}
		screenListener.begin(new ScreenListener.ScreenStateListener()
		{
			@Override
			public void onUserPresent()
			{
			}

			@Override
			public void onScreenOn()
			{
			}

			@Override
			public void onScreenOff()
			{
				// Screen-off opens the lock screen activity with the current entry only while
				// something is actually playing.
				if(isPlay && nowPLayBean != null) {
					Intent intent = new Intent(MusicPlayService.this, SrceenLockActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("LOCK_PLAYING_MUSIC_INFO", nowPLayBean);
					startActivity(intent);
				}
			}
		});
		isPlay = false; //没开始播放
		isList1Play = false; //悦单也没要开始播放
		isList2Play = false; //vip也没要开始播放
		// Receiver and headset registration happen here, not in onCreate, so they are in place
		// only after the service has been started.
		myRegisterReceiver(); //注册广播
		initBlueTooth(); //注册耳机按键监听
		if(mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		if(intent != null) {
			// With auto-play on, playback starts only if the intent carried a non-empty list. With
			// it off, the list is still loaded and played, but onPrepared pauses it because
			// isAutoPlay is set.
			if(SharePreHelper.getIsAutoPlay(this)) {
				if(getPlayMusicList(intent)) {
					isList1Play = true;
					play(true);
				}
			} else {
				getPlayMusicList(intent);
				isAutoPlay = true;
				isList1Play = true;
				play(true);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/*
	 * 在子线程中准备并播放当前列表（上架悦单或vip专辑）的音频
	 * @param isNext 当前音频不能播放时向后还是向前查找
	 */
	private void play(final boolean isNext) {
		// Each call starts a new thread because prepare() blocks. Skipping an unplayable entry
		// calls play() or preview() again, so one request can chain several short-lived threads.
		new Thread(){

			private FileInputStream inputStream;

			@Override
			public void run() { //耗时操作，开启线程
				canReceiver = false;
				// Integer seconds; sendLisState subtracts this from its own end time to get the
				// listened seconds.
				startListenTime = (int) (System.currentTimeMillis()/1000); //获取开始听的时间戳（秒）
				if(recordLocation == null) { //获取经纬度，如果位置为空设置为0
					startLng = "0";
					startLat = "0";
				} else {
					startLng = String.valueOf(recordLocation.getLongitude());
					startLat = String.valueOf(recordLocation.getLatitude());
					recordLocation = null;
				}

				try {
					// The channel list is checked first, so it takes priority when both flags are
					// set.
					if(isList2Play) { //播放vip专辑
						if(list2Index < channelMusicList.size()) { //播放列表小于列表长度
							boolean checkChannelAutherware = checkChannelAutherware();

							boolean isNeedJumpPaySong = CommonMethod.isNeedJumpPaySong(MusicPlayService.this, channelMusicList.get(list2Index));
							
							//判断要不要播放这首vip专辑音频
							if(ActivityInfoHelper.downLoadMusicBean != null || 
									(checkChannelAutherware && isNeedJumpPaySong
											&& channelMusicList.get(list2Index).getIsSplit() == 0 && ((list2Index == intentList2Index) || (channelMusicList.get(list2Index).getListen() == 0))
													|| !SharePreHelper.getJumpHasListen(MusicPlayService.this))&& needJumpPlaOnline(channelMusicList.get(list2Index)) && channelMusicList.get(list2Index).getIsSplit() == 0) {
								ActivityInfoHelper.downLoadMusicBean = null;
								CommonMethod.sendActionBroad(MusicPlayService.this, ReceiverActions.FEVER_LIST_STOP_ACTION);
								intentList2Index = -1;
								// reset() returns the player to the idle state; setDataSource is
								// only allowed from that state, even while another track is
								// playing.
								mPlayer.reset();
								// A result of -1 plays the copy in the temp play directory through
								// its file descriptor. Any other result passes getFileName()
								// straight to the player and requests a download of the entry.
								if(DownLoadHelper.isNeedDownFile(MusicPlayService.this,CommonMethod.getSDPath() + 
										DownLoadInfo.TEMP_PLAY_LIST, 
										channelMusicList.get(list2Index).getFileName(), 
										channelMusicList.get(list2Index).getSize()) == -1){
									File file = new File(CommonMethod.getSDPath()
											         +DownLoadInfo.TEMP_PLAY_LIST
											         +"/"+CommonMethod.getFileName(channelMusicList.get(list2Index).getFileName()));
									inputStream = new FileInputStream(file);
									mPlayer.setDataSource(inputStream.getFD());
								}else{
									mPlayer.setDataSource(channelMusicList.get(list2Index).getFileName());
									CommonMethod.sendDownloadMusic(MusicPlayService.this, channelMusicList.get(list2Index));
								}
								nowPlayId = channelMusicList.get(list2Index).getAuthorwareId();
								nowPLayBean = null;
								nowPLayBean = channelMusicList.get(list2Index); //设置现在播放的专辑信息
								SharePreHelper.saveContinueSong(MusicPlayService.this, nowPLayBean);
								// Synchronous prepare on this worker thread. onPrepared then
								// starts playback, so isPlay and the state broadcast below come
								// after the player is ready.
								mPlayer.prepare(); //准备开始播放
								isPlay = true;
								sendStateBroad();
								sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL")); //发送停止播放vip定时器广播
							} else {
								// Skipping moves in the requested direction. Forward increments
								// and re-runs play() until an entry plays or the index reaches the
								// list size; backward goes through preview(), which decrements.
								if(isNext) { //如果是点击下一首
									list2Index++; //跳到下一首（vip悦单）
									play(true); //直接调用，开始循环寻找
								} else {
									preview(); //如果是点击上一首
								}
							}
						} else {
							if(!isList1Play) { //如果上架悦单没有在播放，说明两个都播放完了
								if(isFromCollect && isList1Play) {
									sendInfoBroad(String.format(getString(R.string.already_last_song), "藏书"));
								} else {
									sendInfoBroad(String.format(getString(R.string.already_last_song), "开卷"));
								}
							}
							// When nothing has played yet, the index is clamped to the last entry
							// and channel mode is switched off, so later commands do not keep
							// scanning past the end.
							if(nowPLayBean == null) {
								list2Index = channelMusicList.size() -1;
								isList2Play = false;
							}
						}
					} else if(isList1Play){ //对上架悦单进行操作
						if(mainMusicList != null) {
							Log.d("list1Index", list1Index+"");
							if(list1Index < mainMusicList.size()) {
								//判断这首能不能播放（功能同vip专辑）
								if(mainMusicList.get(list1Index).getListen() == 0 || isFromCollect) {
									CommonMethod.sendActionBroad(MusicPlayService.this, ReceiverActions.FEVER_LIST_STOP_ACTION);
									mPlayer.reset();
									if(DownLoadHelper.isNeedDownFile(MusicPlayService.this,CommonMethod.getSDPath() +
											DownLoadInfo.TEMP_PLAY_LIST, 
											mainMusicList.get(list1Index).getFileName(), 
											mainMusicList.get(list1Index).getSize()) == -1){
										
										File file = new File(CommonMethod.getSDPath()
												+DownLoadInfo.TEMP_PLAY_LIST
												+"/"+CommonMethod.getFileName(mainMusicList.get(list1Index).getFileName()));
										inputStream = new FileInputStream(file);
										mPlayer.setDataSource(inputStream.getFD());
										changeNowPlayInfo(); //设置现在播放的专辑信息
									}else{
										// When no local copy exists, streaming happens once for a
										// pending collect click on network state 2, or on network
										// state 1; otherwise the entry is skipped.
										if(collectBean != null && CommonMethod.getNetworkState(MusicPlayService.this) == 2) {
											collectBean = null;
											mPlayer.setDataSource(mainMusicList.get(list1Index).getFileName());
											CommonMethod.sendDownloadMusic(MusicPlayService.this, mainMusicList.get(list1Index));
											changeNowPlayInfo(); //设置现在播放的专辑信息
										} else {
											if(CommonMethod.getNetworkState(MusicPlayService.this) == 1) {
												mPlayer.setDataSource(mainMusicList.get(list1Index).getFileName());
												CommonMethod.sendDownloadMusic(MusicPlayService.this, mainMusicList.get(list1Index));
												changeNowPlayInfo(); //设置现在播放的专辑信息
											} else {
												jumpOverAutherware(isNext);
											}
										}
									}
								}else{
									jumpOverAutherware(isNext); //跳过这首
								}
							} else { //index超出播放列表
								//如果跳到下一首超出播放列表
								if(list1Index + 1 >= mainMusicList.size()) {
									if(isFromCollect && isList1Play) {
										sendInfoBroad(String.format(getString(R.string.already_last_song), "藏书"));
									} else {
										sendInfoBroad(String.format(getString(R.string.already_last_song), "开卷"));
									}
								}
								//寻找播放列表中有没有记录的那首
								for(int i = 0; i < mainMusicList.size(); i++) {
									if(nowPLayBean != null && nowPLayBean.getAuthorwareId().equals(mainMusicList.get(i).getAuthorwareId())) {
										list1Index = i;
									} else if(nowPLayBean == null){
										list1Index = mainMusicList.size() -1;
										isList1Play = false;
									}
								}
							}
						}else{
							isList1Play = false; //上架不播放
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}finally{
					canReceiver = true;
				}
			}
		}.start();
	}
	
	/**
	 * 判断能不能跳过
	 * @param bean
	 * @return
	 */
	private boolean needJumpPlaOnline(DownLoadMusicBean bean) {
		// Starts true. A non -1 temp-file comparison makes it true only on network state 1. A
		// pending download bean with the same authorware ID forces true and clears that global
		// bean.
		boolean flag = true;
		//比较临时播放目录中的这首文件
		if(CommonMethod.compareMainPlayFile(CommonMethod.getFileName(bean.getFileName()), 
				CommonMethod.getSDPath()+DownLoadInfo.TEMP_PLAY_LIST, bean.getSize())!=-1){
			if(CommonMethod.getNetworkState(MusicPlayService.this) == 1) {
				flag = true;
			} else {
				flag = false;
			}
		}
		if(ActivityInfoHelper.downLoadMusicBean != null) {
			if(ActivityInfoHelper.downLoadMusicBean.getAuthorwareId().equals(bean.getAuthorwareId())) {
				ActivityInfoHelper.downLoadMusicBean = null;
				flag = true;
			}
		}
		return flag;
	}
	
	/*
	 * 设置现在播放的专辑信息
	 */
	private void changeNowPlayInfo() throws IllegalStateException, IOException {
		// Shared tail of the main-list branch in play(); setDataSource must already have been
		// called. IO and state errors from prepare() propagate to play()'s catch.
		nowPlayId = mainMusicList.get(list1Index).getAuthorwareId();
		nowPLayBean = null;
		nowPLayBean = mainMusicList.get(list1Index); //设置现在播放的专辑信息
		SharePreHelper.saveContinueSong(MusicPlayService.this, nowPLayBean);
		mPlayer.prepare(); //准备开始播放
		isPlay = true;
		sendStateBroad();
		sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL")); //发送停止播放vip定时器广播
	}
	
	/*
	 * 跳过这首
	 */
	private void jumpOverAutherware(boolean isNext) {
		//如果播放到了最后一首
		if(list1Index + 1 >= mainMusicList.size()) {
			// At the end of the list the message appears only if something has played; the index
			// is then moved back to the current entry so a later next or preview starts from
			// there.
			if(!nowPlayId.equals("")) {
				if(isFromCollect && isList1Play) {
					sendInfoBroad(String.format(getString(R.string.already_last_song), "藏书"));
				} else {
					sendInfoBroad(String.format(getString(R.string.already_last_song), "开卷"));
				}
			}
			//寻找这次播放的位置记录
			for(int i = 0; i < mainMusicList.size(); i++) {
				if(nowPLayBean != null && nowPLayBean.getAuthorwareId().equals(mainMusicList.get(i).getAuthorwareId())) {
					list1Index = i;
				} 
			}
		} else {
			//判断是下一首还是上一首
			if(isNext) {
				// next() and preview() move the index and call play() again, so consecutive
				// unplayable entries are skipped through this indirect loop.
				next();
			} else {
				preview();
			}
		}
	}
	
	/**
	 * 暂停/开始
	 */
	private void pause() {
		// Acts as a toggle. It pauses when isPlay is set and otherwise resumes, first stopping
		// other playback by broadcast and clamping the index through setNowPlayBean.
		isKill = false;
		handler.removeCallbacks(seekBarRun);
		if(isList1Play || isList2Play || nowPLayBean != null) {
			if(isPlay) { //判断是否正在播放
				mPlayer.pause(); //如果正在播放，进行暂停操作
				isPlay = false;
				handler.post(seekBarRun); //点击暂停后，先发送给ui更新
			} else {
				CommonMethod.sendActionBroad(MusicPlayService.this, ReceiverActions.FEVER_LIST_STOP_ACTION);
				sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL")); //发送停止播放vip定时器广播
				setNowPlayBean();
				mPlayer.start(); //开始播放
				isPlay = true;
				handler.post(seekBarRun);
			}
			sendStateBroad(); //更新播放暂停到ui
		}
	}
	
	/**
	 * Clamps the active index to the last entry and picks the current bean; when both flags are
	 * set, the channel entry wins because it is assigned last. With an empty list, get(-1) throws,
	 * and the exception is only logged.
	 */
	private void setNowPlayBean() {
		try{
			if(isList1Play) {
				//防止index越界
				if(list1Index > mainMusicList.size() - 1) {
					list1Index = mainMusicList.size() - 1;
				}
				nowPLayBean = mainMusicList.get(list1Index); //设置现在播放的专辑信息
			}
			if(isList2Play) {
				if(list2Index > channelMusicList.size() - 1) {
					list2Index = channelMusicList.size() - 1;
				}
				nowPLayBean = channelMusicList.get(list2Index); //设置现在播放的专辑信息
			}}catch (Exception e){
				e.printStackTrace();
			}

	}
	
	/**
	 * 被外部暂停（isKill）后切换播放/暂停
	 */
	private void pauseByFever() {
		// The same toggle as pause(), but it runs only after an external stop has set isKill. It
		// leaves isKill set and does not re-pick the bean.
		if(isKill) {
			handler.removeCallbacks(seekBarRun);
			if(isList1Play || isList2Play || nowPLayBean != null) {
				if(isPlay) { //判断是否正在播放
					mPlayer.pause(); //如果正在播放，进行暂停操作
					isPlay = false;
					handler.post(seekBarRun); //点击暂停后，先发送给ui更新
				} else {
					CommonMethod.sendActionBroad(MusicPlayService.this, ReceiverActions.FEVER_LIST_STOP_ACTION);
					sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL")); //发送停止播放vip定时器广播
					mPlayer.start(); //开始播放
					isPlay = true;
					handler.post(seekBarRun);
				}
				sendStateBroad(); //更新播放暂停到ui
			}
		}
	}

	/**
	 * 播放下一首
	 */
	private void next() {
		// Reports listening for the outgoing entry before the index moves.
		sendLisState();//切歌前发送收听状态
		if(isList2Play) {
			list2Index ++;
			// Past the end of the channel list nothing new plays: the index goes back to the
			// current entry's position and the last-song message is broadcast.
			if(list2Index >= channelMusicList.size()) {
				for(int i = 0; i < channelMusicList.size(); i++) {
					if(nowPLayBean != null && nowPLayBean.getAuthorwareId().equals(channelMusicList.get(i).getAuthorwareId())) {
						list2Index = i;
					}
				}
				if(isFromCollect && isList1Play) {
					sendInfoBroad(String.format(getString(R.string.already_last_song), "藏书"));
				} else {
					sendInfoBroad(String.format(getString(R.string.already_last_song), "开卷"));
				}
				return;
			}
			play(true);
		} else{
			if(isList1Play) {
				// No bounds check here; play() handles an index past the end with its own message
				// and repositioning.
				list1Index ++;
				play(true);
			} else {
				//判断是从哪个地方开始播放的
				if(isFromCollect) {
					sendInfoBroad(String.format(getString(R.string.already_last_song), "藏书"));
				} else {
					sendInfoBroad(String.format(getString(R.string.already_last_song), "开卷"));
				}
			}
		}

	}
	
	/**
	 * 播放上一首
	 */
	private void preview() {
		sendLisState();//切歌前发送收听状态
		if(isList2Play) {
			if(list2Index == 0) {
				list2Index = 0;
				if(isFromCollect && isList1Play) {
					sendInfoBroad(String.format(getString(R.string.already_first_song), "藏书"));
				} else {
					sendInfoBroad(String.format(getString(R.string.already_first_song), "开卷"));
				}
				return;
			}
			list2Index --;
			play(false);
		} else if(isList1Play){
			if(list1Index == 0) {
				for(int i = 0; i < mainMusicList.size(); i++) {
					if(nowPLayBean != null && nowPLayBean.getAuthorwareId().equals(mainMusicList.get(i).getAuthorwareId())) {
						list1Index = i;
					}
				}
				if(isFromCollect && isList1Play) {
					sendInfoBroad(String.format(getString(R.string.already_first_song), "藏书"));
				} else {
					sendInfoBroad(String.format(getString(R.string.already_first_song), "开卷"));
				}
				return;
			}
			list1Index--;
			play(false);
		} else if(ActivityInfoHelper.havePlayList2Play && (channelMusicList != null || mainMusicList != null)){
			if(channelMusicList != null) {
				isList2Play = true;
			} else if(mainMusicList != null){
				isList1Play = true;
			}
			preview();
		}
	}
	
	/**
	 * 快进
	 */
	private void fast() {
		setNowPlayBean();
		if((isList1Play || isList2Play) && nowPLayBean != null) {
			//如果播放接近尾部，快进就不起作用
			if(mPlayer.getDuration() - mPlayer.getCurrentPosition() < 5000) {
				if(!isPlay) { //暂停状态下取消快进
					cancleFast();
				}
			} else {
				handler.removeCallbacks(seekBarRun);
				handler.post(seekBarRun);
				// fastRun seeks 15000 ms ahead every 100 ms until cancleFast removes it; that is
				// about 150 seconds of audio per real second.
				handler.post(fastRun);
			}
		}
	}
	
	/**
	 * 取消快进
	 */
	private void cancleFast() {
		if((isList1Play || isList2Play) && nowPLayBean != null) {
			// Sets isPlay to true even if playback was paused when fast-forward began.
			isPlay = true;
			handler.removeCallbacks(fastRun);
			handler.post(seekBarRun);
		}
	}
	
	/**
	 * 快退
	 */
	private void rewind() {
		setNowPlayBean();
		if((isList1Play || isList2Play) && nowPLayBean != null) {
			// Uses the remaining time, not the elapsed time, so rewind is also blocked in the last
			// 5 seconds and allowed near the start.
			if(mPlayer.getDuration() - mPlayer.getCurrentPosition() < 5000) {
				if(!isPlay) {
					cancleRewind();
				}
			} else {
				handler.removeCallbacks(seekBarRun);
				handler.post(seekBarRun);
				handler.post(rewindRun);
			}
		}
	}
	
	/**
	 * 取消快退
	 */
	private void cancleRewind() {
		if((isList1Play || isList2Play) && nowPLayBean != null) {
			isPlay = true;
			handler.removeCallbacks(rewindRun);
		}
	}
	
	/**
	 * 发送播放暂停状态
	 */
	private void sendStateBroad() {
		// Broadcast after every play, pause or resume so that the UI can switch its play/pause
		// control.
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.MUSIC_PLAY_STATE_ACTION);
		intent.putExtra("IS_PLAYING", isPlay);
		
		sendBroadcast(intent);
	}
	
	//String为aid
	private void sendListenedStateBroad(String aID) {
		// Carries the authorware ID that was just reported as listened.
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.MUSIC_LISTEN_STATE_ACTION);
		intent.putExtra("IS_HAS_LISTENED", aID);
		
		sendBroadcast(intent);
	}
	
	/**
	 * 发送提示信息
	 * @param value
	 */
	private void sendInfoBroad(String value) {
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.MUSIC_SHOW_INFO_ACTION);
		intent.putExtra("MUSIC_SHOW_INFO_KEY", value);
		sendBroadcast(intent);
	}
	
	/**
	 * 发送获取下两周专辑提示
	 * @param value
	 */
	private void sendBroadGetTwoWeeks(String value) {
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.MUSIC_NEXT_CHANNEL_LIST_INFO);
		intent.putExtra("MUSIC_SHOW_INFO_KEY", value);
		sendBroadcast(intent);
	}
	
	/**
	 * 暂停播放
	 */
	private void pausePlayMusic() {
		// Only pauses and does not resume, unlike pause(); nothing happens when the player is
		// already stopped.
		if(mPlayer.isPlaying()) {
			mPlayer.pause();
			isPlay = false;
			handler.post(seekBarRun); //点击暂停后，先发送给ui更新
			sendStateBroad();
		}
	}
	
	/***
	 * 得到点击专辑列表进服务的专辑列表
	 */
	private boolean getPlayMusicList(Intent intent) {
		// Returns true only for a non-empty list. Missing extras throw, the exception is
		// swallowed, and mainMusicList is left as it was. A stored recommendation index other than
		// -1 overrides list1Index.
		boolean hasList = false;
		try{
			mainMusicList = intent.getExtras().getParcelableArrayList("PLAY_LIST_RECOMMEND");
			if(ActivityInfoHelper.reCommandIndex != -1) {
				list1Index = ActivityInfoHelper.reCommandIndex;
			}
			if(mainMusicList == null || mainMusicList.size() == 0) {
				mainMusicList = new ArrayList<DownLoadMusicBean>();
			} else {
				hasList = true;
			}
		}catch (Exception e){

		}


		return hasList;
	}
	
	/*
	 * 查找收藏状态改变的音频在列表中的位置
	 */
	private int changeCollectStatus(ArrayList<DownLoadMusicBean> list, int aId, int status) {
		// Returns the first index whose id equals aId as text, or -1 when none matches; status is
		// not used here.
		int flag = -1;
		for(int i = 0; i < list.size(); i++) {
			// The ID is compared as text, so an aId of 42 matches an authorware ID of "42".
			if(list.get(i).getAuthorwareId().equals(aId+"")) {
				flag = i;
				break;
			}
		}
		return flag;
	}

	/**
	 * 注册耳机按键监听
	 */
	private void initBlueTooth() {
		// The listener is set before open() so that key events from the moment of opening reach
		// this service.
		HeadSetHelper.getInstance().setOnHeadSetListener(headSetListener);
		HeadSetHelper.getInstance().open(this);
	}
	
	OnHeadSetListener headSetListener = new OnHeadSetListener() {

		@Override
		public void playPreview() {
			// Previous, next and double-click are dropped while a play() worker runs; play/pause
			// and single click are not gated.
			if(canReceiver) {
				preview();
			}
		}

		@Override
		public void playNext() {
			if(canReceiver) {
				next();
			}
		}

		@Override
		public void musicPlayOrpause() {
			if (isPlay) {
				// pause() toggles only if a list or bean is active; isPlay is then forced to false
				// either way.
				pause();
				isPlay = false;
			} else {
				mPlayer.start();
				isPlay = true;
			}
		}

		@Override
		public void onClick() {
			pause();
		}

		@Override
		public void onDoubleClick() {
			if(canReceiver) {
				next();
			}
		}
	};
	
	
	/**
	 * 格式化音频总时长
	 * @param maxDuration
	 * @return
	 */
	private String getAudioTime(int maxDuration) {
		String sendmin;
		String sendsec;
		// Example: 125000 ms gives 125 s, which is 2 min 5 s, shown as "02:05". Minutes are not
		// split into hours, so 6000000 ms gives "100:00".
		int audioTime = maxDuration/1000;
		int min = audioTime/60;
		int sec = audioTime%60;
		
		if(min < 10) {
			sendmin = "0"+min;
		} else {
			sendmin = min + "";
		}
		
		if(sec < 10) {
			sendsec = sendmin + ":0" + sec;
		} else {
			sendsec = sendmin + ":" + sec;
		}
		
		return sendsec;
	}
	
	/**
	 * 格式化当前播放时间
	 * @param nowDuration
	 * @return
	 */
	private String getNowTime(int nowDuration) {
		String sendmin;
		String sendsec = null;
		// Same format as getAudioTime. Example: 9500 ms is truncated to 9 s and shown as "00:09".
		int nowTime = nowDuration/1000;
		int min = nowTime/60;
		int sec = nowTime%60;
		
		if(min < 10) {
			sendmin = "0"+min;
		} else {
			sendmin = min + "";
		}
		
		if(sec < 10) {
			sendsec = sendmin + ":0" + sec;
		} else {
			sendsec = sendmin + ":" + sec;
		}
		
		return sendsec;
	}
	
	/*
	 * 快进线程
	 */
	Runnable fastRun = new Runnable() {
		
		@Override
		public void run() {
			int seekInt = mPlayer.getCurrentPosition() + 15000;
			mPlayer.seekTo(seekInt);
			handler.postDelayed(fastRun, 100);
		}
	};
	
	/*
	 * 快退线程
	 */
	Runnable rewindRun = new Runnable() {
		
		@Override
		public void run() {
			// Jumps back 15000 ms every 100 ms until cancleRewind removes it.
			int seekInt = mPlayer.getCurrentPosition() - 15000;
			mPlayer.seekTo(seekInt);
			handler.postDelayed(rewindRun, 100);
		}
	};
	
	/**
	 * Created during construction on the thread that builds the service, so every runnable posted
	 * here runs on that thread's looper.
	 */
	private Handler handler = new Handler();
	/*
	 * 更新播放进度线程
	 */
	Runnable seekBarRun = new Runnable() {
		
		@Override
		public void run() {
			// The position is capped at mMax, because getCurrentPosition can briefly exceed the
			// recorded duration.
			int currenttime = mPlayer.getCurrentPosition();
			if(currenttime > mMax) {
				currenttime = mMax;
			}

			// Saved every second; this is the position that onPrepared restores when
			// isServiceRestart is set.
			SharePreHelper.setMediaPlayPosition(MusicPlayService.this, currenttime);
			Intent intent = new Intent();
			intent.setAction(ReceiverActions.MUSIC_SEEK_BAR_ACTION);
			intent.putExtra("MUSIC_MAX_DURATION", mMax);
			intent.putExtra("MUSIC_NOW_DURATION", currenttime);
			intent.putExtra("MUSIC_MAX_TIME", getAudioTime(mMax));
			intent.putExtra("MUSIC_NOW_TIME", getNowTime(currenttime));
			//如果现在的专辑是从收藏界面跳入的，则给收藏界面传入这两个参数
			if(isList1Play && isFromCollect) {
				intent.putExtra("MUSIC_NOW_ISCOLLECT_PLAY", true);
				if(isReco) {
					intent.putExtra("isRec", true);
				} else {
					intent.putExtra("isRec", false);
				}
			} else {
				intent.putExtra("MUSIC_NOW_ISCOLLECT_PLAY", false);
			}
			if(nowPLayBean != null) {
				intent.putExtra("BORD_NOW_PLAY_MUSIC", nowPLayBean);
			}
			// Also published through a static field so that other screens can read the current
			// entry without receiving the broadcast.
			ActivityInfoHelper.playNowBean = nowPLayBean;
			sendBroadcast(intent);
			// Reschedules itself every second; it stops only when removeCallbacks is called, as on
			// completion and in onDestroy.
			handler.postDelayed(seekBarRun, 1000);
		}
	};
	
	/**
	 * 广播接受机制
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("MyReceiver", intent.getAction());
			// Everything below is skipped while a play() worker is running, so those commands are
			// lost rather than deferred.
			if(canReceiver) {
				if(intent.getAction().equals(ReceiverActions.MUSIC_PLAY_ACTION)) {
					//防止快速重复点击播放键
					if(pauseFlag) {
						pauseFlag = false;
						pauseByFever();
					}
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							pauseFlag = true;
						}
					}, 1200);
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_PAUSE_ACTION)) {
					pause();
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_NEXT_ACTION)) {
					next();
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_PREVIEW_ACTION)) {
					preview();
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_FAST_ACTION)) {
					fast();
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_REWIND_ACTION)) {
					rewind();
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_FAST_CANCLE_ACTION)) {
					cancleFast();
				} else if(intent.getAction().equals(ReceiverActions.MUSIC_REWIND_CANCLE_ACTION)) {
					cancleRewind();
				} else if(intent.getAction().equals(ReceiverActions.SEND_CHANNEL_LIST_ACTION)) {
					channelMusicList = intent.getParcelableArrayListExtra("MUSIC_CHANNEL_LIST");  //得到vip专辑列表
					int recordIndex = intent.getIntExtra("MUSIC_CHANNEL_LIST_POSITION", 0); //得到vip专辑点击的index

					if(SharePreHelper.getIsPlayFromNew(MusicPlayService.this) == 1) {
						intentList2Index = recordIndex;
					} else {
						intentList2Index = recordIndex; //得到vip专辑要从哪播放了
					}
					// Starts channel mode at the clicked index; intentList2Index also lets that
					// entry bypass the listened checks in play().
					list2Index = intentList2Index;
					isList1Play = false; //判断不是播上架悦单了
					isList2Play = true; //判断是播vip专辑
					play(true); //调用方法播放
				} else if(intent.getAction().equals(ReceiverActions.IS_CHANNEL_OPEN_ACTION)) {
					isChannelOpen = intent.getIntExtra("CHANNEL_OPEN_STATE", 0); //接收是否打开vip专辑（1：打开，0：没打开）
				} else if(intent.getAction().equals(ReceiverActions.MAIN_LIST_STOP_ACTION)) {
					if(mPlayer != null && mPlayer.isPlaying()) {
						mPlayer.pause();
						isPlay = false;
						sendStateBroad();
						// Records that playback was stopped externally, so the next
						// MUSIC_PLAY_ACTION resumes it through pauseByFever.
						isKill = true;
					}
				} else if(intent.getAction().equals(ReceiverActions.CUSTOMER_SEEKBAR_ACTION)){
					if(isList1Play || isList2Play || nowPLayBean != null) {
						int progress = intent.getIntExtra(ReceiverActions.CUSTOMER_SEEKBAR, 0);
						mPlayer.seekTo(progress);
					}
				} else if(intent.getAction().equals(ReceiverActions.MY_ADDDOWNLOADMUSIC_ACTION)) {
					//收藏状态改变，这里不做处理
				} else if(intent.getAction().equals(ReceiverActions.MY_DOWNLOADMUSIC_ACTION_TO_PLAY2)) { //判断单曲下载完毕是否需要重新播放
					// Restarts the main list from its first entry with the resent list, but only
					// when no channel list has played, the app did not start on wifi, and a
					// pending check flag is set; that flag is consumed.
					if(!ActivityInfoHelper.havePlayList2Play) {
						if(!ActivityInfoHelper.isStartInWifi) {
							if(ActivityInfoHelper.isHasCheck) {
								ActivityInfoHelper.isHasCheck = false;
								isList2Play = false;
								isList1Play = true;
								list1Index = 0;
								mainMusicList = intent.getParcelableArrayListExtra("PUBLIC_SEND_PLAYLIST_AGIN");
								play(true);
							}
						}
					}
				} else if(intent.getAction().equals(ReceiverActions.TVPLAY_PAUSE_MUSIC)) {
					pausePlayMusic();
				} else if(intent.getAction().equals(ReceiverActions.SENDMUSICSTATUS_LISTEN)) {
					sendLisState();
				}else if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) { //拔出耳机
					// Forcing isPlay to true makes pause() take its pausing branch, so unplugging
					// headphones never resumes playback.
					isPlay = true;
					pause();
				}else if(intent.getAction().equals(ReceiverActions.CHANGE_TO_LOCAL_FILE_PLAY)) { //下载状态变为下载完成
					try{
						DownLoadMusicBean changeBean = intent.getParcelableExtra("BORD_DOWNLOAD_CHANGE_TO_LOCAL_FILE_PLAY");
						if(changeBean != null && nowPLayBean != null) {
							if(changeBean.getAuthorwareId().equals(nowPLayBean.getAuthorwareId())) {
								change2Local = true;
								change2LocalSeek = mPlayer.getCurrentPosition();
								currentPlayState = mPlayer != null && mPlayer.isPlaying();
								// Resetting the listen flag on the active slot stops play() from
								// skipping this already-listened entry when it is re-prepared from
								// the local file.
								if(nowPLayBean.getListen() == 1) {
									if(isList1Play) {
										mainMusicList.get(list1Index).setListen(0);
									}
									if(isList2Play) {
										channelMusicList.get(list2Index).setListen(0);
									}
								}
								changeBean2LoadMusicBean =nowPLayBean;
								// Re-prepares the same index; the post in onPrepared then seeks to
								// the captured position and re-pauses it if it was paused.
								play(true);
							}

						}
					}catch (Exception e){
						e.printStackTrace();
					}

				}else if(intent.getAction().equals("android.play.collect.dd")) { //从收藏列表开始播放
					isFromCollect = true;
					isReco = intent.getBooleanExtra("isRec", false);
					mainMusicList = intent.getParcelableArrayListExtra("MUSIC_CHANNEL_LIST");
					list1Index = intent.getIntExtra("MUSIC_CHANNEL_LIST_POSITION", 0);
					// The clicked entry is remembered so that play() may stream it once even when
					// the general network rule would skip it.
					collectBean = mainMusicList.get(list1Index);
					isList1Play = true; //播放上架悦单
					isList2Play = false; //不播放vip专辑
					play(true); //调用方法播放
				} else if(intent.getAction().equals("android.change.collect_success.dd")) { //收藏状态改变后，更新播放列表
					int aid = intent.getIntExtra("aId", 0);
					int status = intent.getIntExtra("status", 0);
					// Updates the collect flag in each active list and on the current bean, so
					// later progress broadcasts carry the new state.
					if(isList1Play && mainMusicList != null) {
						int index = changeCollectStatus(mainMusicList, aid, status);
						if(index >= 0) {
							mainMusicList.get(index).setCollect(status);
						}
					}
					if(isList2Play && channelMusicList != null) {
						int index = changeCollectStatus(channelMusicList, aid, status);
						if(index >= 0) {
							channelMusicList.get(index).setCollect(status);
						}
					}
					if(nowPLayBean != null) {
						nowPLayBean.setCollect(status);
					}
				}
			}

		}
		
	}
	boolean pauseFlag = true;
	public class PhoneStatRec extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	       // Reads the current call state from TelephonyManager rather than from the intent's
	       // extras.
	       TelephonyManager mTelManager=(TelephonyManager)context.getSystemService(Service.TELEPHONY_SERVICE);
	       switch(mTelManager.getCallState()){  
	       case TelephonyManager.CALL_STATE_IDLE: //手机的待机状态
	           // Resumes only playback that a call paused, and only while a current entry exists.
	           if(mPlayer != null && isringpause) {
	        	   if(nowPLayBean != null){
	        		   mPlayer.start();
	        		   isringpause = false;
	        		   isPlay = true;
	        	   	}
	           }
	           break;
	       case TelephonyManager.CALL_STATE_RINGING: //电话在电话响铃的时候
	           if(mPlayer != null && mPlayer.isPlaying()){
	           	mPlayer.pause();
					isringpause = true;
					isPlay = false;
	           }
	           break;
	       case TelephonyManager.CALL_STATE_OFFHOOK: //通话过程中
	           if(mPlayer != null && mPlayer.isPlaying()){
	        	   mPlayer.pause();
	        	   isringpause = true;
	        	   isPlay = false;
	           }
	           break;
	       }
		}
		
	}
	
	/**
	 * 注册播放控制广播
	 */
	private void myRegisterReceiver() {
		IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		filter.addAction(ReceiverActions.MUSIC_PLAY_ACTION);
		filter.addAction(ReceiverActions.MUSIC_PAUSE_ACTION);
		filter.addAction(ReceiverActions.MUSIC_NEXT_ACTION);
		filter.addAction(ReceiverActions.MUSIC_PREVIEW_ACTION);
		filter.addAction(ReceiverActions.MUSIC_FAST_ACTION);
		filter.addAction(ReceiverActions.MUSIC_REWIND_ACTION);
		filter.addAction(ReceiverActions.MUSIC_FAST_CANCLE_ACTION);
		filter.addAction(ReceiverActions.MUSIC_REWIND_CANCLE_ACTION);
		filter.addAction(ReceiverActions.SEND_CHANNEL_LIST_ACTION);
		filter.addAction(ReceiverActions.IS_CHANNEL_OPEN_ACTION);
		filter.addAction(ReceiverActions.MAIN_LIST_STOP_ACTION);
		filter.addAction(ReceiverActions.CUSTOMER_SEEKBAR_ACTION);
		filter.addAction(ReceiverActions.MY_ADDDOWNLOADMUSIC_ACTION);
		filter.addAction(ReceiverActions.TVPLAY_PAUSE_MUSIC);
		filter.addAction(ReceiverActions.SENDMUSICSTATUS_LISTEN);
		filter.addAction(ReceiverActions.MY_DOWNLOADMUSIC_ACTION_TO_PLAY2);
		filter.addAction(ReceiverActions.CHANGE_TO_LOCAL_FILE_PLAY);
		filter.addAction("android.play.collect.dd");
		filter.addAction("android.change.collect_success.dd");
		// API 33 and later require an export flag. RECEIVER_NOT_EXPORTED limits delivery to this
		// app's own broadcasts plus system broadcasts such as BECOMING_NOISY.
		if(Build.VERSION.SDK_INT >= 33) {
			registerReceiver(myRecevier, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myRecevier, filter);
		}
	}
	
	@Override
	public void onDestroy() {
		// Receivers are removed before the player is released, so no command reaches a released
		// player. The callbacks are removed afterwards so that queued runnables stop touching it.
		if(myRecevier != null) {
			unregisterReceiver(myRecevier);
		}
		 if(phoneStateRec!=null)  {
			 unregisterReceiver(phoneStateRec);
		 }

		 if(mPlayer != null) {
			 mPlayer.release();
		 }
		 if(mLocationManagerProxy != null) {
			 mLocationManagerProxy.removeUpdates(this);
		 }
		 handler.removeCallbacks(rewindRun);
		 handler.removeCallbacks(fastRun);
		 handler.removeCallbacks(seekBarRun);
		 HeadSetHelper.getInstance().close(this);
		 if(screenListener != null) {
			 screenListener.end();
		 }
		super.onDestroy();
	}
	
	private int optimizationFlag;
	/*
	 * 得到听音乐的状态
	 */
	Runnable listenStateRunnable = new Runnable() {
		// Kept as a field of the runnable; it is recomputed on each run and only compared here.
		int lisTime;
		@Override
		public void run() {
			// Performs the same half-duration test as sendLisState and delegates the report to it;
			// it does not reschedule itself.
			endListenTime = (int) (System.currentTimeMillis()/1000);
			if(startListenTime != 0) {
				lisTime = endListenTime - startListenTime;
				if(mMax != 0) {
					if(lisTime >= (mMax/2000)) {
						sendLisState();
					}
				}
			}

		}
	};
	
	private void sendLisState() {
		// Cancels the pending 5-second check, so one entry cannot be reported twice by both paths.
		handler.removeCallbacks(listenStateRunnable);
		int lisTime;
		endListenTime = (int) (System.currentTimeMillis()/1000);
		if(startListenTime != 0) {
			lisTime = endListenTime - startListenTime;
			if(mMax != 0) {
				//听过一半以上才算已听
				if(lisTime >= (mMax/2000)) {
					//开始收听接口
					if(nowPLayBean != null)
					{
						nowPLayBean.setListen(1);
					}
					// Zeroing this blocks further reports for this entry until play() sets a new
					// start time.
					startListenTime = 0;
					if(recordLocation == null) {
						endLng = "0";
						endLat = "0";
					} else {
						endLng = String.valueOf(recordLocation.getLongitude());
						endLat = String.valueOf(recordLocation.getLatitude());
						recordLocation = null;
					}
					//收听接口需要存数据库中改变
					downloadDao.updateListStatus(nowPlayId);
					if(isList1Play) {
						for(int i = 0; i < mainMusicList.size(); i++) {
							if(mainMusicList.get(i).getAuthorwareId().equals(nowPlayId)) {
								mainMusicList.get(i).setListen(1);
								break;
							}
						}
					} else if(isList2Play) {
						for(int i = 0; i < channelMusicList.size(); i++) {
							if(channelMusicList.get(i).getAuthorwareId().equals(nowPlayId)) {
								channelMusicList.get(i).setListen(1);
								break;
							}
						}
					}
					sendListenedStateBroad(nowPlayId);
					// Posting happens on its own thread. It reads the coordinate fields when it
					// runs, not when it was created.
					new Thread(){
						@Override
						public void run() {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("userId",String.valueOf(SharePreHelper.getUserId(MusicPlayService.this))));
							params.add(new BasicNameValuePair("authorwareId",nowPlayId));
							params.add(new BasicNameValuePair("lat1", startLat));
							params.add(new BasicNameValuePair("lng1", startLng));
							params.add(new BasicNameValuePair("lat2", endLat));
							params.add(new BasicNameValuePair("lng2", endLng));
							params.add(new BasicNameValuePair("listenTime", String.valueOf(lisTime)));
							try {
								HttpHelper.getInfoByPost("/authorware-listen", params,MusicPlayService.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		}
	
	}
	
	/**
	 * The four callbacks below are empty; only the AMapLocation overload acts on location data.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	/*
	 * 定位成功回调
	 */
	@Override
	public void onLocationChanged(AMapLocation arg0) {
		// nowCity starts as "", so the first fix always stores and sends its city; later fixes
		// send only when the city changes.
		recordLocation = arg0;
		//如果切换到新城市，就发送新城市信息，其他忽略
		if(!nowCity.equals(recordLocation.getCity())) {
			nowCity = recordLocation.getCity();
			SharePreHelper.setCity(this, nowCity);
			sendCityInfo();
		}
	}
	
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Requests network-based "lbs" updates with a 60*1000 ms interval and 15 as the distance
		// argument, with GPS turned off.
		mLocationManagerProxy.requestLocationData(
				"lbs", 60*1000, 15, this);
		mLocationManagerProxy.setGpsEnable(false);
	}
	
	private void sendCityInfo(){
		// Exceptions from the post are only logged; the city is already saved in preferences
		// before this thread runs.
		new Thread(){
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId",String.valueOf(SharePreHelper.getUserId(MusicPlayService.this))));
				params.add(new BasicNameValuePair("city", nowCity));
				try {
					HttpHelper.getInfoByPost("/send-city", params,MusicPlayService.this);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 检查vip专辑专辑主题是否需要播放
	 * @return
	 */
	private boolean checkChannelAutherware() {
		boolean flag = true;
		// A database row marked as listened turns flag false; with no row, flag stays true.
		ArrayList<DownLoadMusicBean> list = downloadDao.query(channelMusicList.get(list2Index).getAuthorwareId());
		if(list != null && list.size() > 0) {
			if(list.get(0).getListen() == 1) {
				flag = false;
			}
		}
		// True if the entry is type 0 or 1 and unlistened, or is the clicked index, or has no
		// listened row in the database. For example, an entry of type 2 that is listened in the
		// database and not clicked returns false.
		return ((channelMusicList.get(list2Index).getIntegrateType() == 1 || channelMusicList.get(list2Index).getIntegrateType() == 0) && channelMusicList.get(list2Index).getListen() == 0)//判断是完整版，如果不是直接跳过
				|| list2Index == intentList2Index //如果点击了这首开始播放
				|| flag; //数据库中未记录为已听
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false marks the error as not handled, so the player goes on to call the
		// completion listener.
		return false;
	}

	public class MyBinder extends Binder {
		/**
		 * Returns the running service instance, but onBind does not hand this binder out.
		 */
		public MusicPlayService getService() {
			return MusicPlayService.this;
		}
	}
}
