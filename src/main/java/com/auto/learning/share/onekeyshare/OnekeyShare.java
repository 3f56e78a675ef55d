package com.auto.learning.share.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.peltevia.xproject.sharesdk.tools.OnekeyShareTheme;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Quick share: collects what to share, then shares it to the set platform, or to the one chosen
 * from a list when none is set.
 */
public class OnekeyShare {
	private static final String[] PLATFORMS = { Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME };
	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private PlatformActionListener callback;
	private boolean silent;
	private boolean dialogMode;

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setUrl(String url) {
		params.setUrl(url);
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

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** The list of platforms shows as a dialog. */
	public void setDialogMode() {
		dialogMode = true;
	}

	/** The share runs in the app's own notification style: nothing to set here. */
	public void setNotification(int icon, String title) {
	}

	/** The list has one look: nothing to set here. */
	public void setTheme(OnekeyShareTheme theme) {
	}

	public void show(Context context) {
		if (!TextUtils.isEmpty(platform)) {
			share(context, platform);
			return;
		}
		final Context ctx = context;
		new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(ctx, PLATFORMS[which]);
			}
		}).show();
	}

	private void share(Context context, String name) {
		Platform p = ShareSDK.getPlatform(context, name);
		p.setPlatformActionListener(callback);
		p.share(params);
	}
}
