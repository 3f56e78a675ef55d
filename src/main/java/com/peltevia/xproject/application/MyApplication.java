/*
 * Sets up process-wide state when the app starts. It stores itself in a static field, configures
 * the universal image loader, starts the sharing SDK, creates one MediaPlayer and sets a file
 * cache path for "theme". The static fields expose the instance and the player to any code in the
 * process, and exit ends the whole process at once.
 */
package com.peltevia.xproject.application;

import android.app.Application;
import android.media.MediaPlayer;

import cn.sharesdk.framework.ShareSDK;

import com.auto.learning.utils.FileUtil;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class MyApplication extends Application {
	public static MyApplication instance;
	public static MediaPlayer mediaPlayer;
	@Override
	public void onCreate() {
		// Assigned before super.onCreate, so getInstance already returns this object while the
		// rest of startup runs.
		instance=this;
		super.onCreate();
		initLoader();
		ShareSDK.initSDK(this);
		mediaPlayer=new MediaPlayer();
		FileUtil.initFileCachePath(MyApplication.this,"theme");
	}
	
	/**
	 * Returns the object stored by onCreate; it falls back to constructing a new one only when
	 * onCreate has not run yet.
	 */
	public static MyApplication getInstance() {
		if(instance==null)
			instance=new MyApplication();
		return instance;
	}
	
	public void exit(){
		System.exit(0);
	}
	
	private void initLoader() {
		// Keeps at most one size per image in a 2 * 1024 * 1024 = 2 MiB frequency-limited memory
		// cache and caps decoded size at 480x800. It runs loader threads at priority NORM_PRIORITY
		// - 2 = 3 and gives downloads a 5 s connect and a 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCacheExtraOptions(480, 800)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				// 缓存方式
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				// You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(), 5 * 1000,
								30 * 1000)).writeDebugLogs() // Remove for release app
				.build();
		// The global ImageLoader must be initialised before any display call, and this runs once
		// from onCreate.
		ImageLoader.getInstance().init(config);
	}
	
}
