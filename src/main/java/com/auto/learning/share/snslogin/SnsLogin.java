/*
 * Runs third-party login through ShareSDK and reports the result to a caller-supplied
 * Handler.Callback on the UI thread. authorize resets the platform's stored login, registers this
 * object as listener and asks for the user's profile. The user-info callbacks then pack the
 * profile into a WeChatData message. A missing WeChat client is reported with a separate message
 * code.
 */
package com.auto.learning.share.snslogin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.auto.learning.bean.WeChatData;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class SnsLogin implements PlatformActionListener{
	private Handler.Callback callback;
	private Context context;
	/**
	 * Message code for a finished login; the message object is then a WeChatData.
	 */
	public static final int MSG_AUTH_COMPLETE = 5;

	public SnsLogin(Handler.Callback callback, Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		// Only the user-info action that showUser triggers is handled; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			try {

				Message msg = new Message();
				if (platform instanceof Wechat) {
					// Concatenating with "" turns a missing nickname into the text "null", while a
					// missing avatar key makes toString throw, which the catch below swallows, so
					// no message is sent.
					WeChatData data = new WeChatData(platform.getDb()
							.getUserId(), arg2.get("nickname") + "", arg2.get(
							"headimgurl").toString(), 0);
					msg.what = MSG_AUTH_COMPLETE;
					msg.obj = data;
					UIHandler.sendMessage(msg, callback);
				}

				else if (platform instanceof QQ) {
					// QQ reports its avatar under a different key, and the last argument is 1 here
					// instead of 0 for WeChat.
					WeChatData data = new WeChatData(platform.getDb()
							.getUserId(), arg2.get("nickname") + "", arg2.get(
							"figureurl_qq_1").toString(), 1);
					msg.what = MSG_AUTH_COMPLETE;
					msg.obj = data;
					UIHandler.sendMessage(msg, callback);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		if (action == Platform.ACTION_USER_INFOR) {
			// Only WeChat platform names are checked, so errors from other platforms produce no
			// message.
			if(platform != null && (platform.getName().equals("WechatMoments") || platform.getName().equals("Wechat"))){
			if (arg2 instanceof WechatClientNotExistException) {
				Message msg = new Message();
				// Code 1 tells the callback that the WeChat client is not installed; arg1 carries
				// the failed action.
				msg.what = 1;
				msg.arg1 = action;
				UIHandler.sendMessage(msg, callback);
			}
			}
		}
	}

	// 第三方登陆
	public void authorize(Platform plat) {
		// Clearing a valid account forces a fresh authorization every time.
		if (plat.isValid()) {// 判断是否已经存在授权状态，可以根据自己的登录逻辑设置
			plat.removeAccount();// 移除授权状态和本地缓存，下次授权会重新授权
		}
		plat.setPlatformActionListener(this);

		plat.SSOSetting(false); // 设置为客户端登录
		// A null account asks for the logged-in user's own profile, which leads to the user-info
		// callbacks above.
		plat.showUser(null);

	}

}
