/*
 * Shows a music player above the lock screen for the book named in the launching intent, and wires
 * its buttons to the shared MusicPlayManager. Play state, progress and book changes arrive through
 * three named Otto buses. Progress updates are passed through a Handler before they reach the
 * views. Seek drags by the user are posted to another bus. onCreate registers a phone-state
 * receiver and the buses, and onDestroy undoes both, so the two methods must stay paired.
 */
package com.auto.learning.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.PlayChangeEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.NowPlayEvent;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.tools.FastBlur;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.RoundImageView;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 
  * Description: 锁屏界面 
 */
public class SrceenLockActivity extends SwipeBackActivity {
	
	private ImageView image_play_last;//上一首图片
	
	private ImageView image_play_next;//下一首图片
	
	private ImageView image_play;//播放图片
	
	private SeekBar my_seekbar;//进度条
	
	private RoundImageView image_face;
	
	private ImageView image_render;//图片背景
	
	private TextView tv_current_time;//当前时间
	
	private TextView tv_total_time;//总时间
	
	private TextView tv_bookname;//书名
	
	private TextView tv_sol;//标语
	
	private View text;//让人模糊的控件
	
	private PhoneStatRec phoneStateRec;//接听电话广播
	
	private RelativeLayout rel_main;
	
	/**
	 * Starts true, is changed only by onEventPlayStute, and decides whether progress updates are
	 * shown and which play icon a book change uses.
	 */
	private boolean isPlaying = true;
	
	private static final int UPDATE_PLAY_TIME = 1;
	
	/**
	 * Replaced in initView by the intent extra, which can be null when the extra is missing.
	 */
	BookBean bookBean = new BookBean();
	
