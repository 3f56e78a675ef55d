/*
 * Login screen that signs a user in by phone number and a four-digit SMS code, or hands off to
 * WeChat, QQ or company login. Taps in onClick start requests that report back through the
 * inherited handler with message codes, and userHandleMessage turns those into notices, the resend
 * countdown, or, on success, a stored user profile and result 204. Third-party authorization
 * replies through handleMessage with result 203. A company login that returns 204 is passed on the
 * same way, so the calling screen tells the routes apart by result code.
 */
package com.auto.learning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.bean.WeChatData;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.share.snslogin.SnsLogin;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback {
	// 验证码倒计时
	int totalTime = 60;;
	// 登录成功
	private static final int LOGIN_SUCCESS = 10;

	// 验证码成功发送
	private final static int MSG_GET_CODE_SUCCESS = 3;

	private final static int MSG_LOGIN_FAIL = 2;
	// 验证码发送失败
	private final static int MSG_GET_CODE_FAIL = 4;
	// 验证码输入框
	EditText et_password;
	// 手机号输入框
	EditText et_phone;
	// 获取验证码
	TextView tv_code;
	// 忘记密码根据手机号接收验证码
	TextView tv_forget_password;
	// 登录
	TextView tv_login;
	// 微信登录
	ImageView weixin_login;
	// QQ登录
	ImageView qq_login;
	// 新用户
	TextView tv_new_user;
	// 公司登陆
	ImageView company_login;

	/**
	 * Phone number last accepted for a code request, set just before getVerCode runs.
	 */
	String verPhone = "";

	/**
	 * 微信登录是否跳转到绑定页面 0：不跳转，1：跳转（默认不跳转）
	 */
	int needGotoBunding = 0;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.login_activity);
		initView();
		// Pushed here and removed in onDestroy, so the shared activity stack holds this screen
		// only while it is alive.
		TemporaryVariable.activities.push(this);
	}

	@Override
	protected void userHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_GET_CODE_SUCCESS:
			// Locking the phone field and the code button keeps the number fixed and blocks repeat
			// requests until the countdown ends. The first tick runs one second later.
			et_phone.setEnabled(false);
			tv_code.setEnabled(false);
			handler.postDelayed(runnable, 1000);
			break;
		case MSG_GET_CODE_FAIL:
			CommonMethod.makeNotice(this, (String) msg.obj);
			break;
		case MSG_LOGIN_FAIL:
			CommonMethod.makeNotice(this, (String) msg.obj);
			break;
		case LOGIN_SUCCESS:
			CommonMethod.makeNotice(this,
					getString(R.string.user_login_success));
			// The login type is saved as 0 before the reply is parsed, so it is written even when
			// msg.obj is null or does not parse.
			SharedPreferencesUtils.setParam(this, "loginType", 0);
			if (msg.obj != null) {
				String result = (String) msg.obj;
				// msg.obj is the JSON reply body. If it is null or parses to null, only the notice
				// shows and the screen stays open.
				UserInfoBean userInfoBean = new Gson().fromJson(result,
						new TypeToken<UserInfoBean>() {
						}.getType());
				if (userInfoBean != null) {
					SharedPreferencesUtils.setParam(this, "userId",
							userInfoBean.getUserId());
					CommonMethod.setAliasAndTags(this,
							userInfoBean.getUserId());
					Cache.cacheUserInfo2Local(userInfoBean);
					MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
					// Result 204 tells the calling screen that a phone login finished. It is the
					// same code that onActivityResult forwards from company login.
					setResult(204);
					finish();
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this);
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		this.setTitle(getResources().getString(R.string.login));
		setTitileBackGroundColor(R.color.white);
		tv_code = (TextView) findViewById(R.id.tv_code);
		company_login = (ImageView) findViewById(R.id.company_login);
		company_login.setOnClickListener(this);
		tv_new_user = (TextView) findViewById(R.id.tv_new_user);
		tv_new_user.setOnClickListener(this);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_forget_password.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_login = (TextView) findViewById(R.id.tv_login);
		weixin_login = (ImageView) findViewById(R.id.weixin_login);
		qq_login = (ImageView) findViewById(R.id.qq_login);
		tv_login.setOnClickListener(this);
		tv_login.setEnabled(false);
		weixin_login.setOnClickListener(this);
		qq_login.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		// Both fields share one watcher, so a change to either one re-checks the rule. For
		// example, a filled phone with code "1234" enables login, while "123" or "12345" disables
		// it.
		TextWatcher loginWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 手机号不为空且验证码为4位时才可登录
				if (!TextUtils.isEmpty(et_phone.getText())
						&& et_password.getText().length() == 4) {
					tv_login.setEnabled(true);
				} else {
					tv_login.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		et_password.addTextChangedListener(loginWatcher);
		et_phone.addTextChangedListener(loginWatcher);

		// Touching the background moves focus to the inherited title view and hides the keyboard.
		// Returning false lets the touch go on to other handlers.
		findViewById(R.id.main_linear).setOnTouchListener(
				new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						activity_base_title.setFocusable(true);
						activity_base_title.setFocusableInTouchMode(true);
						activity_base_title.requestFocus();
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(
								et_phone.getWindowToken(), 0);
						return false;
					}
				});
		// Read once at start, defaulting to 0, and only passed back in the third-party login
		// result.
		needGotoBunding = getIntent().getIntExtra("needGotoBunding", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TypefaceUtil.getInstance(this).setMediumTypeface(tv_login);
	}

	@Override
	public void onClick(View v) {
		String mPhone;
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_code:
			// 获取验证码
			mPhone = et_phone.getText().toString();
			// 判断手机号
			if (TextUtils.isEmpty(mPhone)) {
				CommonMethod.makeNotice(this,
						getString(R.string.text_tele_cannot_empty));
				return;
			}
			// The empty check runs first, so an empty field gets its own message rather than the
			// format message from regExpPhone.
			if (CommonMethod.regExpPhone(mPhone)) {
				verPhone = mPhone;
				getVerCode(mPhone);
			} else {
				CommonMethod.makeNotice(this, getResources().getString(R.string.text_login_phone_reg));
			}

			break;
		case R.id.tv_login:
			// 登录
			String phone = et_phone.getText().toString();
			String password = et_password.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				CommonMethod.makeNotice(this,
						getResources().getString(R.string.text_login_phone));
				et_phone.setFocusable(true);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				CommonMethod.makeNotice(this, "验证码不能为空");
				et_password.setFocusable(true);
				return;
			}
			// Login needs a non-empty code and a phone that passes regExpPhone. The four-digit
			// length is enforced only by the watcher that enables this button.
			if (CommonMethod.regExpPhone(phone)) {
				loginByCode(phone, password);
			} else {
				CommonMethod.makeNotice(this, getResources().getString(R.string.text_login_phone_reg));
			}

			break;
		case R.id.tv_new_user:
			// 新用户
			intent = new Intent(this, RegeditActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;

		case R.id.tv_forget_password:
			// 忘记密码
			intent = new Intent(this, RegeditActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		// SnsLogin receives this activity, which also implements Handler.Callback; handleMessage
		// below handles the authorization reply.
		case R.id.weixin_login:
			// 微信登录
			new SnsLogin(this, this).authorize(ShareSDK
					.getPlatform(Wechat.NAME));
			break;
		case R.id.qq_login:
			// QQ登录
			new SnsLogin(this, this).authorize(ShareSDK
					.getPlatform(QQ.NAME));
			break;
		case R.id.company_login:
			// 企业登录
			Intent m_intent = new Intent(this, CompanyRecommendActivity.class);
			m_intent.putExtra("m_login", 2);
			// onActivityResult matches request code 110 to pass a 204 result on.
			startActivityForResult(m_intent, 110);
			break;
		case R.id.image_backgroup:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
			break;
		default:
			break;
		}

	}

	/**
	 * 倒计时60秒 再次获取验证码
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Trace: the first tick, one second after the code is sent, shows 60s and leaves 59.
			// The tick showing 1s leaves 0, and the next tick restores the button, about 61
			// seconds in all.
			if (totalTime > 0) {
				tv_code.setText(getResources().getString(
						R.string.login_page_code_reacquire)
						+ " " + totalTime + "s");
				totalTime--;
				handler.postDelayed(this, 1000);
			} else {
				// Resetting to 60 readies the next countdown, because the success message only
				// starts the runnable and does not set the count.
				totalTime = 60;
				et_phone.setEnabled(true);
				tv_code.setEnabled(true);
				tv_code.setText(getResources().getString(
						R.string.login_page_verf_code));
			}
		}
	};

	/**
	 * 获取验证码
	 */
	public void getVerCode(String tel) {
		// The success code starts the countdown in userHandleMessage, and the fail code shows
		// msg.obj as a notice.
		HttpRequestHelper.getVerCode(this, handler, tel, MSG_GET_CODE_FAIL,
				MSG_GET_CODE_SUCCESS, MSG_GET_CODE_FAIL);

	}

	private void startActivity(Class toClass) {
		Intent intent = new Intent(this, toClass);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 204 from the company login request closes this screen with 204 as well. Other
		// results leave it open.
		if (requestCode == 110 && resultCode == 204) {
			setResult(204);
			finish();
		}
	}

	/**
	 * 验证码登录 /code-login tel 手机号 code 验证码
	 */
	private void loginByCode(String phone, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tel", phone);
		params.put("code", code);
		// Posts tel and code to /code-login. The outcome comes back on the handler as
		// LOGIN_SUCCESS or MSG_LOGIN_FAIL, the codes that userHandleMessage handles.
		OkHttpUtils.getInstance().commonHttpRequest(this, "/code-login",
				params, handler, LOGIN_SUCCESS, MSG_LOGIN_FAIL);

	}

	// 跳转三方登录后，回调数据获取
	/**
	 * 登录回调
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 shows the WeChat-not-installed notice and leaves the screen open.
		case 1:
			CommonMethod.makeNotice(this,
					getString(R.string.text_wechat_no_install));
			break;
		case 5:
			CommonMethod.makeNotice(this, getString(R.string.auth_complete));

			// Code 5 carries a WeChatData. Its user fields, whether plat is 0, and needGotoBunding
			// go back as result 203 so the caller can finish sign-in.
			WeChatData weChatData = (WeChatData) msg.obj;
			Intent data = new Intent();
			data.putExtra("userId", weChatData.getUserId());
			data.putExtra("nickName", weChatData.getNickname());
			data.putExtra("headImgUrl", weChatData.getHeadimgurl());
			data.putExtra("isweixin", weChatData.getPlat() == 0);
			data.putExtra("needGotoBunding", needGotoBunding);
			setResult(203, data);
			finish();
		}
		// Returning false leaves the message unconsumed, so Android still passes it on to the
		// Handler's own handleMessage.
		return false;
	}
}
