/*
 * Plays one video from the path given in the launching intent, resuming at a saved position and
 * play state, and returns the position and play state to the caller through setResult when it
 * closes. The position and play flags are also kept in static fields of ActivityInfoHelper:
 * onPause, the seek bar and the fullscreen button write them, and play() reads them on each
 * resume. A Timer started in onPrepared moves the seek bar every second and posts the times to the
 * main-thread handler. A one-shot MyThread hides the control bar five seconds later unless
 * isviewbar has been set again. A receiver, registered in onResume and unregistered in onPause,
 * toggles or pauses playback on broadcasts.
 */
package com.peltevia.xproject.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.auto.learning.R;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {
	private VideoView videoView;
	private ImageView img_fullscreen, img_start_pause;
	private SeekBar my_seekbar;
	private MediaPlayer mPlayer;
	private TextView currentTimeTextView, totalTextView;
	private Timer timer;
	private String mPath;
	private String mTitle;
	/**
	 * isviewbar true pins the control bar; message 3 hides linear only while it is false. isPlay
	 * starts from the intent and is overwritten in onPause with the real state.
	 */
	private boolean isPlay, isviewbar = true;
	private static final int HIDE_BAR_DELAY_MS = 5 * 1000;
	private MyThread thread;
	private MyReceiver myReceiver;
	private LinearLayout layout;
	private LinearLayout linear;
	private int currentProgress;
	/**
	 * Message 100 carries the current position in arg1 and the duration in arg2, both in
	 * milliseconds. Messages 1 and 2 both pause and show the bar when a path was given.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mPath != null) {
					videoView.pause();
					img_start_pause.setImageResource(R.drawable.v_play);
					linear.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (mPath != null) {
					videoView.pause();
					img_start_pause.setImageResource(R.drawable.v_play);
					linear.setVisibility(View.VISIBLE);
				}
				break;
			case 100:
				currentTimeTextView.setText(CommonMethod
						.parseTimeFormat(msg.arg1));
				totalTextView.setText(CommonMethod.parseTimeFormat(msg.arg2));
				break;
			// isviewbar is read when the message arrives, so a touch during the delay keeps the
			// bar shown.
			case 3:
				if (!isviewbar)
					linear.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call above must run before this, because window features cannot
		// be requested once content is set.
		setContentView(R.layout.activity_videoplay);
		linear = (LinearLayout) findViewById(R.id.linear);
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setOnPreparedListener(this);
		img_start_pause = (ImageView) findViewById(R.id.img_start_pause);
		img_fullscreen = (ImageView) findViewById(R.id.img_fullscreen);
		my_seekbar = (SeekBar) findViewById(R.id.my_seekbar);
		currentTimeTextView = (TextView) findViewById(R.id.text_current_time);
		totalTextView = (TextView) findViewById(R.id.text_total_time);
		my_seekbar.setOnSeekBarChangeListener(this);
		img_start_pause.setOnClickListener(this);
		img_fullscreen.setOnClickListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);
		// Playback does not start here; onResume calls play(), which sets the URI again on every
		// return to the foreground.
		initDate();
	}

	@Override
	protected void onPause() {
		// Both flags record whether the video was playing, and play() restarts only when both are
		// true; the saved position is where play() seeks on resume.
		ActivityInfoHelper.isTVPlaying = videoView.isPlaying();
		isPlay = videoView.isPlaying();
		if (videoView.isPlaying()) {
			videoView.pause();
			img_start_pause.setImageResource(R.drawable.v_play);
			linear.setVisibility(View.VISIBLE);
			isviewbar= true;
		}
		ActivityInfoHelper.collect_tv_process = videoView.getCurrentPosition();
		// myReceiver is recreated in every onResume, so unregistering here keeps each registration
		// paired with one removal.
		if (myReceiver != null)
			unregisterReceiver(myReceiver);
		super.onPause();
	}

	private void myRegisterReceiver() {
		myReceiver = new MyReceiver();
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction(ReceiverActions.TV_WHEN_AUDIO_FULLPLAY);
		myFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(myReceiver, myFilter);
	}

	/**
	 * Missing extras give position 0 and isPlay false; a null mPath makes play() set no URI. The
	 * static position is overwritten so the start point comes from this intent, not an earlier
	 * session.
	 */
	private void initDate() {
		Intent intent = getIntent();
		currentProgress = intent.getIntExtra("currentProgress", 0);
		ActivityInfoHelper.collect_tv_process = currentProgress;
		mPath = intent.getStringExtra("mPath");
		mTitle = intent.getStringExtra("mTitle");
		isPlay = intent.getBooleanExtra("isPlay", false);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// mPlayer is only set in onPrepared, so a video that never prepared releases nothing here.
		if (mPlayer != null) {
			if (videoView.isPlaying()) {
				mPlayer.pause();
			}
			mPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The timer's setProgress calls also reach this callback, so without the fromUser check
		// each tick would seek. Progress is in milliseconds because the max is the duration.
		if (fromUser) {
			ActivityInfoHelper.collect_tv_process = progress;
			videoView.seekTo(progress);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityInfoHelper.collect_tv_process = videoView.getCurrentPosition();
		Intent intent = new Intent();
		intent.putExtra("currentProgress", videoView.getCurrentPosition());
		intent.putExtra("isPlay", videoView.isPlaying());
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isviewbar = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Releasing the thumb clears the pin and starts the hide countdown.
		isviewbar = false;
		dothread();
	}

	private void play() {
		if (mPath != null)
			videoView.setVideoURI(Uri.parse(mPath));
		// Example: leaving while playing at 42000 ms makes onPause store true, true and 42000, so
		// here the video starts, seeks to 42000 and the countdown begins; otherwise it seeks and
		// stays paused with the bar pinned.
		if (ActivityInfoHelper.isTVPlaying && isPlay) {
			videoView.start();
			videoView.seekTo(ActivityInfoHelper.collect_tv_process);
			isviewbar = false;
			ActivityInfoHelper.isTVPlay = true;
			img_start_pause.setImageResource(R.drawable.v_pause);
			dothread();
		} else {
			videoView.seekTo(ActivityInfoHelper.collect_tv_process);
			videoView.pause();
			img_start_pause.setImageResource(R.drawable.v_play);
			linear.setVisibility(View.VISIBLE);
			isviewbar= true;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPlayer = mp;
		if (!isPlay) {
			videoView.pause();
			img_start_pause.setImageResource(R.drawable.v_play);
		}
		my_seekbar.setMax(mp.getDuration());
		// onResume sets the URI again, so onPrepared can run more than once; cancelling first
		// leaves only one timer ticking.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				int currentPosition = videoView.getCurrentPosition();
				my_seekbar.setProgress(currentPosition);

				// The time text goes through the handler so the TextViews are changed on the main
				// thread.
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = currentPosition;
				msg.arg2 = videoView.getDuration();
				handler.sendMessage(msg);
			}
		};

		// The first tick runs at once, then every 1000 ms.
		timer.schedule(task, 0, 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and move pin the bar; up and cancel start the countdown. Returning true consumes
		// the gesture so the later events still arrive here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isviewbar = true;
			linear.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			isviewbar = true;
			linear.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			dothread();
			break;
		case MotionEvent.ACTION_CANCEL:
			dothread();
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_start_pause:
			if (videoView.isPlaying()) {
				videoView.pause();
				img_start_pause.setImageResource(R.drawable.v_play);
				linear.setVisibility(View.VISIBLE);
				isviewbar = true;
			} else {
				// Starting also broadcasts TVPLAY_PAUSE_MUSIC, and the bar stays visible until the
				// countdown hides it.
				videoView.start();
				sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
				img_start_pause.setImageResource(R.drawable.v_pause);
				isviewbar = false;
				linear.setVisibility(View.VISIBLE);
				dothread();
			}
			break;
		case R.id.img_fullscreen:
			// Returns the same extras as onBackPressed and also records in ActivityInfoHelper
			// whether the source is a network stream.
			Intent intent = new Intent();
			intent.putExtra("currentProgress", videoView.getCurrentPosition());
			intent.putExtra("isPlay", videoView.isPlaying());
			VideoPlayActivity.this.setResult(RESULT_OK, intent);

			ActivityInfoHelper.collect_tv_process = videoView
					.getCurrentPosition();
			ActivityInfoHelper.isTVPlay = true;
			ActivityInfoHelper.isTVPlaying = videoView.isPlaying();
			if (mPath != null && mPath.startsWith("http://")) { // 是网络流
				ActivityInfoHelper.isOnlineTVPlay = true;
			} else {
				ActivityInfoHelper.isOnlineTVPlay = false;
			}
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * A new countdown starts only when none exists or the last one finished. Otherwise only the
	 * pin is cleared, so up at 0 s and again at 4 s still hides the bar at 5 s, not 9 s.
	 */
	private void dothread() {
		isviewbar = false;
		if (thread == null || (thread != null && thread.stop)) {
			thread = new MyThread();
			thread.start();
		}
	}

	/**
	 * Runs its loop once: it sleeps HIDE_BAR_DELAY_MS, posts message 3 and sets stop, so dothread may start a
	 * new one.
	 */
	public class MyThread extends Thread {
		public boolean stop = false;

		public void run() {
			// An interrupt does not cancel the countdown; the message is still posted.
			while (!stop) {
				try {
					sleep(HIDE_BAR_DELAY_MS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				// The field thread holds this instance while it runs, so this ends the loop after
				// one pass and lets dothread start a new one.
				thread.stop = true;
			}
		}
	}

	@Override
	protected void onResume() {
		play();
		myRegisterReceiver();
		super.onResume();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("title", "出错了1！！");

		// Returning false leaves the error unhandled, so VideoView applies its default handling.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Announces the end with TV_PLAY_END, sets tvIsFinish and returns position 0, not playing
		// and isCompletion to the caller.
		my_seekbar.setProgress(0);
		sendBroadcast(new Intent(ReceiverActions.TV_PLAY_END));
		videoView.stopPlayback();
		Intent intent = new Intent();
		ActivityInfoHelper.tvIsFinish = true;
		intent.putExtra("currentProgress", 0);
		intent.putExtra("isPlay", false);
		intent.putExtra("isCompletion", true);
		VideoPlayActivity.this.setResult(RESULT_OK, intent);
		finish();
	}

	// 监听耳机线控按键，触发播放/暂停
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
			// Going through performClick makes the headset button act exactly like the on-screen
			// button, music-pause broadcast included.
			img_start_pause.performClick();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ReceiverActions.TV_WHEN_AUDIO_FULLPLAY)) {
				// This toggles like the button but sends no TVPLAY_PAUSE_MUSIC broadcast.
				if (videoView.isPlaying()) {
					videoView.pause();
					img_start_pause.setImageResource(R.drawable.v_play);
					linear.setVisibility(View.VISIBLE);
					isviewbar = true;
				} else {
					videoView.start();
					img_start_pause.setImageResource(R.drawable.v_pause);
					isviewbar = false;
					linear.setVisibility(View.VISIBLE);
					dothread();
				}
			} else if (intent.getAction().equals(
					AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
				// When audio is about to become noisy (for example, headphones unplugged),
				// playback is only paused and never resumed.
				if (videoView.isPlaying()) {
					videoView.pause();
					img_start_pause.setImageResource(R.drawable.v_play);
					linear.setVisibility(View.VISIBLE);
					isviewbar = true;
				}
			}
		}
	}
}
