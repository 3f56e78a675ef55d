/*
 * Sends share content to QZone, QQ, Sina Weibo or WeChat through ShareSDK, reporting results to
 * the caller's PlatformActionListener. QZone, QQ and WeChat build platform ShareParams and share
 * directly, while Sina goes through an OnekeyShare dialog. When no image URL is given, each falls
 * back to icon.png in the file cache directory.
 */
package com.auto.learning.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;
import com.auto.learning.share.onekeyshare.OnekeyShare;
import com.auto.learning.utils.FileUtil;

public class ShareOpUtils {

	public static void doShareQQ(Context context,PlatformActionListener listener, String title,String infoUrl, String text,String imgUrl) {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(infoUrl);
		
		sp.setText(text);
		// An empty or null imgUrl switches to the local cached icon instead of a remote image.
		if(TextUtils.isEmpty(imgUrl))
		{
			sp.setImagePath(FileUtil.getFileCachePath() + "/icon.png");	
		}else
		{
			sp.setImageUrl(imgUrl);
		}
		sp.setSite(context.getString(R.string.app_name));
		sp.setSiteUrl(infoUrl);
		Platform qzone = ShareSDK.getPlatform (context, QZone.NAME);
		qzone.setPlatformActionListener (listener);
		qzone.share(sp);
	}

	public static void doShareQQFriend(Context context,PlatformActionListener listener, String title,String infoUrl, String text,String imgUrl) {
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(infoUrl);
		
		sp.setText(text);
		if(TextUtils.isEmpty(imgUrl))
		{
			sp.setImagePath(FileUtil.getFileCachePath() + "/icon.png");	
		}else
		{
			sp.setImageUrl(imgUrl);
		}
		sp.setSite(context.getString(R.string.app_name));
		sp.setSiteUrl(infoUrl);
		
		Platform qzone = ShareSDK.getPlatform (context, QQ.NAME);
		qzone.setPlatformActionListener (listener);
		qzone.share(sp);
	}

	public static void doShareSina(Context context,PlatformActionListener listener, String title,String infoUrl, String text,String imgUrl) {
		OnekeyShare oks=new OnekeyShare();
		if(text!=null){
			// The link is appended to the text after a space; a null text is replaced by the app
			// name alone, without the link.
			oks.setText(text+" "+infoUrl);
		}else {
			oks.setText(context.getString(R.string.app_name));
		}
		oks.setTitle(title);
		oks.setUrl(infoUrl);
		if(TextUtils.isEmpty(imgUrl))
		{
			oks.setImagePath(FileUtil.getFileCachePath() + "/icon.png");
		}else
		{
			oks.setImageUrl(imgUrl);
		}
		// Non-silent dialog mode makes OnekeyShare show its own UI for the Sina platform rather
		// than sending in the background.
		oks.setSilent(false);
		oks.setPlatform(SinaWeibo.NAME);
		oks.setCallback(listener);
		oks.setDialogMode();
		oks.show(context);
	}

	public static void doShareWeixin(Context context,String type,PlatformActionListener listener, String title,String infoUrl, String text,String imgUrl,int src) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setUrl(infoUrl);
		// Chat gets a separate title and text; moments only gets a title combining both, and any
		// other type gets neither.
		if (type.equals(ShareCommInfo.WEIXIN_CHAT)) {
			sp.setTitle(title);
			sp.setText(text);
		} else if (type.equals(ShareCommInfo.WEIXIN_FRIEND)) {
			// With title A and text B, src 0 gives 《A》 | B, src 1 gives A | B, and any other value
			// gives A, a newline, then B.
			if(src==0){
				sp.setTitle("《"+title+"》"+" | "+text);
			}else if(src==1){
				sp.setTitle(title+" | "+text);
			}else{
				sp.setTitle(title+"\n"+text);
			}
		}
		if(TextUtils.isEmpty(imgUrl))
		{
			sp.setImagePath(FileUtil.getFileCachePath() + "/icon.png");	
		}else
		{
			sp.setImageUrl(imgUrl);
		}
		// The type string doubles as the ShareSDK platform name, matching the WeChat constants in
		// ShareCommInfo.
		Platform wx = ShareSDK.getPlatform(type);
		wx.setPlatformActionListener(listener);
		wx.share(sp);
		
	}
}
