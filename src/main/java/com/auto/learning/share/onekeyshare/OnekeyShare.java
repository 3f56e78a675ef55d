/*
 * Collects share content into one ShareSDK ShareParams through the setters. show then looks up the
 * platform by its stored name and shares to it directly, with no platform picker. The setters may
 * be called in any order, but setPlatform must come before show. The listener given to setCallback
 * receives the result. Several setters accept arguments and do nothing with them.
 */
package com.auto.learning.share.onekeyshare;

import android.content.Context;

import com.peltevia.xproject.sharesdk.tools.OnekeyShareTheme;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Quick share: collects what to share, then shares it to the set platform.
 */
public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setUrl(String url) {
		params.setUrl(url);
		// The same link also becomes the title link, so the title points at the same page.
		params.setTitleUrl(url);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** The share goes straight to the set platform: nothing to set here. */
	public void setSilent(boolean silent) {
	}

	/** There is no list of platforms to show: nothing to set here. */
	public void setDialogMode() {
	}

	/** The share runs in the app's own notification style: nothing to set here. */
	public void setNotification(int icon, String title) {
	}

	/** The list has one look: nothing to set here. */
	public void setTheme(OnekeyShareTheme theme) {
	}

	public void show(Context context) {
		// ShareSDK resolves the name stored by setPlatform to its platform object.
		Platform p = ShareSDK.getPlatform(context, platform);
		// This is set before share so that the outcome of this share reaches the callback.
		p.setPlatformActionListener(callback);
		p.share(params);
	}
}
