/*
 * Builds share content for Sina Weibo, QQ Zone, WeChat and SMS, then hands it to ShareSDK or to
 * Android's SMS facilities. Most entry points derive a mobile link by choosing a detail page from
 * showLogo and timeFlag and appending handleId's query. They fill the body through handleText,
 * which expands a stored template's placeholders. The QQ Zone and WeChat paths register a
 * PlatformActionListener that turns the outcome into a Message carrying a ShareCommInfo code and
 * posts it to the caller, and handleShareCallBack turns such messages into user notices. The Weibo
 * path instead opens OnekeyShare's editing dialog and posts no outcome to cb.
 */
package com.peltevia.xproject.sharesdk.tools;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;
import com.auto.learning.share.onekeyshare.OnekeyShare;
import com.peltevia.xproject.common.CommonMethod;
import com.auto.learning.utils.FileUtil;

import java.util.HashMap;
import java.util.List;

public class ShareUtils {
	
	
	/**
	 * 新浪微博分享
	 * @param ct
	 * @param cb
	 * @param title 标题
	 * @param siteUrl 分享内容的id
	 * @param modelTag
	 * @param showLogo 是否课件分享
	 * @param score 数量
	 * @param meetingCode 邀请码
	 * @param nickName 用户昵称
	 * @param timeFlag 是否视频分享
	 */
	public static void doSinaWeiboShare(Context ct, Handler.Callback cb, String title, String siteUrl, String modelTag, boolean showLogo, String score, String meetingCode, String nickName, boolean timeFlag){
        OnekeyShare oks = new OnekeyShare();
        String mobileUrl = "";
        // showLogo wins over timeFlag, and the meeting page is the fallback. For example,
        // showLogo=false, timeFlag=true and siteUrl "42" give the video page plus "?share=1&id=42"
        // followed by the group-message flags.
        if(showLogo){
        	mobileUrl = "http://m.readshare.example/authorware-detail"+handleId(siteUrl);
        }else if(timeFlag){
        	mobileUrl = "http://m.readshare.example/video-detail"+handleId(siteUrl)+"&from=groupmessage&isappinstalled=1";
        }else{
        	mobileUrl = "http://m.readshare.example/meeting-detail"+handleId(siteUrl);
        }
        oks.setNotification(R.drawable.icon, ct.getString(R.string.app_name));
        // A null title skips the template and posts only the app name, with no link appended.
        if(title != null){
        	 oks.setText(handleText(ct,title,modelTag,score, meetingCode, nickName)+" "+mobileUrl);
        }else{
        	oks.setText(ct.getString(R.string.app_name));
        }
        oks.setSilent(false);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.setPlatform(SinaWeibo.NAME);
        oks.setDialogMode();
        oks.show(ct);
	}
	
