/*
 * Collects a new password entered twice and completes the flow RegeditActivity started, using the
 * tel, telCode and type extras it passes. Type 1 posts to /register, type 2 to /forget-pwd, and
 * type 3 binds the phone with the password through HttpRequestHelper.BindTel. Each outcome returns
 * to handle as a message; success shows a toast and closes the screen, and a bind success also
 * stores the returned userId and sets result 110.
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
import com.auto.learning.event.Handle;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码
 * */
public class SetPasswordActivity extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Message codes for handle; USER_BIND_TEL_SUCCESS is passed to BindTel so the bind reply
	 * arrives under it.
	 */
	private static final int SET_PASSWORD_SUCCESS = 1;
	private static final int SET_PASSWORD_FAIL = 2;
	private static final int USER_BIND_TEL_SUCCESS = 3;

	private LinearLayout activity_base_back;
	EditText et_ps1, et_ps2;
	String veryPhone;
	String telCode;
	TextView tv_submit;
	private int type = 1;// type=1表示注册，type=2表示忘记密码
	ImageView image_backgroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_activity);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		veryPhone = intent.getStringExtra("tel");
		telCode = intent.getStringExtra("telCode");
		// Unlike RegeditActivity, a missing type extra defaults to 1, the registration path.
		type = intent.getIntExtra("type", 1);// 1代表注册,2代表修改密码
		image_backgroup = (ImageView) findViewById(R.id.image_backgroup);
		activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_ps1 = (EditText) findViewById(R.id.et_ps1);
		et_ps2 = (EditText) findViewById(R.id.et_ps2);
		activity_base_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_base_back:
			this.finish();
			break;
		case R.id.tv_submit:
			submit();
			break;
		}
	}

	private void submit() {
		Pattern pattern = Pattern
				.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
		String et1 = et_ps1.getText().toString();
		String et2 = et_ps2.getText().toString();
		// Both fields must be non-empty and equal; for example, "abc123" and "abc124" only show
		// the mismatch toast. A type other than 1, 2 or 3 passes these checks and sends nothing.
		if (TextUtils.isEmpty(et1)) {
			CommonMethod.makeNotice(this, "密码不能为空");
		} else if (TextUtils.isEmpty(et2)) {
			CommonMethod.makeNotice(this, "密码不能为空");
		} else if (!et1.equals(et2)) {
			CommonMethod.makeNotice(this, "两次密码不一致");
		} else {
			if (type == 1) {
				register(et1);
			} else if (type == 2) {
				setPassword(et1);
			} else if (type == 3){
				HttpRequestHelper.BindTel(SetPasswordActivity.this, veryPhone, et1, handle, USER_BIND_TEL_SUCCESS);
			}
		}
	}

	public void register(final String newPwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tel", veryPhone);
		params.put("telCode", telCode);
		params.put("userPwd", newPwd);
		// userId is read from SharedPreferences and sent with the registration, 0 if none is
		// stored.
		params.put("userId",
				String.valueOf(SharedPreferencesUtils.getParam(
						SetPasswordActivity.this, "userId", 0)));
		OkHttpUtils.getInstance().post(SetPasswordActivity.this, "/register",
				params, new JsonCallBack() {

					@Override
					public void onError(Call call, Exception e, int id) {
						// Network failure and server rejection both end in SET_PASSWORD_FAIL with
						// a string obj, which the handler shows as a toast.
						handle.obtainMessage(
								SET_PASSWORD_FAIL,
								getResources().getString(R.string.connect_err_io))
								.sendToTarget();
					}

					@Override
					public void onResponse(OkHttpResponeResult response, int id) {
						if (response.getResult().getCode() == 0) {
							handle.sendEmptyMessage(SET_PASSWORD_SUCCESS);
						} else {
							handle.obtainMessage(SET_PASSWORD_FAIL,
									"" + response.getResult().getMsg())
									.sendToTarget();
						}
					}
				});
	}

	public void setPassword(final String newPwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tel", veryPhone);
		params.put("telCode", telCode);
		params.put("newPwd", newPwd);
		// Password reset sends the new password as newPwd, while register uses userPwd; telCode is
		// the code verified on the previous screen.
		OkHttpUtils.getInstance().post(SetPasswordActivity.this,
				"/forget-pwd", params, new JsonCallBack() {

					@Override
					public void onError(Call call, Exception e, int id) {
						handle.obtainMessage(
								SET_PASSWORD_FAIL,
								getResources().getString(R.string.connect_err_io))
								.sendToTarget();
					}

					@Override
					public void onResponse(OkHttpResponeResult response, int id) {
						if (response.getResult().getCode() == 0) {
							handle.sendEmptyMessage(SET_PASSWORD_SUCCESS);
						} else {
							handle.obtainMessage(SET_PASSWORD_FAIL,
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
			switch (msg.what) {
			case SET_PASSWORD_SUCCESS:
				// Only register and setPassword send this message, so types 1 and 2 each get their
				// own toast, and the screen closes in both cases.
				if (type == 1) {
					CommonMethod.makeNotice(SetPasswordActivity.this, "注册成功");
				} else if (type == 2) {
					CommonMethod.makeNotice(SetPasswordActivity.this,
							getString(R.string.change_head_success));
				}
				SetPasswordActivity.this.finish();
				break;
			case SET_PASSWORD_FAIL:
				CommonMethod.makeNotice(SetPasswordActivity.this,
						msg.obj.toString());
				break;
			case USER_BIND_TEL_SUCCESS:{
				ResponeResult telResult = (ResponeResult) msg.obj;
				if (telResult != null) {
					try {
						// {"needFresh":1,"userId":10}
						JSONObject json = new JSONObject(telResult.getData());
						int userId = json.getInt("userId");
						int needFresh = json.getInt("needFresh");
						// 先存本地
						SharedPreferencesUtils.setParam(
								SetPasswordActivity.this, "userId", userId);
						// 更新MyUserinfo 中 isBind
						MyUserInfo.getInstance().getUserInfoBean()
								.setIsBindTel(2);
						// Result 110 is what RegeditActivity.onActivityResult checks for, together
						// with request code 120, before it closes itself with 211.
						SetPasswordActivity.this.setResult(110);
						SetPasswordActivity.this.finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
				break;
			// Code 20 shows msg.obj as text; string concatenation turns a null obj into "null"
			// instead of throwing.
			case 20:
				CommonMethod.makeNotice(SetPasswordActivity.this,
						msg.obj + "");
				break;
			default:
				break;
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
}
