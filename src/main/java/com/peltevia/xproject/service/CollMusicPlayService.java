/*
 * Plays a chosen track in a background Android service and reports it to the rest of the app
 * through broadcasts. onStartCommand registers the receiver once and tells the main list to stop.
 * If the same track is requested again, it toggles play and pause on the shared player. Otherwise
 * musicPlay resets the player, loads the new source and starts the repeating track-info broadcast.
 * The receiver handles stop, pause and TV broadcasts, using isKill and isCustomerPause to decide
 * whether a paused player may be resumed.
 */
package com.peltevia.xproject.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.net.DownLoadHelper;
import com.peltevia.xproject.net.DownLoadInfo;

import java.io.IOException;

public class CollMusicPlayService extends Service{
	/**
	 * Static, so one player is shared across service instances; onDestroy releases it and nulls it
	 * so the next start builds a fresh one.
	 */
	private static MediaPlayer mPlayer;
	private MyReceiver myRecevier;
	private Handler handler = new Handler();
	private DownLoadMusicBean playMusic;
	/**
	 * Set when playback completes or a stop broadcast arrives, and cleared at every start command.
	 */
	private boolean isKill;
	/**
	 * Marks a pause that the receiver's pause toggle must not undo.
	 */
	private boolean isCustomerPause;
	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isKill = false;
		// The receiver is registered at most once per instance and unregistered in onDestroy.
		if(myRecevier == null){
			myRecevier = new MyReceiver();
			myRegisterReceiver();
		}
		CommonMethod.sendActionBroad(CollMusicPlayService.this, ReceiverActions.MAIN_LIST_STOP_ACTION);
		DownLoadMusicBean myMusic = null;
		if(intent != null){
			myMusic = intent.getParcelableExtra("COLL_START_PLAY_MUSIC");
		}
		if(playMusic != null && myMusic != null){
			// Same track requested again: toggle between pause and play
			if(playMusic.getAuthorwareId().equals(myMusic.getAuthorwareId()) && mPlayer != null){
				if(mPlayer.isPlaying()){
					mPlayer.pause();
					isCustomerPause = true;
					return START_STICKY;
				}
				mPlayer.start();
				sendBarodPauseTVPlaying();
				return START_STICKY;
			}
		}else if(mPlayer != null){
			if(mPlayer.isPlaying()){
				mPlayer.stop();
			}
		}else{
			mPlayer = new MediaPlayer();
		}
		playMusic = myMusic;
		if(playMusic == null){
			isCustomerPause = false;
		}
		// Completion stops the periodic info broadcasts, and isKill makes a later pause broadcast
		// request playback through the control broadcast.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isKill = true;
				handler.removeCallbacks(seekBarRun);
			}
		});
		musicPlay();
		return START_STICKY;
	}
	private void musicPlay() {
		if(playMusic != null){
			try {
				mPlayer.reset();
				// A result of -1 selects the cached copy under the SD path's temp play-list
				// folder; any other result plays the bean's file name directly.
				if(DownLoadHelper.isNeedDownFile(CollMusicPlayService.this, CommonMethod.getSDPath()+DownLoadInfo.TEMP_PLAY_LIST, playMusic.getFileName(), playMusic.getSize()) == -1){
					mPlayer.setDataSource(CommonMethod.getSDPath()+DownLoadInfo.TEMP_PLAY_LIST+"/"+CommonMethod.getFileName(playMusic.getFileName()));
				}else{
					mPlayer.setDataSource(playMusic.getFileName());
				}
				// Preparation is synchronous. On any caught error the player is left unstarted and
				// no info broadcasts are posted.
				mPlayer.prepare();
				mPlayer.start();
				sendBarodPauseTVPlaying();
				handler.removeCallbacks(seekBarRun);
				if(playMusic != null){
					handler.post(seekBarRun);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	// Periodically broadcasts the currently playing track
	Runnable seekBarRun = new Runnable() {
		@Override
		public void run() {
			Intent i = new Intent();
			i.setAction(ReceiverActions.SEND_MUSIC_INFO_FEVER);
			i.putExtra("MUSIC_NOW_NAME", playMusic);
			CollMusicPlayService.this.sendBroadcast(i);
			// Reposts itself every 1500 ms until removed by completion, a new musicPlay call or
			// onDestroy.
			handler.postDelayed(seekBarRun, 1500);
		}
	};
	private void sendBarodPauseTVPlaying(){
		sendBroadcast(new Intent(ReceiverActions.PAUSE_TV_WHEN_MUSIC_PLAY));
	}
	@Override
	public void onDestroy() {
		handler.removeCallbacks(seekBarRun);
		if(mPlayer != null){
			mPlayer.release();
			mPlayer = null;
		}
		if(myRecevier != null){
			unregisterReceiver(myRecevier);
		}
		super.onDestroy();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	private void myRegisterReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.FEVER_LIST_STOP_ACTION);
		filter.addAction(ReceiverActions.FEVER_LIST_PAUSE_ACTION);
		filter.addAction(ReceiverActions.TVPLAY_PAUSE_MUSIC);
		registerReceiver(myRecevier, filter);
	}
	private class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ReceiverActions.FEVER_LIST_STOP_ACTION)){
				if(!isKill){
					isKill = true;
					isCustomerPause = false;
					if(mPlayer!=null &&  mPlayer.isPlaying()){
						mPlayer.pause();
					}
				}
			}else if(intent.getAction().equals(ReceiverActions.FEVER_LIST_PAUSE_ACTION)){
				if(isKill){
					boolean isPause = intent.getBooleanExtra("fever_pause_type", false);
					// After a stop or completion, a pause broadcast whose fever_pause_type is
					// false asks for playback through the control broadcast instead of resuming
					// this player.
					if(!isPause){
						CommonMethod.sendContorlBroadcast(ReceiverActions.MUSIC_PLAY_ACTION, CollMusicPlayService.this);
					}
				}else{
					if(mPlayer==null || playMusic == null){
						return;
					}
					if(mPlayer.isPlaying()){
						mPlayer.pause();
						isCustomerPause = false;
					}else{
						// A paused player is resumed only if the pause did not come from a
						// same-track toggle or from TV playback.
						if(!isCustomerPause){
							mPlayer.start();
						}
					}
				}
			}else if(intent.getAction().equals(ReceiverActions.TVPLAY_PAUSE_MUSIC)){
				if(mPlayer.isPlaying()){
					mPlayer.pause();
					// TV pauses are marked as customer pauses, so a later list pause broadcast
					// will not restart the music.
					isCustomerPause = true;
				}
			}
			
		}
	}
}