	/**
	 * Read from the intent extra "isBackGround"; when true, onDestroy sends the user to the home
	 * screen.
	 */
	private boolean isBackGround = false;
	
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PLAY_TIME:{
				NowPlayEvent nowPlayBean = (NowPlayEvent) msg.obj;
		    	if(isPlaying){
					tv_current_time.setText(nowPlayBean.getCurrentPosition());
					tv_total_time.setText(nowPlayBean.getTotalDuration());
					my_seekbar.setEnabled(true);
					my_seekbar.setMax(nowPlayBean.getTotal());
					my_seekbar.setProgress(nowPlayBean.getCurrent());
			    }
				break;
			}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the activity appear over the keyguard and dismiss it when it is not
		// secure.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_screenlock);
		initImageLoader();
		// Must follow setContentView, because initView looks up views from that layout, and must
		// precede registerEvent, because the subscribers write to those views.
		initView();
		phoneStateRec = new PhoneStatRec();
		IntentFilter mIntentFilter = new IntentFilter(); 
		mIntentFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(phoneStateRec, mIntentFilter);
		registerEvent();
		// The shared static keeps a reference to this instance until onDestroy clears it.
		TemporaryVariable.activity = this;
	}

	private void initView() {
		Intent intent = getIntent();
		bookBean = (BookBean) intent.getSerializableExtra("lock_bookbean_info");
		isBackGround = intent.getBooleanExtra("isBackGround", false);
		image_play_last = (ImageView) findViewById(R.id.image_play_last);
		image_play_next = (ImageView) findViewById(R.id.image_play_next);
		image_play = (ImageView) findViewById(R.id.image_play);
		image_face = (RoundImageView) findViewById(R.id.image_face);
		my_seekbar = (SeekBar) findViewById(R.id.my_seekbar);
		tv_current_time = (TextView) findViewById(R.id.tv_current_time);
		tv_total_time = (TextView) findViewById(R.id.tv_total_time);
		tv_bookname = (TextView) findViewById(R.id.tv_bookname);
		tv_sol = (TextView) findViewById(R.id.tv_sol);
		image_render = (ImageView) findViewById(R.id.image_render);
		text = findViewById(R.id.text);
		rel_main = (RelativeLayout)findViewById(R.id.rel_main);
		// An alpha of 127 out of 255 draws the background at about half opacity.
		rel_main.getBackground().setAlpha(127);
		// When the extra is absent, the labels and play icon keep their layout defaults.
		if(bookBean != null){
			tv_bookname.setText(""+bookBean.getBookName());
			tv_sol.setText(""+bookBean.getSlogan());
			
				// The playing icon is shown at first to match the default isPlaying of true.
				image_play.setImageResource(R.drawable.playing_big);
			
		}
		image_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MusicPlayManager.getInstance(SrceenLockActivity.this)
				.pause();
			}
		});
		
		image_play_last.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MusicPlayManager.getInstance(SrceenLockActivity.this)
				.previous();
			}
		});
		
		image_play_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MusicPlayManager.getInstance(SrceenLockActivity.this)
				.next();
				
			}
		});
		
		my_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user are forwarded; setProgress calls from the handler also
				// trigger this callback, and without the check they would be posted back to the
				// bus. The value is on the scale set by setMax(getTotal()).
				if (fromUser) {
					seekBar.setProgress(progress);
					EventBus.getEventBus("m_fase").post(progress);
				}
			}
		});
		applyBlur();
	}
	/**
	 * 
	  * Description: 播放进度通知
	  * @param nowPlayBean
	 */
	@Subscribe
	public void onEventPlayTime(NowPlayEvent nowPlayBean){
	   	// The event is passed to the handler instead of touching the views here, so the view
	   	// update happens in handleMessage.
	   	handler.obtainMessage(UPDATE_PLAY_TIME, nowPlayBean).sendToTarget();
	}
	
	/**
	 * 
	  * Description: 播放状态通知
	  * @param stute
	 */
	@Subscribe
	public void onEventPlayStute(Boolean stute){
		isPlaying = stute;
		// Icons follow the state: true shows playing_big and false shows play_big.
		if(stute){
			image_play.setImageResource(R.drawable.playing_big);
		}else{
			image_play.setImageResource(R.drawable.play_big);
		}
	}
	/**
	 * 
	  * Description: 播放bookbean通知
	  * @param event
	 */
	@Subscribe
	public void onEventPlayBeanChange(PlayChangeEvent event){
	    // The event itself is not read; the current book is fetched from the manager, and a null
	    // result keeps the old title, slogan and icon.
	    MusicPlayManager manager = MusicPlayManager.getInstance(this);
	    BookBean m_BookBean = manager.getCurrentPlayingBookBean();
		if(m_BookBean != null){
			bookBean = m_BookBean;
			tv_bookname.setText(""+m_BookBean.getBookName());
			tv_sol.setText(""+m_BookBean.getSlogan());
			if(isPlaying){
				image_play.setImageResource(R.drawable.playing_big);
			}else{
				image_play.setImageResource(R.drawable.play_big);
			}
		}
	}
	
	public void registerEvent() {
    	// Each call registers this object on a named bus with a main-thread enforcer;
    	// unRegisterEvent must use the same names.
    	EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);//暂停播放
    	EventBus.getEventBus("m_now_play_time", ThreadEnforcer.MAIN).register(this);//播放进度
    	EventBus.getEventBus("m_play_bookbean_change", ThreadEnforcer.MAIN).register(this);//bookbean 改变
	}
    public void unRegisterEvent(){
    	EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);//暂停播放
    	EventBus.getEventBus("m_now_play_time", ThreadEnforcer.MAIN).unregister(this);//播放进度
    	EventBus.getEventBus("m_play_bookbean_change", ThreadEnforcer.MAIN).unregister(this);//bookbean 改变
    }
    /**
     * Counts down pre-draw passes. Starting at 5, passes one to five bring it to 0, and the sixth
     * pass removes the listener, so the blur runs six times in all.
     */
    private int time = 5;
	
	public void applyBlur() {
		image_render.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						if (time > 0) {
							time--;
						} else {
							image_render.getViewTreeObserver().removeOnPreDrawListener(this);
						}
						// The drawing cache of image_render is the source bitmap, and FastBlur
						// renders the blurred result onto the text view.
						image_render.buildDrawingCache();
						Bitmap bmp = image_render.getDrawingCache();
						FastBlur.blur(bmp, text, SrceenLockActivity.this);
						// Returning true lets every pass continue drawing, including the one that
						// removes the listener.
						return true;
					}
				});
	}
  
	private void initImageLoader(){
		
	}
	@Override
	protected void onDestroy() {
		TemporaryVariable.activity = null;
		// When launched from the background, leaving this screen opens the home screen instead of
		// returning to the previous task.
		if(isBackGround){
			 Intent intent=new Intent();     
			 intent.setAction(Intent.ACTION_MAIN);   
			 intent.addCategory(Intent.CATEGORY_HOME);        
			 startActivity(intent);  
		}
        // Unregisters the receiver registered in onCreate; the null check covers the case where
        // that never happened.
        if(phoneStateRec !=null){
        	unregisterReceiver(phoneStateRec);
        }
		unRegisterEvent();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//拦截代码在下面这个代码块里面.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		// Every key except back falls through to normal handling, so back alone cannot close this
		// screen.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 
	 * 接听电话广播
	 */
	public class PhoneStatRec extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			TelephonyManager mTelManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // OFFHOOK means a call is in progress, and it closes the lock screen; ringing and idle
            // states are ignored.
            switch (mTelManager.getCallState()) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            	finish();
                break;
            default:
            	break;
            }
		}
		
	}
	

}
