/*
 * Verifies a phone number by SMS code for three flows chosen by the "type" extra: registration
 * (1), password reset (2) and phone binding (3). Tapping the code button checks the number and
 * requests a code on a pool thread, and success starts a 60-second countdown through handle.
 * Submitting posts the code to /check-code or, for binding, /tel-bind-check. Every network outcome
 * comes back as a message to handle, whose handleMessage takes the next step: opening
 * SetPasswordActivity, binding the phone, or storing the bound user and closing. veryPhone carries
 * the number between these steps and is cleared once a bind succeeds.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.BindSuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegeditActivity extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Message codes used by the request helpers and callbacks below and by the switch in
	 * handleMessage; their values must stay distinct within this activity.
	 */
	private static final int GET_CODE_SUCCESS = 1;
	private static final int GET_CODE_FAIL = 2;
	private static final int VERY_SUCCESS = 3;
	private static final int CHECK_BIND_SUCCESS = 4;
	private static final int CHECK_BIND_FAIL = 5;
	private static final int USER_BIND_TEL_SUCCESS = 6;

	private EditText et_phone, et_code;
	private LinearLayout activity_base_back;
	/**
	 * Number the code was requested for; it is sent with the code on submit instead of the current
	 * text of et_phone, and is reset to empty after a successful bind.
	 */
	private String veryPhone = "";
	private TextView tv_code, tv_submit, tv_title;
	/**
	 * Overwritten in initView from the intent, where a missing extra gives 0 rather than this
	 * initial 1; 3 selects the phone-binding flow.
	 */
	private int type = 1;// type=1表示注册，type=2表示忘记密码
	/**
	 * Set from the "gotoBunding" extra; 1 makes a successful bind notify through EventBus instead
	 * of setting an activity result.
	 */
	private int isFromBunding = 0;// 类正常登陆模式
	private ImageView image_backgroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regedit_activity);
		initView();
		// Registered in the shared activity stack while alive; onDestroy removes it again before
		// calling super.
		TemporaryVariable.activities.push(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Font replacement runs on every resume, not only once at creation.
		TypefaceUtil.getInstance(this).replaceFont(this);
	}

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this);
		super.onDestroy();
	}

	private void initView() {
		// With no "type" extra, type is 0: no title text is set, and submit takes the veryCode
		// path with checkType "0".
		type = getIntent().getIntExtra("type", 0);// 1代表注册,2代表修改密码
		/**
		 * 类调转标志 0 1
		 * */
		isFromBunding = getIntent().getIntExtra("gotoBunding", 0);

		activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
		activity_base_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_submit = (TextView) findViewById(R.id.tv_submit);

		if (type == 1) {
			tv_title.setText("新用户注册");
			tv_submit.setText("下一步");

		} else if (type == 2) {
			tv_title.setText("手机验证");
			tv_submit.setText("验证");
		} else if (type == 3) {
			tv_title.setText(getString(R.string.integral_detail_bind_tel));
			tv_submit.setText(getString(R.string.login_company_bind_user));
		}
		tv_code = (TextView) findViewById(R.id.tv_code);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_code.setOnClickListener(this);
		tv_submit.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child started with request code 120 that finishes with 110, the result
		// SetPasswordActivity sets after binding, makes this screen pass 211 to its own caller and
		// close.
		if (requestCode == 120 && resultCode == 110) {
			this.setResult(211);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		String phone = null;
		String code = null;
		switch (v.getId()) {
		case R.id.activity_base_back:
			this.finish();
			break;
		case R.id.tv_code:
			phone = et_phone.getText().toString();
			// Empty phone: show a prompt and stop without requesting a code.
			if (TextUtils.isEmpty(phone)) {
				CommonMethod.makeNotice(this,
						getResources().getString(R.string.text_login_phone));
				et_phone.setFocusable(true);
				return;
			}
			// Only a number passing regExpPhone is stored in veryPhone and sent; a failing one
			// leaves veryPhone as it was.
			if (CommonMethod.regExpPhone(phone)) {
				veryPhone = phone;
				getVerCode(phone);
			} else {
				CommonMethod.makeNotice(this, getResources().getString(
						R.string.text_login_phone_reg));
				return;
			}
			break;
		case R.id.tv_submit:
			code = et_code.getText().toString();
			if (TextUtils.isEmpty(code)) {
				CommonMethod.makeNotice(this, getString(R.string.enter_very_code));
				et_code.setFocusable(true);
				return;
			} else {
				// Binding (type 3) checks the code against /tel-bind-check; every other type uses
				// /check-code.
				if (type == 3) {
					veryBindCode(code);
				} else {
					veryCode(code);
				}
			}
			break;
		}
	}

	public void getVerCode(final String tel) {
		// The request runs on a pool thread; the helper is given handle plus GET_CODE_SUCCESS and
		// GET_CODE_FAIL as the codes to report its outcome with.
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				HttpRequestHelper.getVerCode(RegeditActivity.this, handle, tel,
						type, GET_CODE_SUCCESS, GET_CODE_FAIL);
			}
		});
	}

	public void veryCode(final String telCode) {
		Map<String, String> params = new HashMap<String, String>();
		// veryPhone is still empty here if the code button was never pressed with a valid number,
		// and the server then receives an empty tel.
		params.put("tel", veryPhone);
		params.put("code", telCode);
		params.put("checkType", String.valueOf(type));
		OkHttpUtils.getInstance().post(RegeditActivity.this, "/check-code",
				params, new JsonCallBack() {

					@Override
					public void onError(Call call, Exception e, int id) {
						// Transport failures and server rejections both go through GET_CODE_FAIL,
						// so one toast path shows them.
						handle.obtainMessage(
								GET_CODE_FAIL,
								getResources().getString(R.string.connect_err_io))
								.sendToTarget();
					}

					@Override
					public void onResponse(OkHttpResponeResult response, int id) {
						if (response.getResult().getCode() == 0) {
							// The accepted code travels as msg.obj so VERY_SUCCESS can pass it on
							// to SetPasswordActivity.
							handle.obtainMessage(VERY_SUCCESS, telCode)
									.sendToTarget();
						} else {
							handle.obtainMessage(GET_CODE_FAIL,
									"" + response.getResult().getMsg())
									.sendToTarget();
						}
					}
				});
	}

	public void veryBindCode(final String telCode) {
		Map<String, String> params = new HashMap<String, String>();
		// Unlike veryCode, binding falls back to the typed number when no code was requested on
		// this screen.
		if (TextUtils.isEmpty(veryPhone)) {
			veryPhone = et_phone.getText().toString();
		}
		params.put("tel", veryPhone);
		params.put("code", telCode);
		// userId comes from SharedPreferences, 0 when none is stored.
		params.put("userId",
				String.valueOf(SharedPreferencesUtils.getParam(
						this, "userId", 0)));
		OkHttpUtils.getInstance().post(RegeditActivity.this, "/tel-bind-check",
				params, new JsonCallBack() {
					@Override
					public void onError(Call call, Exception e, int id) {
						handle.obtainMessage(
								GET_CODE_FAIL,
								getResources().getString(R.string.connect_err_io))
								.sendToTarget();
					}

					@Override
					public void onResponse(OkHttpResponeResult response, int id) {
						if (response.getResult().getCode() == 0) {
							Message message = new Message();
							// 校验成功，接下来绑定用户手机号
							CheckBindInfo info = new CheckBindInfo();
							// The response data must hold needPwd and tel; if parsing throws, the
							// info is still sent with none of its fields set, because the first
							// getInt fails before any setter runs.
							try {
								JSONObject jsonObject = new JSONObject(response
										.getData());
								int needPwd = jsonObject.getInt("needPwd");
								String tel = jsonObject.getString("tel");
								info.setTelCode(telCode);
								info.setTel(tel);
								info.setNeedPwd(needPwd);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							message.obj = info;
							message.what = CHECK_BIND_SUCCESS;
							handle.sendMessage(message);
						} else {
							handle.obtainMessage(GET_CODE_FAIL,
									"" + response.getResult().getMsg())
									.sendToTarget();
						}
					}
				});
	}

	private Handle handle = new Handle(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean isNeedRefreshUi = false;
			switch (msg.what) {
			case GET_CODE_SUCCESS:
				// The phone field and code button stay locked while the countdown runs; runnable
				// re-enables them when it ends.
				et_phone.setEnabled(false);
				tv_code.setEnabled(false);
				// The first tick runs one second later and shows 60s.
				handle.postDelayed(runnable, 1000);
				break;
			case GET_CODE_FAIL:
				// In the callbacks above msg.obj is a string: either the connection-error text or
				// the server message with "" prepended, so a null message prints as "null".
				CommonMethod.makeNotice(RegeditActivity.this, msg.obj.toString());
				break;
			case VERY_SUCCESS:
				Intent intent = new Intent(RegeditActivity.this,
						SetPasswordActivity.class);
				// Passes the verified code, the number and the type to SetPasswordActivity, then
				// finishes so Back does not return here.
				intent.putExtra("telCode", msg.obj.toString());
				intent.putExtra("tel", veryPhone);
				intent.putExtra("type", type);
				startActivity(intent);
				finish();
				break;
			case CHECK_BIND_SUCCESS: {
				CheckBindInfo result = (CheckBindInfo) msg.obj;
				if (result != null) {
					// The bind is sent right after the check with an empty password, and the
					// helper replies under USER_BIND_TEL_SUCCESS.
					HttpRequestHelper.BindTel(RegeditActivity.this,
							result.getTel(), "", handle, USER_BIND_TEL_SUCCESS);
				}
			}
				break;
			case CHECK_BIND_FAIL: {
				CommonMethod.makeNotice(RegeditActivity.this, msg.obj.toString());
			}
				break;
			case USER_BIND_TEL_SUCCESS: {
				// The success toast is shown before the data is parsed, so it appears even when
				// parsing fails and the screen stays open.
				CommonMethod.makeNotice(RegeditActivity.this,
						getString(R.string.bind_success));
				ResponeResult telResult = (ResponeResult) msg.obj;
				if (telResult != null) {
					try {
						// {"needFresh":1,"userId":10}
						JSONObject json = new JSONObject(telResult.getData());
						int userId = json.getInt("userId");
						int needFresh = json.getInt("needFresh");
						// 先存本地
						SharedPreferencesUtils.setParam(
								RegeditActivity.this, "userId", userId);
						// Only needFresh 2 requests a refresh; the sample data with needFresh 1
						// leaves isNeedRefreshUi false.
						if (needFresh == 2) {
							isNeedRefreshUi = true;
						}
						// 绑定的手机号在清空 veryPhone 前保留，用于返回结果
						String boundTel = veryPhone;
						// 更新MyUserinfo 中 tel 和 isBind
						if (!TextUtils.isEmpty(veryPhone)) {
							MyUserInfo.getInstance().getUserInfoBean()
									.setTel(veryPhone);
							veryPhone = "";
						}
						MyUserInfo.getInstance().getUserInfoBean()
								.setIsBindTel(2);
						Intent res_intent = new Intent();
						res_intent.putExtra("user_tel", boundTel);
						res_intent.putExtra("isNeedRefreshUi", isNeedRefreshUi);
						// When opened with gotoBunding 1, no activity result is set, and a
						// BindSuccessEvent(206) is posted to the bind_success_refresh bus only if
						// a refresh is needed; otherwise the caller gets result 210 with the bound
						// number and the refresh flag.
						if (isFromBunding == 1) {
							// 跳转进来的
							if (isNeedRefreshUi) {
								// 需要刷新数据
								EventBus.getEventBus("bind_success_refresh")
										.post(new BindSuccessEvent(206));
							}
						} else {
							// 绑定成功后直接刷新数据
							RegeditActivity.this.setResult(210, res_intent);
						}

						RegeditActivity.this.finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
				break;
			}
		}
	};
	// ##########倒计时################
	int totalTime = 60;
	/**
	 * Countdown step that reposts itself every second: it shows totalTime and then decrements it,
	 * so the button reads 60s down to 1s. The run after 1s resets totalTime to 60, re-enables the
	 * inputs and restores the button text, about 61 seconds after the code was sent.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (totalTime > 0) {
				tv_code.setText(getResources().getString(
						R.string.login_page_code_reacquire)
						+ " "
						+ totalTime
						+ "s");
				totalTime--;
				handle.postDelayed(this, 1000);
			} else {
				totalTime = 60;
				et_phone.setEnabled(true);
				tv_code.setEnabled(true);
				tv_code.setText(getResources().getString(
						R.string.login_page_verf_code));
			}

		}
	};

	/**
	 * Returns the "result" string of a JSON object; throws JSONException if the text is not an
	 * object or lacks that key.
	 */
	public String parseResultJson(String result) throws JSONException {
		return new JSONObject(result).getString("result");
	}

	/**
	 * Carries the /tel-bind-check outcome from the network callback to handleMessage as a single
	 * msg.obj.
	 */
	public class CheckBindInfo {
		private int needPwd;
		private String tel;
		private String telCode;

		public String getTelCode() {
			return telCode;
		}

		public void setTelCode(String telCode) {
			this.telCode = telCode;
		}

		public int getNeedPwd() {
			return needPwd;
		}

		public void setNeedPwd(int needPwd) {
			this.needPwd = needPwd;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}
	}
}
