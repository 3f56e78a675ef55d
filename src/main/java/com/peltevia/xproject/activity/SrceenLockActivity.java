/*
 * Shows the playing audio over the lock screen with cover, titles, times, a progress bar and
 * previous, play/pause and next buttons. The buttons only send control broadcasts through
 * CommonMethod; the player answers with play-state and progress broadcasts that MyReceiver turns
 * into handler messages, and the handler updates the views and switches cover and titles when the
 * track changes. A second receiver closes the screen once a call goes off-hook. Both receivers are
 * registered while the screen is created and unregistered in onDestroy, which also broadcasts a
 * pause request if playback was last reported stopped.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 这个是播放音频的锁屏界面
 * */
public class SrceenLockActivity extends SwipeBackActivity {

	private ImageView showFaceImg;
	private TextView titleTv;
	private TextView lock_sma_title;

	private ImageView playBtn;
	private ImageView lastaudioBtn;
	private ImageView nextBtn;
	private TextView audioAllTime;
	private TextView playingTime;

	private ProgressBar progressBar;

	private ImageLoader imageLoader =null;

	private DownLoadMusicBean nowPLayBean;
	private DisplayImageOptions options;

	private MyReceiver myReceiver;
	private PhoneStatRec phoneStateRec;
	/**
	 * Last play state reported by the player; false until the first play-state broadcast arrives,
	 * and read again in onDestroy.
	 */
	boolean isPlay;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 这里设置在锁屏下显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// Together with the flag above, lets this window show over the keyguard and asks for the
		// keyguard to be dismissed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_screenlock);
		// Must run before initUI, which uses imageLoader and options to show the cover.
		initImageLoader();
		initUI();
		
