/*
 * Shows and changes which accounts are bound to the current user: phone, WeChat, QQ and a company
 * recommendation code. Phone and company binding run in other activities started with request code
 * 100, and those activities report back through result codes 210 to 212. WeChat and QQ first go
 * through ShareSDK authorization, whose outcome reaches the Handler.Callback method; BindSns then
 * posts the account to the server, and the reply comes back to the handle field. Each path that
 * updates state ends in checkBindStatus, which redraws the labels from the shared MyUserInfo bean.
 * On leaving through the title back view, the activity reports 206 if a refresh was requested,
 * otherwise 207 if a company code was bound.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.WeChatData;
import com.auto.learning.event.Handle;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.share.snslogin.SnsLogin;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BundingActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

	private RelativeLayout rel_bunding_mobile;
	private RelativeLayout rel_bunding_wechat;
	private RelativeLayout rel_bunding_qq;
	private RelativeLayout rel_bunding_company;

	private TextView tv_wechat;
	private TextView tv_qq;
	private TextView tv_company;

	/**
	 * Success message codes passed to the HTTP helper; QQ success uses 17 and every failure uses
	 * 20, all received by the handle field. The value 1 is also the "not installed" code in the
	 * Handler.Callback method, but the two go to different handlers.
	 */
	private static final int BIND_WEIXIN_SUCCESS = 1;
	private static final int USER_BIND_TEL_SUCCESS = 3;

	/**
	 * Set from a server needFresh of 2 or from the phone-binding result extra; it is checked first
	 * on back, so it wins over bindCompanySuccess.
	 */
	private boolean isNeedRefreshUi = false;// 是否重新刷新一遍所有的ui

	private boolean bindCompanySuccess = false;// 绑定企业推荐码成功

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.bunding_activity);
		initView();
		// Registered in the shared activity stack; onDestroy removes it again.
		TemporaryVariable.activities.push(this);

		// 绑定按钮
		TextView tv_buttom = (TextView) findViewById(R.id.tv_buttom);
		TypefaceUtil.getInstance(this).setMediumTypeface(tv_buttom);
	}

	@Override
	protected void userHandleMessage(Message msg) {

	}

	private TextView tv_company_name;
	private TextView tv_tel_num;
	private TextView tv_tel;

	private void initView() {
		setTitle(R.string.main_fg_menu_page_bind_account);
		setTitileBackGroundColor(R.color.white);

		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_tel_num = (TextView) findViewById(R.id.tv_tel_num);

		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_wechat = (TextView) findViewById(R.id.tv_wechat);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_company = (TextView) findViewById(R.id.tv_company);

		rel_bunding_mobile = (RelativeLayout) findViewById(R.id.rel_bunding_mobile);
		rel_bunding_wechat = (RelativeLayout) findViewById(R.id.rel_bunding_wechat);
		rel_bunding_qq = (RelativeLayout) findViewById(R.id.rel_bunding_qq);
		rel_bunding_company = (RelativeLayout) findViewById(R.id.rel_bunding_company);

		rel_bunding_mobile.setOnClickListener(this);
		rel_bunding_wechat.setOnClickListener(this);
		rel_bunding_qq.setOnClickListener(this);
		rel_bunding_company.setOnClickListener(this);

		// Runs only after every label view has been found, because it writes to them.
		checkBindStatus();

		activity_base_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: after a QQ bind with needFresh 2 and then a company bind, the result is
				// 206, not 207; with neither, finish runs with no result code set.
				if (isNeedRefreshUi) {
					setResult(206);
				} else if (bindCompanySuccess) {
					setResult(207);
				}
				finish();
			}
		});

	}

	private Handle handle = new Handle(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each success branch reads userId and needFresh before writing anything, so a
			// JSONException is only printed and leaves preferences and bind flags untouched.
			switch (msg.what) {
			case BIND_WEIXIN_SUCCESS:// 微信绑定成功
				if (msg.obj == null) {
					return;
				}
				String mResult = (String) msg.obj;
				if (mResult != null) {
					try {
						JSONObject json = new JSONObject(mResult);
						int userId = json.getInt("userId");
						int needFresh = json.getInt("needFresh");
						SharedPreferencesUtils.setParam(BundingActivity.this, "userId", userId);
						// needFresh 2 gives true; any other value, e.g. 1, resets the flag to
						// false even if an earlier bind had set it.
						isNeedRefreshUi = needFresh == 2 ? true : false;

						MyUserInfo.getInstance().getUserInfoBean().setIsBindWeixin(2);
						checkBindStatus();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case USER_BIND_TEL_SUCCESS:// 手机号码绑定成功返回
				// Unlike the WeChat and QQ cases, this payload is a ResponeResult whose getData()
				// holds the JSON text.
				ResponeResult data = (ResponeResult) msg.obj;
				if (data != null) {

					try {
						JSONObject json = new JSONObject(data.getData());
						int userId = json.getInt("userId");
						int needFresh = json.getInt("needFresh");
						SharedPreferencesUtils.setParam(BundingActivity.this, "userId", userId);
						isNeedRefreshUi = needFresh == 2 ? true : false;
						// tel comes from the user_tel extra in onActivityResult; it is copied into
						// the bean once and then cleared so a later message cannot reuse it.
						if (!TextUtils.isEmpty(tel)) {
							MyUserInfo.getInstance().getUserInfoBean().setTel(tel);
							tel = "";
						}
						MyUserInfo.getInstance().getUserInfoBean().setIsBindTel(2);
						checkBindStatus();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			case 17:// QQ绑定成功
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						int userId = json.getInt("userId");
						int needFresh = json.getInt("needFresh");
						SharedPreferencesUtils.setParam(BundingActivity.this, "userId", userId);
						isNeedRefreshUi = needFresh == 2 ? true : false;

						MyUserInfo.getInstance().getUserInfoBean().setIsBindQq(2);
						checkBindStatus();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			case 20:
				// Failure code shared by all binding requests; the message object is shown as a
				// text notice.
				CommonMethod.makeNotice(BundingActivity.this, "" + msg.obj);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_bunding_mobile:// 绑定手机
			Intent intent = new Intent(BundingActivity.this, RegeditActivity.class);
			intent.putExtra("type", 3);
			// Request code 100 is shared with company binding; onActivityResult tells them apart
			// only by result code.
			startActivityForResult(intent, 100);

			break;
		case R.id.rel_bunding_wechat:// 绑定微信
			SnsLogin snsLogin = new SnsLogin(this, this);
			snsLogin.authorize(ShareSDK.getPlatform(Wechat.NAME));

			break;
		case R.id.rel_bunding_qq:// 绑定QQ
			SnsLogin snsLoginQQ = new SnsLogin(this, this);
			snsLoginQQ.authorize(ShareSDK.getPlatform(QQ.NAME));

			break;

		case R.id.rel_bunding_company:// 绑定公司推荐码
			// The stored login type defaults to 0; only type 3 is blocked, and for those users the
			// click does nothing.
			int loginType = (Integer) SharedPreferencesUtils.getParam(this, "loginType", 0);
			if (loginType != 3) {
				// 登录类型为3的用户不能再修改推荐码
				Intent mIntent = new Intent(BundingActivity.this, CompanyRecommendActivity.class);
				startActivityForResult(mIntent, 100);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TypefaceUtil.getInstance(this).setMediumTypeface(findViewById(R.id.tv_buttom));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 微信未安装
			CommonMethod.makeNotice(this, getString(R.string.text_wechat_no_install));
			break;
		case 5:// 授权成功后的回调
			CommonMethod.makeNotice(this, getString(R.string.auth_complete));

			WeChatData weChatData = (WeChatData) msg.obj;
			BindSns(weChatData);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage also run, as Handler.Callback
		// defines.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 210 means phone bound and carries the user_tel and isNeedRefreshUi extras, 211 only
		// redraws, and 212 means company bound and sets the flag behind result 207.
		if (requestCode == 100) {
			if (resultCode == 210) {// 绑定手机成功
				tel = data.getStringExtra("user_tel");
				isNeedRefreshUi = data.getBooleanExtra("isNeedRefreshUi", false);
				checkBindStatus();
			} else if (resultCode == 211) {// 绑定微信成功

				checkBindStatus();

			} else if (resultCode == 212) {// 绑定公司成功
				bindCompanySuccess = true;
				checkBindStatus();
			}
		}
	}

	/**
	 * 绑定微信或QQ
	 */
	private void BindSns(WeChatData weChatData) {
		String url;
		Map<String, String> params = new HashMap<>();
		// Platform 0 means WeChat and any other value is treated as QQ. Example: plat 0 posts
		// weixinId, nickName and faceUrl to /user-bind-weixin, and success arrives as what 1; plat
		// 1 posts qqId to /user-bind-qq, and success arrives as what 17.
		if (weChatData.getPlat() == 0) {// 微信，微信号放在weixinId

			url = "/user-bind-weixin";
			params.put("weixinId", weChatData.getUserId());
		} else {// QQ

			url = "/user-bind-qq";
			params.put("qqId", weChatData.getUserId());
		}

		params.put("nickName", weChatData.getNickname());
		params.put("faceUrl", weChatData.getHeadimgurl());
		OkHttpUtils.getInstance().commonHttpRequest(this, url, params, handle, weChatData.getPlat() == 0 ? BIND_WEIXIN_SUCCESS : 17, 20);

	}

	/**
	 * Phone number handed over by the phone-binding activity, held until USER_BIND_TEL_SUCCESS
	 * copies it into the bean.
	 */
	String tel;

	/**
	 * 检查绑定信息，并显示
	 */
	private void checkBindStatus() {

		// An empty company name hides the name view and, further down, marks the company row as
		// not bound; the company name is the only thing that marks company binding.
		if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getCompanyName())) {
			tv_company_name.setText("");

			tv_company_name.setVisibility(View.GONE);
		} else {
			tv_company_name.setText(MyUserInfo.getInstance().getUserInfoBean().getCompanyName());
			tv_company_name.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getTel())) {
			tv_tel_num.setText("");

			tv_tel_num.setVisibility(View.GONE);
		} else {
			tv_tel_num.setText(MyUserInfo.getInstance().getUserInfoBean().getTel());

			tv_tel_num.setVisibility(View.VISIBLE);
		}

		// 手机绑定
		if (MyUserInfo.getInstance().getUserInfoBean().getIsBindTel() == 1) {
			tv_tel.setText(getString(R.string.goto_bunding));
		} else {
			tv_tel.setText(getString(R.string.has_bunding));
		}

		// 微信绑定
		if (MyUserInfo.getInstance().getUserInfoBean().getIsBindWeixin() == 1) {
			tv_wechat.setText(getString(R.string.goto_bunding));
		} else {
			tv_wechat.setText(getString(R.string.has_bunding));
		}

		// QQ绑定
		if (MyUserInfo.getInstance().getUserInfoBean().getIsBindQq() == 1) {
			tv_qq.setText(getString(R.string.goto_bunding));
		} else {
			tv_qq.setText(getString(R.string.has_bunding));
		}

		// 企业推荐码
		if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getCompanyName())) {
			tv_company.setText(getString(R.string.goto_bunding));
		} else {
			tv_company.setText(getString(R.string.has_bunding));
		}
	}

	@Override
	protected void onDestroy() {
		// Mirrors the push in initContentView so the shared stack drops this activity when it is
		// destroyed.
		TemporaryVariable.activities.removeElement(this);
		super.onDestroy();
	}

}
