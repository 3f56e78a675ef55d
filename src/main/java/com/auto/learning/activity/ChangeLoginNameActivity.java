/*
 * Lets the user edit their login name and submit it to the server. The confirm view in the title
 * bar stays disabled until the text differs from the stored name and is not empty. A click then
 * checks that the trimmed name is 1 to 10 characters before changeLoginName posts it to
 * /nick-name-change. On success code 17 the handler writes the new name into the shared MyUserInfo
 * bean, hands the bean to Cache.cacheUserInfo2Local, returns result 202 and closes; code 20 shows
 * the server's message.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.Cache;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 改变登录的用户名
 */
public class ChangeLoginNameActivity extends Activity {

	private EditText et_loginname;
	private ImageView image_clear;

	/**
	 * The bean instance taken from MyUserInfo; the success handler edits it in place and sets it
	 * back.
	 */
	private UserInfoBean userInfoBean;

	private LinearLayout activity_base_back;
	private LinearLayout activity_base_more;
	private LinearLayout activity_base_title;
	private TextView tv_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_loginname_activity);
		initView();
		TemporaryVariable.activities.push(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TypefaceUtil.getInstance(this).replaceFont(this);
	}

	private void initView() {
		activity_base_title = (LinearLayout) findViewById(R.id.activity_base_title);
		userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
		activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
		activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);
		image_clear = (ImageView) findViewById(R.id.image_clear);
		image_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				et_loginname.setText("");
				et_loginname.requestFocus();
				// Clearing enables submit even though the field is now empty; the click handler's
				// empty check then rejects the submission with a notice.
				activity_base_more.setEnabled(true);
			}
		});

		activity_base_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_ok = (TextView) findViewById(R.id.tv_ok);

		// Starts disabled, so the unchanged name loaded below cannot be submitted.
		activity_base_more.setEnabled(false);
		activity_base_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginName = et_loginname.getText().toString();
				// Checks use the trimmed text: "  ab  " passes and sends "ab", while an
				// 11-character name gets the 10-character notice and nothing is sent.
				if (TextUtils.isEmpty(loginName.trim())) {
					CommonMethod.makeNotice(ChangeLoginNameActivity.this, getString(R.string.my_username_empty));
				} else if (loginName.trim().length() > 10) {
					CommonMethod.makeNotice(ChangeLoginNameActivity.this, getString(R.string.my_username_10_char));

				} else {
					changeLoginName(loginName.trim());
				}

			}
		});

		et_loginname = (EditText) findViewById(R.id.et_loginname);
		// Filled before the TextWatcher is attached, so loading the current name does not enable
		// submitting.
		et_loginname.setText(userInfoBean.getLoginName());
		et_loginname.setFocusable(true);
		// Puts the cursor at the end of the loaded name, or at 0 when the name is empty or null.
		et_loginname.setSelection(TextUtils.isEmpty(userInfoBean.getLoginName()) ? 0 : userInfoBean.getLoginName().length());
		et_loginname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 名字未改变或为空时不可提交
				if (TextUtils.equals(userInfoBean.getLoginName(), et_loginname.getText().toString()) || "".equals(et_loginname.getText().toString())) {
					activity_base_more.setEnabled(false);
				} else {
					activity_base_more.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void changeLoginName(String name) {
		Map<String, String> params = new HashMap<>();
		params.put("name", name);

		OkHttpUtils.getInstance().commonHttpRequest(this, "/nick-name-change", params, handler, 17, 20);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 17:

				CommonMethod.makeNotice(ChangeLoginNameActivity.this, getString(R.string.change_head_success));

				userInfoBean.setLoginName(et_loginname.getText().toString());
				MyUserInfo.getInstance().setUserInfoBean(userInfoBean);

				Cache.cacheUserInfo2Local(userInfoBean);
				// Result 202 tells the calling activity that the login name changed.
				setResult(202);
				ChangeLoginNameActivity.this.finish();
				break;
			case 20:
				if (msg.obj != null) {
					CommonMethod.makeNotice(ChangeLoginNameActivity.this, "" + msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this);
		super.onDestroy();
	}

}
