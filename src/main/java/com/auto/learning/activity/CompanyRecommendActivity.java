/*
 * Binds, unbinds or logs in with an organisation code, chosen by the integer extra m_login: 1 for
 * bind or unbind, 2 for code login. initView sets the title, button text and field state for that
 * mode. The button's click sends one request through OkHttpUtils, together with a success code and
 * a failure code. Replies come back to handler, which saves the code in shared preferences under a
 * per-user key, updates the shared user info, sets a result code and finishes. The activity adds
 * itself to TemporaryVariable.activities on creation and removes itself in onDestroy.
 */
package com.auto.learning.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.net.Cache;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompanyRecommendActivity extends com.auto.learning.base.BaseActivity {
	/**
	 * 解绑成功
	 */
	private static final int UNBIND_SUCCESS = 1;
	/**
	 * 登录成功
	 */
	private static final int LOGIN_SUCCESS = 10;
	/**
	 * 用户登录失败
	 */
	private static final int MSG_LOGIN_FAIL = 11;
	/**
	 * 绑定成功
	 */
	private static final int BIND_SUCCESS = 17;
	/**
	 * 绑定/解绑请求失败
	 */
	private static final int REQUEST_FAIL = 20;
	/**
	 * Each success branch ends by setting a result code and finishing; the failure branches only
	 * show the text in msg.obj.
	 */
	private Handle handler = new Handle(this) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BIND_SUCCESS:
				if (msg.obj != null) {
					try {
						String responeResult = (String) msg.obj;
						if (responeResult != null) {
							CommonMethod.makeNotice(CompanyRecommendActivity.this, getString(R.string.bind_success));
							// The bind reply must contain companyName and code; a missing key
							// throws into the catch after the success notice has already been
							// shown, so nothing is saved and the screen stays open.
							JSONObject jsonObject = new JSONObject(responeResult);
							String companyName = jsonObject.getString("companyName");
							String code = jsonObject.getString("code");
							// The key joins companyCode_ with the stored userId, default 0; userId
							// 42 gives companyCode_42, so each account keeps its own code.
							SharedPreferencesUtils.setParam(CompanyRecommendActivity.this, "companyCode_" + SharedPreferencesUtils.getParam(CompanyRecommendActivity.this, "userId", 0), code);
							MyUserInfo.getInstance().getUserInfoBean().setCompanyName(companyName);
							setResult(212);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case UNBIND_SUCCESS:
				CommonMethod.makeNotice(CompanyRecommendActivity.this, getString(R.string.unbind_success));
				// Unbinding writes an empty string under the same per-user key and clears the
				// company name, which initView and the click listener read to choose between bind
				// and unbind.
				SharedPreferencesUtils.setParam(CompanyRecommendActivity.this, "companyCode_" + SharedPreferencesUtils.getParam(CompanyRecommendActivity.this, "userId", 0), "");
				MyUserInfo.getInstance().getUserInfoBean().setCompanyName("");
				setResult(212);
				finish();
				break;
			case LOGIN_SUCCESS:
				CommonMethod.makeNotice(CompanyRecommendActivity.this, getString(R.string.user_login_success));
				if (msg.obj != null) {
					String _result = (String) msg.obj;
					// The reply body becomes a UserInfoBean; loginType 3 and its userId are saved
					// before the bean is posted, cached and set as the current user, then result
					// 204 is returned.
					UserInfoBean userInfoBean = new Gson().fromJson(_result, new TypeToken<UserInfoBean>() {
					}.getType());
					if (userInfoBean != null) {
						SharedPreferencesUtils.setParam(CompanyRecommendActivity.this, "loginType", 3);
						SharedPreferencesUtils.setParam(CompanyRecommendActivity.this, "userId", userInfoBean.getUserId());
						EventBus.getEventBus("login_success_alise_tag").post(userInfoBean);
						CommonMethod.setAliasAndTags(CompanyRecommendActivity.this, userInfoBean.getUserId());
						Cache.cacheUserInfo2Local(userInfoBean);
						MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
						CompanyRecommendActivity.this.setResult(204);
						finish();
					}
				}
				break;
			case MSG_LOGIN_FAIL:
				if (msg.obj != null) {
					CommonMethod.makeNotice(CompanyRecommendActivity.this, msg.obj.toString());
				}
				break;
			case REQUEST_FAIL:
				CommonMethod.makeNotice(CompanyRecommendActivity.this, msg.obj.toString());
				break;
			}
		}
	};
	private TextView tv_company_bind;
	private EditText et_company_code;
	private TextView tv_title2;
	/**
	 * 登录类型  1.绑定  2.登录
	 */
	private int currentType = 1;
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommend);
		initView();
		// Pushed here and removed in onDestroy, so the shared stack lists this screen while it
		// exists.
		TemporaryVariable.activities.push(this);
		
	}

	@Override
	protected void userHandleMessage(Message msg) {
	}

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applied on each resume to the code field and the button.
		TypefaceUtil.getInstance(this).setMediumTypeface(et_company_code, tv_company_bind);
	}
	
	private void initView() {
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		currentType = getIntent().getIntExtra("m_login", 1);
		et_company_code = (EditText) findViewById(R.id.et_company_code);
		tv_company_bind = (TextView) findViewById(R.id.tv_company_bind);
		tv_company_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = et_company_code.getText().toString();
				// In mode 1 a non-empty company name means the account is bound, so the same
				// button unbinds without reading the field; otherwise a non-empty code is needed
				// to bind.
				if (currentType == 1) {
					if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getCompanyName())) {
						if (TextUtils.isEmpty(code)) {
							CommonMethod.makeNotice(CompanyRecommendActivity.this, getString(R.string.bind_code_cannot_empty));
						} else {
							// 绑定机构码
							bindCompanyCode(code);
						}
					} else {
						unBindCompanyCode();
					}
				} else if (currentType == 2) {
					if (TextUtils.isEmpty(code)) {
						CommonMethod.makeNotice(CompanyRecommendActivity.this, getString(R.string.bind_code_cannot_empty));
					} else {
						loginByCompanyCode(code);
					}
				}
			}
		});
		if (currentType == 1) {
			setTitle(getResources().getString(R.string.main_fg_menu_page_bind_account));
			tv_title2.setVisibility(View.VISIBLE);
			String name = MyUserInfo.getInstance().getUserInfoBean().getCompanyName();
			String code = (String) SharedPreferencesUtils.getParam(this, "companyCode_" + SharedPreferencesUtils.getParam(this, "userId", 0), "");
			// A bound account shows the saved code in a locked field under an unbind label; an
			// unbound one gets an editable field.
			if (!TextUtils.isEmpty(name)) {
				tv_company_bind.setText(getResources().getString(R.string.login_company_unbind));
				et_company_code.setText(code);
				et_company_code.setEnabled(false);
			} else {
				tv_company_bind.setText(getResources().getString(R.string.login_company_bind_user));
				et_company_code.setEnabled(true);
			}
			
		} else if (currentType == 2) {
			setTitle(getResources().getString(R.string.login_recomend_login));
			tv_title2.setVisibility(View.GONE);
			tv_company_bind.setText(getResources().getString(R.string.login));
			et_company_code.setEnabled(true);
		}
	}
	
	/**
	 * 机构码登录
	 * @param companyCode
	 */
	private void loginByCompanyCode(String companyCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", companyCode);
		// Replies reach handler as LOGIN_SUCCESS or MSG_LOGIN_FAIL.
		OkHttpUtils.getInstance().commonHttpRequest(this, "/company-code-login", params, handler, LOGIN_SUCCESS, MSG_LOGIN_FAIL);
	}

	/**
	 * 绑定机构码
	 * @param code
	 */
	private void bindCompanyCode(String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		// BIND_SUCCESS and REQUEST_FAIL route the bind reply to handler.
		OkHttpUtils.getInstance().commonHttpRequest(this, "/invite-code", params, handler, BIND_SUCCESS, REQUEST_FAIL);
	}

	/**
	 * 解绑机构码
	 */
	private void unBindCompanyCode() {
		Map<String, String> params = new HashMap<String, String>();
		// No parameters are put in the map; errors share REQUEST_FAIL with the bind request.
		OkHttpUtils.getInstance().commonHttpRequest(this, "/invite-code-cancel", params, handler, UNBIND_SUCCESS, REQUEST_FAIL);
	}
	
}