		phoneStateRec=new PhoneStatRec();
		IntentFilter mIntentFilter=new IntentFilter();
		// Call-state changes arrive as this system broadcast; PhoneStatRec then queries the state
		// itself.
		mIntentFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(phoneStateRec, mIntentFilter);
	}


	private void initUI() {
		isPlay=false;
		// The launching intent must carry this extra, since the lines below use nowPLayBean
		// without a null check.
		nowPLayBean = getIntent().getParcelableExtra("LOCK_PLAYING_MUSIC_INFO");
		showFaceImg = (ImageView) findViewById(R.id.lock_img);
		lock_sma_title = (TextView) findViewById(R.id.lock_sma_title);
		playBtn = (ImageView) findViewById(R.id.lock_playsys_playorpause);
		lastaudioBtn = (ImageView) findViewById(R.id.lock_playsys_lastaudio);
		nextBtn = (ImageView) findViewById(R.id.lock_playsys_nextaudio);
		titleTv = (TextView) findViewById(R.id.lock_title);
		audioAllTime = (TextView) findViewById(R.id.lock_playsys_audioalltime);
		playingTime = (TextView) findViewById(R.id.lock_playsys_playingtime);
		progressBar = (ProgressBar) findViewById(R.id.lock_playsys_progressbar);
		
		imageLoader.displayImage(nowPLayBean.getImgScreenUrl(),showFaceImg,options);
		
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.around);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        
		String title = nowPLayBean.getAuthorwareTitle();
		// This local shadows the field of the same name, so the field is reached through this just
		// below.
		String lock_sma_title = nowPLayBean.getAuthorwareSmallTitle();
		if (title != null) {
			titleTv.setText(title);
		}
		if (lock_sma_title != null) {
			this.lock_sma_title.setText(lock_sma_title);
		}
		
		MyListener myListener = new MyListener();
		playBtn.setOnClickListener(myListener);
		lastaudioBtn.setOnClickListener(myListener);
		nextBtn.setOnClickListener(myListener);
		// Registered only after the views exist, because the handler writes to them once
		// broadcasts arrive.
		myRegisterReceiver();

	}

	
	//初始化图片加载框架
	private void initImageLoader()
	{
		imageLoader=ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_title) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_title)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_title)  //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.build();//构建完成
	}
	
	private void myRegisterReceiver() {
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.MUSIC_PLAY_STATE_ACTION);
		filter.addAction(ReceiverActions.MUSIC_SEEK_BAR_ACTION);
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onDestroy() {
	// False means the last report said stopped, or none came at all; in that case the pause
	// request goes out before the receivers are removed.
	if(!isPlay)
	{
		//发送把电视播放暂停了的广播
		Intent intent = new Intent(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY);
		this.sendBroadcast(intent);
	}
		// Null checks cover a create that stopped before a receiver was registered.
		if (phoneStateRec != null) {
			unregisterReceiver(phoneStateRec);
		}
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 控制广播接受者
	 * */

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Only the two actions added in myRegisterReceiver reach here; each is repacked into a
			// Message so the views change inside handleMessage.
			if (intent.getAction()
					.equals(ReceiverActions.MUSIC_PLAY_STATE_ACTION)) {
				// 接受到播放状态的广播
				boolean isPlaying = intent.getBooleanExtra("IS_PLAYING", false);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				// Autoboxed to Boolean; case 0 of the handler unboxes it.
				msg.obj = isPlaying;
				handler.sendMessage(msg);
			} else if (intent.getAction().equals(
					ReceiverActions.MUSIC_SEEK_BAR_ACTION)) {
				// Missing extras default to 0, which leaves the progress bar empty.
				int maxDuration = intent.getIntExtra("MUSIC_MAX_DURATION", 0);
				int nowDuration = intent.getIntExtra("MUSIC_NOW_DURATION", 0);
				// The time strings and the current track travel together in msg.obj, because arg1
				// and arg2 hold only the two durations.
				HashMap<String, Object> timeMap = new HashMap<String, Object>();
				timeMap.put("MUSIC_MAX_TIME",
						intent.getStringExtra("MUSIC_MAX_TIME"));
				timeMap.put("MUSIC_NOW_TIME",
						intent.getStringExtra("MUSIC_NOW_TIME"));
				timeMap.put("BORD_NOW_PLAY_MUSIC",
						intent.getParcelableExtra("BORD_NOW_PLAY_MUSIC"));
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.arg1 = maxDuration;
				msg.arg2 = nowDuration;
				msg.obj = timeMap;
				handler.sendMessage(msg);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 接收并更改播放按钮状态
				isPlay = (Boolean) msg.obj;
				if (isPlay) {
					playBtn.setImageResource(R.drawable.pause);
				} else {
					playBtn.setImageResource(R.drawable.play);
				}
				break;
			case 2:
				int maxDuration = msg.arg1;
				int nowDuration = msg.arg2;
				HashMap<String , Object> timeMap = (HashMap<String, Object>) msg.obj;
				String nowTime = (String) timeMap.get("MUSIC_NOW_TIME");
				String maxTime = (String) timeMap.get("MUSIC_MAX_TIME");
				// The labels show the preformatted strings from the broadcast while the bar uses
				// the raw durations, e.g. max 300 and now 100 fill a third of it.
				audioAllTime.setText(maxTime);
				playingTime.setText(nowTime);
				progressBar.setMax(maxDuration);
				progressBar.setProgress(nowDuration);
				DownLoadMusicBean getBean = (DownLoadMusicBean)timeMap.get("BORD_NOW_PLAY_MUSIC");
				// A progress broadcast without a track only updates the times and the bar.
				if(getBean== null)
				{
					break;
				}else{
					// Tracks are compared by title alone through TextUtils.equals, which also
					// counts two null titles as equal, so only a changed title reloads the cover
					// and labels.
					if(TextUtils.equals(getBean.getAuthorwareTitle(), nowPLayBean.getAuthorwareTitle()))
					{
						break;
					}else{
						nowPLayBean = getBean;
						imageLoader.displayImage(nowPLayBean.getImgScreenUrl(),showFaceImg,options);
						String nowTitle = nowPLayBean.getAuthorwareTitle();
						String sam_title = nowPLayBean.getAuthorwareSmallTitle();
						// A null title or an empty small title leaves the previous text on screen.
						if (nowTitle != null) {
							titleTv.setText(nowTitle);
						}
						if (!TextUtils.isEmpty(sam_title)) {
							lock_sma_title.setText(sam_title);
						}
					}
					
				}
		
			}
		}
	};

	/**
	 * 按钮的点击事件
	 * 
	 * */

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each button only broadcasts its action; the new state comes back through MyReceiver,
			// not from this click.
			switch (v.getId()) {
			case R.id.lock_playsys_lastaudio:
				CommonMethod.sendContorlBroadcast(ReceiverActions.MUSIC_PREVIEW_ACTION, SrceenLockActivity.this);
				break;
			case R.id.lock_playsys_playorpause:
				CommonMethod.sendContorlBroadcast(ReceiverActions.MUSIC_PAUSE_ACTION, SrceenLockActivity.this);
				break;
			case R.id.lock_playsys_nextaudio:
				CommonMethod.sendContorlBroadcast(ReceiverActions.MUSIC_NEXT_ACTION, SrceenLockActivity.this);
				break;
			default:
				break;
			}
		}

	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the back key so it never closes this screen; every other key
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 这里屏蔽返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public class PhoneStatRec extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The broadcast's extras are not read; the current call state is queried instead.
			TelephonyManager mTelManager= (TelephonyManager)
					context.getSystemService(Context.TELEPHONY_SERVICE); 
			 switch (mTelManager.getCallState()) { 
			    case TelephonyManager.CALL_STATE_IDLE: 
			      break;
			    case TelephonyManager.CALL_STATE_OFFHOOK: 
			      // Idle and ringing change nothing; the screen closes only once a call is
			      // answered or dialled.
			      SrceenLockActivity.this.finish();
			      break;
			    case TelephonyManager.CALL_STATE_RINGING: 
			      break;
			    default: 
			      break;
			    }
			
		}
		
	}
}