	/**
	 * 分享到QQ空间
	 * @param ct
	 * @param cb
	 * @param title 标题
	 * @param siteUrl 分享内容的id
	 * @param modelTag
	 * @param showLogo 是否课件分享
	 * @param score 数量
	 * @param meetingCode 邀请码
	 * @param nickName 用户昵称
	 * @param timeFlag 是否视频分享
	 */
	public static void doShareQQ(Context ct, Handler.Callback cb, String title, 
			String siteUrl, String modelTag, boolean showLogo, String score, String meetingCode, String nickName, boolean timeFlag){
		// initSDK runs before getPlatform so that the QQ Zone platform can be looked up on this
		// path.
		ShareSDK.initSDK(ct);
		Platform.ShareParams sp = new QZone.ShareParams();
		String mobileUrl = "";
		sp.setTitle(title);
		if(showLogo){
        	mobileUrl = "http://m.readshare.example/authorware-detail"+handleId(siteUrl);
        }else if(timeFlag){
        	mobileUrl = "http://m.readshare.example/video-detail"+handleId(siteUrl)+"&from=groupmessage&isappinstalled=1";
        }else{
        	mobileUrl = "http://m.readshare.example/meeting-detail"+handleId(siteUrl);
        }
		// The same link serves as the title link, the site link and the tail of the text.
		sp.setTitleUrl(mobileUrl); // 标题的超链接
		sp.setText(handleText(ct,title,modelTag,score, meetingCode, nickName)+" "+mobileUrl);
		sp.setImagePath(FileUtil.getFileCachePath()+"/icon.png");
		sp.setSite("路上读书");
		sp.setSiteUrl(mobileUrl);
		Platform qzone = ShareSDK.getPlatform(ct, QZone.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Failures carry the Platform in obj so that handleShareCallBack can pick a
				// message by its type. Success and cancel send only the code.
				Message msg = new Message();
				msg.what = ShareCommInfo.SHARE_FAIL;
				msg.obj = arg0;
				UIHandler.sendMessage(msg, cb);
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(ShareCommInfo.SHARE_SUCCESS, cb);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(ShareCommInfo.SHARE_CANCLE, cb);
			}
		});
		qzone.share(sp);
	}
	
	/**
	 * 微信分享
	 * @param ct
	 * @param cb
	 * @param title 标题
	 * @param siteUrl 分享内容的id
	 * @param modelTag
	 * @param weixinType
	 * @param showLogo 是否课件分享
	 * @param score 数量
	 * @param meetingCode 邀请码
	 * @param nickName 用户昵称
	 * @param timeFlag 是否视频分享
	 */
	public static void shareWeiXinFriend(Context ct, Handler.Callback cb, String title, String siteUrl, String modelTag, 
			String weixinType, boolean showLogo, String score, String meetingCode, String nickName, boolean timeFlag){
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		String mobileUrl = "";
		// Unlike the other share methods, a null siteUrl gives an empty link here rather than the
		// bare meeting page.
		if(siteUrl == null){
			mobileUrl = "";
		}else if(showLogo){
        	mobileUrl = "http://m.readshare.example/authorware-detail"+handleId(siteUrl);
        }else if(timeFlag){
        	mobileUrl = "http://m.readshare.example/video-detail"+handleId(siteUrl)+"&from=groupmessage&isappinstalled=1";
        }else{
        	mobileUrl = "http://m.readshare.example/meeting-detail"+handleId(siteUrl);
        }
		sp.setUrl(mobileUrl);
		sp.setTitle(title);
		sp.setText(handleText(ct,title,modelTag, score, meetingCode, nickName)+"  "+mobileUrl);
		// The app icon is decoded again on every call and sent as the inline thumbnail.
		Bitmap imageData = BitmapFactory.decodeResource(ct.getResources(), R.drawable.icon);
		sp.setImageData(imageData);
		// weixinType picks the target by platform name, for example ShareCommInfo.WEIXIN_CHAT or
		// WEIXIN_FRIEND.
		Platform plat = ShareSDK.getPlatform(weixinType);
		plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				msg.what = ShareCommInfo.SHARE_FAIL;
				msg.obj = arg0;
				UIHandler.sendMessage(msg, cb);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(ShareCommInfo.SHARE_SUCCESS, cb);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(ShareCommInfo.SHARE_CANCLE, cb);
			}
		});
		plat.share(sp);
	}
	
	/**
	 * 推荐注册的微信好友分享，成功时通知hd
	 * @param ct
	 * @param cb
	 * @param title
	 * @param modelTag
	 * @param weixinType
	 * @param showLogo
	 * @param score 数量
	 * @param meetingCode 邀请码
	 * @param nickName 用户昵称
	 * @param hd
	 */
	public static void shareRecommedWeiXinFriend(Context ct, Handler.Callback cb, String title, 
			String modelTag, String weixinType, boolean showLogo, 
			String score, String meetingCode, String nickName, final Handler hd){
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// Links to the download URL read from user base info under "appDownUrl" rather than to a
		// content page, and the text gets no link appended.
		sp.setUrl(CommonMethod.readUserBaseInfo(ct,"appDownUrl"));
		sp.setTitle(title);
		sp.setText(handleText(ct,title,modelTag,score, meetingCode, nickName));
		
		// Always uses Wechat.NAME, whatever weixinType holds.
		Platform plat = ShareSDK.getPlatform(Wechat.NAME);
		plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				msg.what = ShareCommInfo.SHARE_FAIL;
				msg.obj = arg0;
				UIHandler.sendMessage(msg, cb);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				// Success goes straight to hd instead of cb, so the caller must watch hd for it,
				// while errors and cancels still reach cb.
				hd.sendEmptyMessage(ShareCommInfo.SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(ShareCommInfo.SHARE_CANCLE, cb);
			}
		});
		plat.share(sp);
	}
	
	/**
	 * 打开短信界面
	 * @param ct
	 * @param tel
	 * @param modelTag
	 */
	
	public static void sendMsg(Context ct, String tel, String modelTag, 
			String sms, String score, String meetingCode, String nickName){
		String text = handleText(ct,sms,modelTag,score,meetingCode,nickName); 
		// This only prepares the message: the smsto URI fills in the recipient, sms_body fills in
		// the text, and the user sends it from the SMS app.
		Uri smsToUri = Uri.parse("smsto:"+tel);  	  
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);  
		intent.putExtra("sms_body", text);
		ct.startActivity(intent);
	}
	
	/**
	 * 发送短信
	 * @param ct
	 * @param tel
	 * @param modelTag
	 */
	
	public static void sendSMS(Context ct, String tel, String modelTag, 
			String title, String score, String meetingCode, String nickName){
		String text = handleText(ct,title,modelTag,score,meetingCode,nickName); 
		// Sends directly, with no user interface, through the default SmsManager, which needs the
		// SEND_SMS permission.
		SmsManager sm = SmsManager.getDefault();
		PendingIntent pi = PendingIntent.getBroadcast(ct, 0, new Intent(), 0);
		// Seventy characters is the single-message limit for UCS-2 encoded SMS, which Chinese text
		// needs. Longer text is split by divideMessage, and each part is sent in order with the
		// same sent PendingIntent; short text goes out with no intents.
		if(text.length()>70){
			List<String> texts = sm.divideMessage(text);
			for(String message:texts){
            	sm.sendTextMessage(tel, null, message, pi, null);
			}
    	}else{
        	sm.sendTextMessage(tel, null, text, null, null);
    	}
		
		
	}
	/**
	 * Turns a content id into the query for a detail link. "42" gives "?share=1&id=42", while null
	 * gives "", leaving just the base page path.
	 */
	private static String handleId(String siteUrl){
		if(siteUrl == null){
			return "";
		}else{
			return "?share=1&id="+siteUrl;
		}
	}
	
	/**
	 * Expands the template text that CommonMethod returns for modelTag. A null template becomes
	 * empty, so the result is "", and a null title is replaced by empty text.
	 */
	public static String handleText(Context ct, String title,String modelTag, String score, String meetingCode, String nickName){
		String rs = CommonMethod.getUserBaseInfoInside(ct, modelTag);
		if(rs == null){
			rs = "";
		}
		if(title == null){
			title = "";
		}
		// Replacements run one after another on the template. nickName, score and meetingCode must
		// be non-null because String.replace throws NullPointerException on a null replacement.
		// For example, "【登录昵称】邀请你，邀请码【邀请码】" with nickName "Li" and meetingCode "8812" becomes
		// "Li邀请你，邀请码8812".
		return rs.replace("【登录昵称】", nickName).replace("【数量】", score).replace("【标题】", title).replace("【邀请码】", meetingCode);
		
	}
	
	
	
	/**
	 * Success always shows a notice. A failure shows an install hint only when obj is an instance
	 * of Wechat, QQ or SinaWeibo, and cancel or any other code shows nothing.
	 */
	public static void handleShareCallBack(Context ct,Message msg){
		switch(msg.what){
			case ShareCommInfo.SHARE_SUCCESS:
				CommonMethod.makeNotice(ct, "分享成功");
				break;
			case ShareCommInfo.SHARE_FAIL:
				if(msg.obj instanceof Wechat){
					CommonMethod.makeNotice(ct, "请先安装微信客户端");
				}else if(msg.obj instanceof QQ){
					CommonMethod.makeNotice(ct, "请先安装QQ客户端");
				}else if(msg.obj instanceof SinaWeibo){
					CommonMethod.makeNotice(ct, "请先安装新浪微博客户端");
				}
				break;
		}
	}
}
