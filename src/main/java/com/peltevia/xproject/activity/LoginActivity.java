/*
 * Signs a user in with account and password or through WeChat or QQ authorization via ShareSDK,
 * then sets RESULT_OK and closes. Password login builds a LoginSubmitBean and passes it, with the
 * inner handler, to CommonMethod.login on a background thread. Third-party login calls authorize;
 * ShareSDK callbacks are routed through UIHandler to handleMessage, which calls login2 to post the
 * platform identity to the server on another thread. Both paths end in the inner handler, where
 * what 2 means success and 3 carries error text. The loginType and isFromCreate fields are shared
 * by the clicks, SDK callbacks and onResume to decide whether the progress dialog stays visible.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;
import com.peltevia.xproject.bean.LoginSubmitBean;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinShapeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户登陆模块
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	private EditText accountEt, passwordEt;
	private Button ac_login_loginbtn, ac_login_forgotpwd;
	/**
	 * Holds the last signed-in account name from preferences and prefills the account field.
	 */
	private String lastUser;
	private LoginSubmitBean lsb;
	private LinearLayout login_wechat, login_qq;

	// wechat 1, qq 2
	private int loginType = -1;
	/**
	 * Message codes for handleMessage, delivered through UIHandler. They are separate from the
	 * codes 2 and 3 that the inner handler handles, even though the numbers overlap.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Set before the first onResume runs, so that call skips the dialog handling meant for
		// returning from the platform app.
		isFromCreate = true;
		setTitle("登录");
		setMoreBtn("注册");
		initUI();
		initData();
		setAllFont(this);
	}

	private void initUI() {
		accountEt = (EditText) findViewById(R.id.ac_login_account);
		passwordEt = (EditText) findViewById(R.id.ac_login_password);
		ac_login_loginbtn = (Button) findViewById(R.id.ac_login_loginbtn);
		ac_login_forgotpwd = (Button) findViewById(R.id.ac_login_forgotpwd);
		login_wechat = (LinearLayout) findViewById(R.id.login_wechat);
		login_qq = (LinearLayout) findViewById(R.id.login_qq);
		baseMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentb = new Intent(LoginActivity.this, RegisterActivity.class);
				LoginActivity.this.startActivity(intentb);
			}
		});
	}

	private void initData() {
		lastUser = SharePreHelper.getLastUser(this);
		accountEt.setText(lastUser);
	}

	private void login() {
		// Built fresh on every click from the current field text; empty fields are passed on
		// without any check.
		lsb = new LoginSubmitBean();
		lsb.setLoginName(accountEt.getText().toString());
		lsb.setLoginPwd(passwordEt.getText().toString());
		progressDialog.show();
		new Thread() {
			public void run() {
				CommonMethod.login(LoginActivity.this, lsb, handler);
			};
		}.start();
	}

	/* 登陆结果返回 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
			// 登陆成功
			case 2:
				CommonMethod.makeNotice(LoginActivity.this, "登录成功");
				// 返回状态
				setResult(RESULT_OK);
				finish();
				break;
			// 登陆失败
			case 3:
				CommonMethod.makeNotice(LoginActivity.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Dispatches by view id. The chosen platform is written to loginType before authorize, so
	 * onResume and the timeout runnable know which one is pending.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_login_loginbtn:
			login();
			break;
		case R.id.ac_login_forgotpwd:
			Intent intent = new Intent(this, ForgotPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.login_wechat:
			loginType = 1;
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			break;
		case R.id.login_qq:
			loginType = 2;
			authorize(ShareSDK.getPlatform(QQ.NAME));
			break;
		default:
			break;
		}
	}

	private void authorize(Platform plat) {
		// Drops any stored authorization, so every tap asks the platform again instead of reusing
		// an old account.
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// Requesting the user's own info makes the results arrive in onComplete, onError or
		// onCancel with ACTION_USER_INFOR.
		plat.showUser(null);
	}

	private boolean isFromCreate = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.d("onComplete", "onResume");
		super.onResume();
		// Runs only when the activity comes back after the first resume, typically after leaving
		// for the WeChat or QQ app.
		if (isFromCreate != true) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// For QQ, the dialog just dismissed is shown again while the login continues, and
			// loginType becomes 0 so later resumes don't reopen it.
			if (loginType == 2) {
				progressDialog.show();
				loginType = 0;
			}
			// After a cancel, onCancel has set loginType to -1, so the dialog is closed.
			if (loginType == -1)
				progressDialog.dismiss();
		}
		isFromCreate = false;
		// The skin colours are applied on every resume, not only on create.
		ac_login_forgotpwd.setTextColor(SkinColorConfigure.getInstance(this).tools_lan);
		ac_login_loginbtn.setBackgroundDrawable(SkinShapeInfo.getButtonBackgroupColor(this));
		login_wechat.setBackgroundDrawable(SkinShapeInfo.getButtonBackgroupColor(this));
		login_qq.setBackgroundDrawable(SkinShapeInfo.getButtonBackgroupColor(this));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.d("onComplete", "onComplete");
		// 成功
		if (action == Platform.ACTION_USER_INFOR) {
			try {
				Message message = new Message();
				// WeChat is tagged plat 0 and QQ plat 1; handleMessage turns plat 0 into isWeixin
				// true. If the avatar key is absent, toString throws, the exception is only
				// printed, and no message is sent.
				if (platform instanceof Wechat) {
					// 获取的微信用户的信息
					WeChatData weChatData = new WeChatData(platform.getDb().getUserId(), res.get("nickname") + "", res
							.get("headimgurl").toString()
							+ "", 0);
					message.what = MSG_AUTH_COMPLETE;
					message.obj = weChatData;
					UIHandler.sendMessage(message, this);
				} else if (platform instanceof QQ) {
					// 获取的QQ用户的信息
					WeChatData weChatData = new WeChatData(platform.getDb().getUserId(), res.get("nickname") + "", res
							.get("figureurl_qq_1").toString()
							+ "", 1);
					message.what = MSG_AUTH_COMPLETE;
					message.obj = weChatData;
					UIHandler.sendMessage(message, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Log.d("onComplete", "onError");
		// 错误
		if (action == Platform.ACTION_USER_INFOR) {
			Message message = new Message();
			message.what = MSG_AUTH_ERROR;
			// The platform travels in obj so that handleMessage can show the WeChat install hint
			// only for WeChat.
			message.obj = platform;
			UIHandler.sendMessage(message, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d("onComplete", "onCancel");
		// 取消
		if (action == Platform.ACTION_USER_INFOR) {
			// Reset here so that the following onResume dismisses the dialog.
			loginType = -1;
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * Carries one platform identity from the SDK callback to handleMessage. plat is 0 for WeChat
	 * and 1 for QQ, unlike loginType's 1 and 2.
	 */
	class WeChatData {
		String userId;
		String nickname;
		String headimgurl;
		int plat;

		public WeChatData() {
		};

		public WeChatData(String userId, String nickname, String headimgurl, int plat) {
			this.userId = userId;
			this.nickname = nickname;
			this.headimgurl = headimgurl;
			this.plat = plat;
		}
	}

	/**
	 * When run, it re-enables back, closes the dialog, sends a cancel for whichever platform
	 * loginType names, and shows a timeout notice.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			backBtn.setEnabled(true);
			progressDialog.dismiss();
			if (loginType == 1)
				onCancel(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_USER_INFOR);
			else if (loginType == 2)
				onCancel(ShareSDK.getPlatform(QQ.NAME), Platform.ACTION_USER_INFOR);
			CommonMethod.makeNotice(LoginActivity.this, "登录超时");
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 用户找到
		case MSG_USERID_FOUND:
			CommonMethod.makeNotice(this, getString(R.string.userid_found));
			break;

		// 正在登录
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			CommonMethod.makeNotice(this, text);
		}
			break;
		// 已取消认证
		case MSG_AUTH_CANCEL:
			backBtn.setEnabled(true);
			CommonMethod.makeNotice(this, getString(R.string.auth_cancel));
			break;
		// 认证错误
		case MSG_AUTH_ERROR:
			if (((Platform) msg.obj) instanceof Wechat) {
				CommonMethod.makeNotice(this, "请先安装微信客户端");
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			break;

		// 认证完成
		case MSG_AUTH_COMPLETE: {
			CommonMethod.makeNotice(this, getString(R.string.auth_complete));
			WeChatData weChatData = (WeChatData) msg.obj;
			if (weChatData.plat == 0) {
				login2(weChatData.userId, weChatData.nickname, weChatData.headimgurl, true);
			} else
				login2(weChatData.userId, weChatData.nickname, weChatData.headimgurl, false);
		}
			break;
		}
		// Returning false reports the message as not consumed.
		return false;
	}

	/**
	 * The weixin argument holds the platform user id for either platform; it is sent as the weixin
	 * or qq parameter depending on isWeixin.
	 */
	private void login2(final String weixin, final String fullName, final String faceUrl, final boolean isWeixin) {
		progressDialog.show();
		new Thread() {
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The currently stored userId is sent along with the platform identity.
					params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper
							.getUserId(LoginActivity.this))));
					params.add(new BasicNameValuePair("fullName", fullName));
					params.add(new BasicNameValuePair("faceUrl", faceUrl));
					String url;
					if (isWeixin) {
						params.add(new BasicNameValuePair("weixin", weixin));
						url = "/weixin-login";
					} else {
						params.add(new BasicNameValuePair("qq", weixin));
						url = "/qq-login";
					}
					HttpEntity entity = HttpHelper.getInfoByPost(url, params, LoginActivity.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					JSONObject resultDetail = resultJsonObject.getJSONObject("result");
					int resultCode = resultDetail.getInt("code");
					// Only code 0 in the result object counts as success. For example, a reply
					// whose result.code is 1 sends result.msg to the handler as message 3.
					if (resultCode == 0) {
						Log.d("progressDialog", result);
						LoginSuccessBean lscb = LoginSuccessBean.parseInfo(result);
						JSONObject data = resultJsonObject.getJSONObject("data");
						// The userId returned in data replaces the stored one, and both refresh
						// flags are set.
						SharePreHelper.setUserId(LoginActivity.this, data.getInt("userId"));
						SharePreHelper.setNeedMainRefresh(LoginActivity.this, true);
						SharePreHelper.setNeedMainTVRefresh(LoginActivity.this, true);
						// 获取基础信息和个性基础设置
						CommonMethod.getBaseInfo(LoginActivity.this);
						CommonMethod.saveBaseSetting(LoginActivity.this);
						// The stored login type uses 1 for WeChat and 2 for QQ, matching the
						// loginType convention.
						if (isWeixin)
							SharePreHelper.saveLoginType(LoginActivity.this, 1);
						else
							SharePreHelper.saveLoginType(LoginActivity.this, 2);
						SharePreHelper.saveDetailLoginInfo(LoginActivity.this, lscb);
						Message msga = handler.obtainMessage(2);
						handler.sendMessage(msga);
					} else {
						String err = resultDetail.getString("msg");
						Message msgb = handler.obtainMessage(3);
						msgb.obj = err;
						handler.sendMessage(msgb);
					}
				} catch (Exception e) {
					e.printStackTrace();
					String err = getString(R.string.connect_err_io);
					Message msgb = handler.obtainMessage(3);
					msgb.obj = err;
					handler.sendMessage(msgb);
				}
			};
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("onComplete", "onActivityResult");
	}

}
