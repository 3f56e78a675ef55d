/*
 * Wraps a MyVideoView in a small controller that inflates the player layout, wires its buttons,
 * seek bar and time labels to itself, and drives playback of the source in mPath. One of the
 * getView variants must run before the play, pause and progress methods, because they use the
 * widgets those variants look up. A main-thread Handler carries UI work posted by worker threads:
 * MyThread and one-off threads post a delayed bar hide, and a one-second Timer started in
 * onPrepared samples the position, updates the labels and seek bar, and stores the position per
 * file name in the ActivityInfoHelper maps. A view session is reported to the /video-look endpoint
 * once enough of the video has been watched, together with the stored location. AMap location
 * fixes update the shared recordLocation, and a change of city is posted to /send-city.
 */
package com.peltevia.xproject.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.auto.learning.R;
import com.peltevia.xproject.activity.VideoFullScreenActivity;
import com.peltevia.xproject.activity.VideoPlayActivity;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/** 
* @ClassName: CustomVideoView 
* @Description: 自定义播放控件 
 */
@SuppressLint("NewApi")
public class CustomVideoView extends View implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener,AMapLocationListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
	/**
	 * Hosting Activity, used for broadcasts, for starting the full-screen activities with request
	 * code 100, and for setResult/finish; the View superclass gets the application context
	 * instead.
	 */
	private Activity context;
	/**
	 * Stays null until a getView variant inflates the layout, and most methods use it without a
	 * check, so one of those variants must be called first.
	 */
	public MyVideoView videoView;
	/**
	 * Static, so it is shared by every instance; onLocationChanged sets it and sendPlayTVState
	 * reads it as the end coordinates, then clears it.
	 */
	public static AMapLocation recordLocation;
	/**
	 * Delay before MyThread and onStopTrackingTouch post message 3, which hides the control bar.
	 */
	private static final int HIDE_BAR_DELAY_MS = 2000;// 发送消息的时间
	private ImageView img_play_videoview;
	public ImageView img_start_pause, img_fullscreen;
	private ImageView img_fullscreen2;
	private SeekBar my_seekbar;
	private TextView currentTimeTextView, totalTextView;
	public  LinearLayout linear;
	private LinearLayout linear_layout;
	private DBDownloadTVDao dbDownloadTVDao;
	/**
	 * mPath may be an http URL or a local path; the full-screen click can replace it with a path
	 * under the SD temp folder, and that new value stays in this instance.
	 */
	private String mPath,mTitle;
	private int videoID;
	/**
	 * Start position in milliseconds for play, toPlayNosetVideoURI, justForOnePlay and readyplay;
	 * only setCurrentProgress writes it.
	 */
	private  int currentProgress = 0;
	/**
	 * Latest sampled position in milliseconds, written each second by the timer thread and reset
	 * by setCurrentProgress and onCompletion.
	 */
	private int currentIndex; // 当前的位置
	/**
	 * Last position the timer accepted; it restores the player to this value when a sample looks
	 * invalid.
	 */
	private int currentIndex_bak;
	/**
	 * Seconds since the epoch, set in onPrepared. Zero means no session is pending, so
	 * sendPlayTVState reports at most once per prepare.
	 */
	private int startListenTime,endListenTime;
	/**
	 * Sent as lat1/lng1 and lat2/lng2 in the /video-look report; null values are sent as "0".
	 */
	private String startLng,startLat,endLat,endLng;
	
	private ViewGroup viewGroupParent;

	public ViewGroup getViewGroupParent() {
		return viewGroupParent;
	}

	public void setViewGroupParent(ViewGroup viewGroupParent) {
		this.viewGroupParent = viewGroupParent;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	private LocationManagerProxy mLocationManagerProxy;
	private Timer timer;
	/**
	 * "c" selects collect_tv_process_map for saving and restoring positions; any other value
	 * selects main_tv_process_map.
	 */
	public String lx = "m"; // 标志播放哪个列表的
	/**
	 * Last city stored and reported; a fix with a different city triggers both again.
	 */
	private String nowCity ="";
	/**
	 * Read by onPrepared to decide whether to start paused. onPrepared then sets it back to true,
	 * so setPlay(false) affects only the next prepare.
	 */
	private boolean isPlay= true;
	public boolean isPlay() {
		return isPlay;
	}

	/**
	 * When passed false and the player exists, also pauses at once instead of waiting for the next
	 * prepare.
	 */
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
		if(videoView!=null&&!isPlay){
			videoView.pause();
		}
	}

	/**
	 * True keeps the control bar on screen: message 3 hides it only when this is false. Touches,
	 * drags and pauses set it; starting playback or dothread clears it.
	 */
	private boolean isviewbar = true;// 究竟是视频还是进度条来销毁进度条
	/**
	 * Key for the per-file position maps, derived from mPath in justForOnePlay.
	 */
	public String  FileName="";
	
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds this instance; that must be the main thread for the view updates below to be legal.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Pauses and switches to the paused look with the bar hidden and the big play icon
			// shown; dealTVWhenPlay posts this, and so does the timer.
			case 1:
				if (mPath != null) {
					videoView.pause();
					isviewbar = true;
					isPlay =false;
					img_start_pause.setImageResource(R.drawable.v_play);
					linear.setVisibility(View.GONE);
					img_play_videoview.setVisibility(View.VISIBLE);
				}
				break;
			// Same pause as case 1, but leaves the control bar visible.
			case 2:
				if (mPath != null) {
					videoView.pause();
					isviewbar = true;
					isPlay =false;
					img_start_pause.setImageResource(R.drawable.v_play);
					linear.setVisibility(View.VISIBLE);
					img_play_videoview.setVisibility(View.VISIBLE);
				}
				break;
			// Hides the bar unless a touch or drag has set isviewbar again since the hide was
			// scheduled; the big icon is hidden only while playing.
			case 3:
				if (!isviewbar) {
					linear.setVisibility(View.GONE);
					if (videoView.isPlaying()) {
						img_play_videoview.setVisibility(View.GONE);
					}
				}
				break;
			// Simulates a tap on the play/pause toggle, so it runs the same branch onClick would.
			case 4:
				img_start_pause.performClick();
				break;
			// Progress from the timer thread is applied here because SeekBar must be changed on
			// the main thread; fromUser is then false, so onProgressChanged does not seek.
			case 5:
				my_seekbar.setProgress(msg.arg1);
				break;
			// Broadcasts that videoID was watched and tries the view report, which is sent only if
			// the watch-time threshold in sendPlayTVState is met.
			case 6:
				Intent intent=new Intent("android.tv.update.status.looked");
				intent.putExtra("videoId", videoID);
				context.sendBroadcast(intent);
				sendPlayTVState();
				break;
			// Re-enables a view disabled by disableBriefly, on the main thread.
			case 34:
				View v=(View) msg.obj;
				v.setEnabled(true);
				break;
			// arg1 is the current position and arg2 the duration, both in milliseconds, formatted
			// for the two labels.
			case 100://接收视频进度更改的消息
				currentTimeTextView.setText(CommonMethod.parseTimeFormat(msg.arg1));
				totalTextView.setText(CommonMethod.parseTimeFormat(msg.arg2));
				break;
			}

		}
	};

	/**
	 * Returns false before any layout has been inflated instead of failing.
	 */
	public boolean isPlaying() {
		if(videoView ==null){
			return false;
		}
		return videoView.isPlaying();
	}

	/**
	 * Inflates and wires the layout only once, caching it in view. Every call still resizes the
	 * player to fill its parent, starts mPath through justForOnePlay and installs new touch
	 * listeners.
	 */
	public View  getView() {
		if(view==null){
			Log.d("getView", "viewvciewddsd");
			view = LayoutInflater.from(context).inflate(R.layout.videoview,null);
			videoView = (MyVideoView) view.findViewById(R.id.videoview);
			img_play_videoview = (ImageView) view
					.findViewById(R.id.img_play_videoview);
			linear_layout = (LinearLayout) view
					.findViewById(R.id.linear_layout);
			linear = (LinearLayout) view.findViewById(R.id.linear);
			currentTimeTextView = (TextView) view
					.findViewById(R.id.text_current_time);
			totalTextView = (TextView) view.findViewById(R.id.text_total_time);
			videoView.setOnPreparedListener(this);// 注册监听
			videoView.setOnClickListener(this);
			videoView.setOnCompletionListener(this);
			img_play_videoview.setOnClickListener(this);
			linear_layout.setOnClickListener(this);

			img_start_pause = (ImageView) view
					.findViewById(R.id.img_start_pause);
			img_fullscreen = (ImageView) view.findViewById(R.id.img_fullscreen);
			img_fullscreen2 = (ImageView) view.findViewById(R.id.img_fullscreen2);
			my_seekbar = (SeekBar) view.findViewById(R.id.my_seekbar);
			my_seekbar.setOnSeekBarChangeListener(this);
			img_start_pause.setOnClickListener(this);
			img_fullscreen.setOnClickListener(this);
			img_fullscreen2.setOnClickListener(this);
			videoView.setOnErrorListener(this);
		}
		// With true the width and height arguments are ignored, so zeros are passed.
		changeVideoScreen(true,0,0);
		justForOnePlay();
		// Returning false lets touches on the root fall through to normal handling.
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Down and move keep the bar shown; up and cancel schedule the auto-hide when playing or
		// when the big icon is showing. Returning true consumes every event on linear_layout.
		linear_layout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					isviewbar = true;
					linear.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					isviewbar = true;
					linear.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					if (videoView != null) {
						if (videoView.isPlaying()) {
							img_play_videoview.setVisibility(View.GONE);
							linear.setVisibility(View.VISIBLE);
							dothread();
						} else {
							// Paused with the big icon showing: show the bar and hide it after the
							// delay. Otherwise the bar just stays visible.
							if (img_play_videoview.getVisibility() == View.VISIBLE) {
								isviewbar = false;
								linear.setVisibility(View.VISIBLE);
								dothread();
							} else {
								linear.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (videoView != null) {
						if (videoView.isPlaying()) {
							img_play_videoview.setVisibility(View.GONE);
							linear.setVisibility(View.VISIBLE);
							dothread();
						} else {
							if (img_play_videoview.getVisibility() == View.VISIBLE) {
								isviewbar = false;
								linear.setVisibility(View.VISIBLE);
								dothread();
							} else {
								linear.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				}

				return true;
			}
		});
		return view;
	}
	
	
	
	/**
	 * Same inflation and touch handling as getView, but without resizing or auto-play, so the
	 * caller starts playback later, for example with play or readyplay.
	 */
	public View  getViewNoPaly() {
		if(view==null){
			Log.d("getView", "viewvciewddsd");
			view = LayoutInflater.from(context).inflate(R.layout.videoview,null);
			videoView = (MyVideoView) view.findViewById(R.id.videoview);
			img_play_videoview = (ImageView) view
					.findViewById(R.id.img_play_videoview);
			linear_layout = (LinearLayout) view
					.findViewById(R.id.linear_layout);
			linear = (LinearLayout) view.findViewById(R.id.linear);
			currentTimeTextView = (TextView) view
					.findViewById(R.id.text_current_time);
			totalTextView = (TextView) view.findViewById(R.id.text_total_time);
			videoView.setOnPreparedListener(this);// 注册监听
			videoView.setOnClickListener(this);
			videoView.setOnCompletionListener(this);
			img_play_videoview.setOnClickListener(this);
			linear_layout.setOnClickListener(this);

			img_start_pause = (ImageView) view
					.findViewById(R.id.img_start_pause);
			img_fullscreen = (ImageView) view.findViewById(R.id.img_fullscreen);
			img_fullscreen2 = (ImageView) view.findViewById(R.id.img_fullscreen2);
			my_seekbar = (SeekBar) view.findViewById(R.id.my_seekbar);
			my_seekbar.setOnSeekBarChangeListener(this);
			img_start_pause.setOnClickListener(this);
			img_fullscreen.setOnClickListener(this);
			img_fullscreen2.setOnClickListener(this);
			videoView.setOnErrorListener(this);
		}
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		linear_layout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					isviewbar = true;
					linear.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					isviewbar = true;
					linear.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					if (videoView != null) {
						if (videoView.isPlaying()) {
							img_play_videoview.setVisibility(View.GONE);
							linear.setVisibility(View.VISIBLE);
							dothread();
						} else {
							if (img_play_videoview.getVisibility() == View.VISIBLE) {
								isviewbar = false;
								linear.setVisibility(View.VISIBLE);
								dothread();
							} else {
								linear.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (videoView != null) {
						if (videoView.isPlaying()) {
							img_play_videoview.setVisibility(View.GONE);
							linear.setVisibility(View.VISIBLE);
							dothread();
						} else {
							if (img_play_videoview.getVisibility() == View.VISIBLE) {
								isviewbar = false;
								linear.setVisibility(View.VISIBLE);
								dothread();
							} else {
								linear.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				}

				return true;
			}
		});
		return view;
	}
	
	
	/**
	 * Inflates without an error listener and installs no touch listeners. All three variants share
	 * the cached view, so the click and error listeners are those of whichever variant inflated
	 * first.
	 */
	public View  getView2() {
		if(view==null){
			Log.d("getView", "viewvciewddsd");
			view = LayoutInflater.from(context).inflate(R.layout.videoview,null);
			videoView = (MyVideoView) view.findViewById(R.id.videoview);
			img_play_videoview = (ImageView) view
					.findViewById(R.id.img_play_videoview);
			linear_layout = (LinearLayout) view
					.findViewById(R.id.linear_layout);
			linear = (LinearLayout) view.findViewById(R.id.linear);
			currentTimeTextView = (TextView) view
					.findViewById(R.id.text_current_time);
			totalTextView = (TextView) view.findViewById(R.id.text_total_time);
			videoView.setOnPreparedListener(this);// 注册监听
			videoView.setOnCompletionListener(this);
			videoView.setOnClickListener(this);
			img_play_videoview.setOnClickListener(this);
			linear_layout.setOnClickListener(this);

			img_start_pause = (ImageView) view
					.findViewById(R.id.img_start_pause);
			img_fullscreen = (ImageView) view.findViewById(R.id.img_fullscreen);
			img_fullscreen2 = (ImageView) view.findViewById(R.id.img_fullscreen2);
			my_seekbar = (SeekBar) view.findViewById(R.id.my_seekbar);
			my_seekbar.setOnSeekBarChangeListener(this);
			img_start_pause.setOnClickListener(this);
			img_fullscreen.setOnClickListener(this);
			img_fullscreen2.setOnClickListener(this);
		}
		return view;
	}
	
	/**
	 * Reloads mPath, then seeks to currentProgress and starts unless already playing. The two
	 * broadcasts ask other audio and channel playback to stop. A null mPath makes Uri.parse throw,
	 * and that exception is only logged.
	 */
	public void play(){
		try {
			videoView.setVideoURI(Uri.parse(mPath));
			if (!videoView.isPlaying()) {
				img_play_videoview.setVisibility(View.GONE);
				videoView.requestFocus();
				videoView.seekTo(currentProgress);
				videoView.start();
				isviewbar = false;
				img_start_pause.setImageResource(R.drawable.v_pause);
				linear.setVisibility(View.VISIBLE);
				context.sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
				context.sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
				dothread();
			}
		} catch (Exception e) {
			Log.d("title", "yi长了!!!!!!!!!!!!!!!!!!");
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as play but keeps the source already loaded, so it suits resuming after readyplay
	 * rather than after stopPlayback.
	 */
	public void toPlayNosetVideoURI(){
		try {
			
			if (!videoView.isPlaying()) {
				img_play_videoview.setVisibility(View.GONE);
				videoView.requestFocus();
				videoView.seekTo(currentProgress);
				videoView.start();
				isviewbar = false;
				img_start_pause.setImageResource(R.drawable.v_pause);
				linear.setVisibility(View.VISIBLE);
				context.sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
				context.sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
				dothread();
			}
		} catch (Exception e) {
			Log.d("title", "yi长了!!!!!@@@@@@@@@@@!!!!!!!!!!!!!");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only logs.
	 */
	public void playBack(){
		Log.d("xyz", "playBack");
			
	}
	/**
	 * Posts message 2: pause, bar left visible.
	 */
	public void playPause(){
		this.dealTVWhenSpeech();
	}
	
	/**
	 * Returns at once when mPath is null or empty. Unlike play, it sends no broadcasts and
	 * schedules no bar hide.
	 */
	public void justForOnePlay(){
		try {
			 if(TextUtils.isEmpty(mPath))
				 return;
			FileName = CommonMethod.getFileName(mPath);
			videoView.setVideoURI(Uri.parse(mPath));
			if (!videoView.isPlaying()) {
				img_play_videoview.setVisibility(View.GONE);
				videoView.requestFocus();
				videoView.seekTo(currentProgress);
				videoView.start();
				isviewbar = false;
				img_start_pause.setImageResource(R.drawable.v_pause);
				linear.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.d("title", "异常了！！！");
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts message 1, so the pause runs on the main thread even when called from elsewhere.
	 */
	public void dealTVWhenPlay() {
		handler.sendEmptyMessage(1);
	}
	public void dealTVWhenSpeech() {
		handler.sendEmptyMessage(2);
	}
	/**
	 * Seeks to 2 ms, starts and pauses at once, leaving the player paused near the start; buttons
	 * and bar are not updated.
	 */
	public void stop() {
		videoView.requestFocus();
		videoView.seekTo(2);
		videoView.start();
		videoView.pause();
	}
	/**
	 * Releases the player, so the next start needs a setVideoURI call, as in play or readyplay.
	 */
	public void stopPlay() {
		videoView.stopPlayback();
	}
	/**
	 * Seeks to currentProgress, not to the latest sampled currentIndex, then shows the paused
	 * look.
	 */
	public   void dealTVWhenHomeKey() {
		if (videoView != null) {
			videoView.seekTo(getCurrentProgress());
			videoView.pause();
			img_start_pause.setImageResource(R.drawable.v_play);
			linear.setVisibility(View.GONE);
			img_play_videoview.setVisibility(View.VISIBLE);
		}
	}

	public void resume() {
		videoView.resume();
	}

	/**
	 * Loads mPath paused at currentProgress and shows the paused look; when preparation finishes,
	 * onPrepared applies isPlay.
	 */
	public void readyplay() {
		videoView.resume();
		isviewbar = true;
		img_start_pause.setImageResource(R.drawable.v_play);
		linear.setVisibility(View.GONE);
		img_play_videoview.setVisibility(View.VISIBLE);
		videoView.setVideoURI(Uri.parse(mPath));
		videoView.seekTo(currentProgress);
		videoView.pause();
		
	}

	public void onClick(final View v) {
		
		switch (v.getId()) {
		// A tap on the video shows the bar; it is scheduled to hide only while playing.
		case R.id.videoview:
			if (videoView != null) {
				if (videoView.isPlaying()) {
					linear.setVisibility(View.VISIBLE);
					dothread();
				} else {
					linear.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Toggle. After a pause dothread still clears isviewbar, so the bar hides 2000 ms later
		// while the big icon stays, because message 3 hides the icon only while playing.
		case R.id.img_start_pause:
			if (videoView.isPlaying()) {
				videoView.pause();
				img_start_pause.setImageResource(R.drawable.v_play);
				img_play_videoview.setVisibility(View.VISIBLE);
				isviewbar = true;
				dothread();
			} else {
				img_play_videoview.setVisibility(View.GONE);
				videoView.start();
				isviewbar = false;
				img_start_pause.setImageResource(R.drawable.v_pause);
				context.sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
				context.sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
				linear.setVisibility(View.VISIBLE);
				dothread();
			}
			break;
		// The button is disabled for 5 s so a double tap cannot open two activities; position,
		// play state, path and title travel in the intent.
		case R.id.img_fullscreen:
			disableBriefly(v);
			Intent intent = new Intent(context, VideoPlayActivity.class);
			try {
				if (videoView != null) {
					ActivityInfoHelper.tvFileName = CommonMethod.getFileName(mPath);
					// For http sources the file name is checked against the SD temp folder; when
					// compareMainPlayFile returns -1L, mPath becomes that folder plus the file
					// name, and that path is what gets passed on.
					if(!TextUtils.isEmpty(mPath)&&mPath.contains("http")){
						//在这里判断有么有相同的文件
						if(CommonMethod.compareMainPlayFile(CommonMethod.getFileName(mPath), CommonMethod.getSDPath()+DownLoadInfo.TEMP_TV_LIST,-1L)==-1L){   //文件不存在
						 mPath =CommonMethod.getSDPath()+DownLoadInfo.TEMP_TV_LIST +"/"+CommonMethod.getFileName(mPath);
						}
					}
					intent.putExtra("currentProgress",videoView.getCurrentPosition());
					intent.putExtra("isPlay", videoView.isPlaying());
					intent.putExtra("mPath", mPath);
					intent.putExtra("mTitle", mTitle);
                    ActivityInfoHelper.isTVPlaying=true;
					// Playing: pause here, since the new activity receives isPlay=true. Paused:
					// the position is saved in collect_tv_process instead.
					if (videoView.isPlaying()) { // 点击进去了，应该停止
						videoView.pause();//停下
					} else {
							ActivityInfoHelper.collect_tv_process = videoView.getCurrentPosition();
					}
				}
			} catch (Exception e) {
				intent.putExtra("currentProgress", 0);
				intent.putExtra("isPlay", false);
				intent.putExtra("mPath", mPath);
				intent.putExtra("mTitle", mTitle);
				 ActivityInfoHelper.isTVPlaying=false;
				ActivityInfoHelper.collect_tv_process = 0;
			}
			context.startActivityForResult(intent,100);
			break;
		case R.id.img_play_videoview:
			if (videoView != null) {
				if (videoView.isPlaying()) {
					img_play_videoview.setVisibility(View.GONE);
					linear.setVisibility(View.VISIBLE);
					dothread();
				} else {
					// Starting from the big icon also sets the shared ActivityInfoHelper.isPlay
					// flag.
					if (img_play_videoview.getVisibility() == View.VISIBLE) {
						img_play_videoview.setVisibility(View.GONE);
						videoView.start();
						ActivityInfoHelper.isPlay = true;
						isviewbar = false;
						img_start_pause.setImageResource(R.drawable.v_pause);
						context.sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
						context.sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
						linear.setVisibility(View.VISIBLE);
						dothread();
					} else {
						linear.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case R.id.img_fullscreen2:
			// The tag must be set in the layout, because a null tag throws here. "1" opens full
			// screen and flips the tag to "0"; any other value flips it back and finishes with
			// RESULT_OK.
			if ((v.getTag().toString()).equals("1")) {
				 v.setTag("0");
				Intent intent2= new Intent(context,VideoFullScreenActivity.class);
				context.startActivityForResult(intent2, 100);
			}else{
				 v.setTag("1");
				context.setResult(Activity.RESULT_OK);
				context.finish();
			}
			
			break;
		}
	}
	/**
	 * At most one bar-hide worker is tracked; dothread replaces it only after it has finished its
	 * loop.
	 */
	private MyThread thread;

	/**
	 * Clears isviewbar, then starts a worker only if none exists or the last one is done. If one
	 * is still sleeping, the hide comes at its time: tap at 0 ms and again at 1500 ms, and the bar
	 * hides at about 2000 ms, only 500 ms after the second tap.
	 */
	private void dothread() {
		isviewbar = false;
		if (thread == null || (thread != null && thread.stop == true)) {
			thread = new MyThread();
			thread.start();
		}
	}

	/**
	 * Runs its loop once: sleeps HIDE_BAR_DELAY_MS (2000 ms), posts message 3, then sets stop so dothread can
	 * start a new one.
	 */
	public class MyThread extends Thread {
		/**
		 * Read by dothread to decide whether a new worker is needed.
		 */
		public boolean stop = false;

		public void run() {
			while (!stop) {
				try {
					Thread.sleep(HIDE_BAR_DELAY_MS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				// Written through the outer field, which still refers to this worker because
				// dothread replaces it only after stop is set.
				thread.stop = true;
			}
		}

	}

	/**
	 * Runs each time a source finishes preparing. It applies the pending play/pause state, sets
	 * the seek bar range, reports the previous session if due, and restarts the one-second
	 * sampler.
	 */
	public void onPrepared(final MediaPlayer mp) {
		Log.d("xyz", "mp");
		Log.d("xyz", ActivityInfoHelper.isBackFromBigScree+"");
		// isOnlineTVPlay skips the play/pause adjustment once; it is cleared right after.
		if(!ActivityInfoHelper.isOnlineTVPlay){
			if(!isPlay){
				videoView.pause();
				img_start_pause.setImageResource(R.drawable.v_play);
				linear.setVisibility(View.GONE);
				img_play_videoview.setVisibility(View.VISIBLE);
			}else{
				img_start_pause.setImageResource(R.drawable.v_pause);
				img_play_videoview.setVisibility(View.GONE);
			}
		}
		ActivityInfoHelper.isOnlineTVPlay =false;
		
		isPlay = true;
		// The seek bar range is the duration in milliseconds, so progress values are positions in
		// ms.
		my_seekbar.setMax(mp.getDuration()); // 播放总时长
		// Called before startListenTime is reset, so a session from an earlier prepare is checked
		// against the threshold before the clock restarts.
		sendPlayTVState();
		startListenTime = (int) (System.currentTimeMillis() / 1000);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Runs on the Timer thread at once and then every 1000 ms; all view changes are posted to
		// the handler as messages 100 and 5.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					if (videoView != null) {
						try {
							// A position of 0 skips the sampling, but the finally block still
							// posts progress and stores the current index.
							if (videoView.getCurrentPosition() > 0) {
								currentIndex = videoView.getCurrentPosition();
								Message message = new Message();
								message.what =100;
								message.arg1 = currentIndex;
								message.arg2 = videoView.getDuration();
								handler.sendMessage(message);
								// isTVPlay is a one-shot request to jump to collect_tv_process. If
								// isTVPlaying is false, the player is started, then message 1
								// pauses it on the main thread and shows the paused look.
								if (ActivityInfoHelper.isTVPlay) {
									currentIndex = ActivityInfoHelper.collect_tv_process;
									videoView.seekTo(currentIndex);
									ActivityInfoHelper.isTVPlay = false;
									if(!ActivityInfoHelper.isTVPlaying){
										videoView.requestFocus();
										videoView.start();
										isviewbar = false;
										handler.sendEmptyMessage(1);
									}
								}
								
								String index = currentIndex+"";
								// A position whose text has nine or more digits and starts with
								// "198", or equals "0" or "1", is not accepted: the player is sent
								// back to currentIndex_bak. Any other position becomes the new
								// backup.
								if(index.length()>=9&& index.startsWith("198")||"0".equals(index)||"1".equals(index) ){
									currentIndex = currentIndex_bak;
									videoView.seekTo(currentIndex);
								}else if("1".equals(index)){
									if ("c".equals(lx)) {
										if (ActivityInfoHelper.collect_tv_process_map != null
												&& ActivityInfoHelper.collect_tv_process_map.get(FileName) != null) {
											currentIndex_bak = Integer.valueOf(ActivityInfoHelper.collect_tv_process_map.get(FileName));
										} else {
											currentIndex_bak = 1;
										}
									} else {
										if (ActivityInfoHelper.main_tv_process_map != null
												&& ActivityInfoHelper.main_tv_process_map.get(FileName) != null) {
											currentIndex_bak = Integer.valueOf(ActivityInfoHelper.main_tv_process_map.get(FileName));
										} else {
											currentIndex_bak = 1;
										}
									}
								}else{
									currentIndex_bak=currentIndex;
								}
							}
						} catch (Exception e) {
							Log.d("title", "yi长了!!!!!!!!!!!!!!~~~~~~~@@@~~~~~~~~~~~~~~~·!!!!");
							e.printStackTrace();
							currentIndex = 0;
							videoView.seekTo(currentIndex);
						} finally {
							Message msg = handler.obtainMessage(5);
							msg.arg1 = currentIndex;
							handler.sendMessage(msg);
							if ("c".equals(lx)) {
								ActivityInfoHelper.collect_tv_process_map.put(FileName,currentIndex+"");
							} else {
								ActivityInfoHelper.main_tv_process_map.put(FileName,currentIndex+"");
							}
						}
					}
				} catch (Exception e) {
					Log.d("title", "yi长了!!!!!!!!!!!!!!!!!!");
					e.printStackTrace();
				}
			}
		}, 0, 1000);

	}

	public String getmPath() {
		return mPath;
	}

	public void setmPath(String mPath) {
		this.mPath = mPath;
	}

	public String getmTitle() {
		return mTitle;
	}
	
	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public int getVideoID() {
		return videoID;
	}

	public void setVideoID(int videoID) {
		this.videoID = videoID;
	}

	/**
	 * The Activity is kept for broadcasts and results, while the superclass gets the application
	 * context; the DAO is created here for the looked-state updates.
	 */
	public CustomVideoView(Activity context) {
		super(context.getApplication());
		this.context = context;
		dbDownloadTVDao=  new DBDownloadTVDao(context);
	}
	

	public int getCurrentProgress() {	
		return currentProgress;
	}

	/**
	 * Needs the inflated widgets. All three position fields are set, so the timer's restore and
	 * later play calls agree on the new start point.
	 */
	public void setCurrentProgress(int currentProgress) {
		videoView.seekTo(currentProgress);
		my_seekbar.setProgress(currentProgress);
		CustomVideoView.this.currentIndex_bak = currentProgress;
		CustomVideoView.this.currentProgress = currentProgress;
		CustomVideoView.this.currentIndex = currentProgress;
	}

	/**
	 * Static singleton. getInstance ignores its argument once an instance exists, so the first
	 * Activity stays bound until setInstancenull clears it.
	 */
	private static CustomVideoView instance = null;

	public static CustomVideoView getInstance(Activity context) {
		if (instance == null) {
			instance = new CustomVideoView(context);
		}
		return instance;
	}
	public void setInstancenull(){
		instance = null;
	}

	/**
	 * Only pauses and shows the paused look; the singleton itself is kept.
	 */
	public void cancelInstance() { // 还原

		videoView.pause();
		img_start_pause.setImageResource(R.drawable.v_play);
		linear.setVisibility(View.GONE);
		img_play_videoview.setVisibility(View.VISIBLE);
	}

	/**
	 * Only user drags seek; progress set by message 5 arrives with fromUser false, so the timer's
	 * updates do not seek again.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) { // 如果是用户拉动的
			videoView.seekTo(progress);
		}
	}

	/**
	 * Keeps the bar visible for the whole drag.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		isviewbar = true;
		linear.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the bar HIDE_BAR_DELAY_MS (2000 ms) after the drag ends, on a one-off thread separate from
	 * MyThread.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		isviewbar = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(HIDE_BAR_DELAY_MS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * The platform location callbacks below do nothing; only the AMapLocation overload reacts.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}

	/**
	 * Stores every fix for the next report, but saves and posts the city only when it differs from
	 * the last one.
	 */
	@Override
	public void onLocationChanged(AMapLocation arg0) {
		recordLocation = arg0;
		if(!nowCity.equals(recordLocation.getCity())){
			nowCity = recordLocation.getCity();
			SharePreHelper.setCity(context, nowCity);
			sendCityInfo();
		}
	}

	/**
	 * Requests fixes from the "lbs" provider every 60 000 ms or after 15 m of movement, with GPS
	 * turned off.
	 */
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);
		mLocationManagerProxy.setGpsEnable(false);
	}
	
	/**
	 * Posts the user id and nowCity on a background thread; every failure is only printed.
	 */
	private void sendCityInfo(){
		new Thread() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId",String.valueOf(SharePreHelper.getUserId(context))));
				params.add(new BasicNameValuePair("city", nowCity));
				try {
					HttpHelper.getInfoByPost("/send-city", params, context);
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
	 * Reports only when a session is pending and the watch time has reached 80% of the duration.
	 * The duration is divided by 1000 as an integer first: 300 500 ms gives 300, a threshold of
	 * 240.0 s.
	 */
	public void sendPlayTVState(){
		endListenTime = (int) (System.currentTimeMillis() / 1000);
		if(startListenTime==0){
			return;
		}
		final int lisTime=endListenTime-startListenTime;
		final double l=videoView.getDuration()/1000*0.8;
		if(lisTime<l){
			return;
		}
		// Cleared before the post, so later calls return at once until onPrepared starts a new
		// session.
		startListenTime=0;
		if(startLat == null){
			startLat = "0";
		}
		if(startLng == null){
			startLng ="0";
		}
		if(recordLocation==null){
			endLng="0";
			endLat="0";
		} else {
			endLng=String.valueOf(recordLocation.getLongitude());
			endLat =String.valueOf(recordLocation.getLatitude());
		    // The location is used once; the next report needs a new fix.
		    recordLocation = null;
		}
		new Thread(){
			public void run(){
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId",String.valueOf(SharePreHelper.getUserId(context))));
				params.add(new BasicNameValuePair("videoId",String.valueOf(videoID)));
				params.add(new BasicNameValuePair("lat1",startLat));
				params.add(new BasicNameValuePair("lng1",startLng));
				params.add(new BasicNameValuePair("lat2",endLat));
				params.add(new BasicNameValuePair("lng2",endLng));
				params.add(new BasicNameValuePair("playTime",String.valueOf(lisTime)));
				try {
					// The video is marked looked in the local database whether or not the post
					// succeeds.
					HttpHelper.getInfoByPost("/video-look", params, context);
					dbDownloadTVDao.updateLooked(videoID);
				} catch (Exception e) {
					dbDownloadTVDao.updateLooked(videoID);
					e.printStackTrace();
				}
				
			}
		}.start();
	}
	
	/**
	 * true fills the parent and ignores w and h; false sets a fixed w by h size centred in the
	 * parent.
	 */
	public void changeVideoScreen(boolean fulescreen,int w,int h){
		if(fulescreen){
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			videoView.setLayoutParams(layoutParams);
		}else{
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(w, h);//调整视频的尺寸,可以动态的的设置尺寸
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoView.setLayoutParams(lp);
		}
		
	}

	/**
	 * Message 6 broadcasts the looked state and tries the report. Positions reset to 0 and the
	 * player is released, so the next playback must load its source again.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("onCompletion", "onCompletion");
		handler.sendEmptyMessage(6);
		my_seekbar.setProgress(0);
		currentIndex_bak = 0;
		setCurrentIndex(0);
		videoView.stopPlayback();
		context.sendBroadcast(new Intent(ReceiverActions.TV_PLAY_END));
		
	}

	/**
	 * Only logs; returning false leaves the error marked as not handled.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("title", "错误了");
		return false;
	}
	/**
	 * Cached root layout shared by all getView variants; it is non-null once any of them has run.
	 */
	View view=null;
	boolean fullscreen = false;
	
	/**
	 * Re-enabling must happen on the main thread, so the Timer posts message 34 with the view
	 * after 5000 ms; each call creates its own Timer.
	 */
	private void disableBriefly(final View v){
		v.setEnabled(false);
		Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message msg2=handler.obtainMessage(34);
				msg2.obj=v;
				handler.sendMessage(msg2);
			}
		}, 5*1000);
	}

	/**
	 * Same reset as onCompletion, but without the TV_PLAY_END broadcast.
	 */
	public void dealFullScree(){
		handler.sendEmptyMessage(6);
		my_seekbar.setProgress(0);
		currentIndex_bak = 0;
		setCurrentIndex(0);
		videoView.stopPlayback();
	}
	
}
