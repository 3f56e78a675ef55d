/*
 * Collects the old password and the new one twice, checks them locally and sends them to
 * /change-pwd. changePassword stops at the first failing check and shows a notice: empty old
 * password, then either new field empty, then the two new values differing. Only when all checks
 * pass does changePwd post oldPwd and newPwd. The handle field receives code 17 on success,
 * showing a notice and closing the screen, or code 20 with the message to show.
 */
package com.auto.learning.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.event.Handle;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

	private EditText et_oldpassword;
	private EditText et_newpassword;
	private EditText et_rep_password;

	private RelativeLayout rel_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		initView();
	}

	private void initView() {
		setTitle(getResources().getString(R.string.favor_06));
		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText) findViewById(R.id.et_newpassword);
		et_rep_password = (EditText) findViewById(R.id.et_rep_password);

		rel_ok = (RelativeLayout) findViewById(R.id.rel_ok);

		rel_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changePassword();
			}
		});
	}

	private void changePassword() {
		final String oldPassword = et_oldpassword.getText().toString();
		final String newPassword = et_newpassword.getText().toString();
		String rep_newPassword = et_rep_password.getText().toString();

		if (TextUtils.isEmpty(oldPassword)) {
			CommonMethod.makeNotice(this, "原密码不能为空");
		} else if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(rep_newPassword)) {
			CommonMethod.makeNotice(this, "新密码不能为空");
		} else {
			// Exact comparison with no trimming: "abc" and "abc " count as different, and nothing
			// is sent.
			if (!newPassword.equals(rep_newPassword)) {
				CommonMethod.makeNotice(this, "两次输入的密码不一致");
			} else {
				changePwd(this, oldPassword, newPassword);
			}
		}
	}

	private void changePwd(Context context, String oldPassword, String newPassword) {
		Map<String, String> params = new HashMap<>();
		params.put("oldPwd", oldPassword);
		params.put("newPwd", newPassword);
		// Success and failure arrive at handle as codes 17 and 20.
		HttpRequestHelper.executeHttpDataNoData(context, "/change-pwd", params, handle, 17, 20);
	}

	private Handle handle = new Handle(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 17:

				CommonMethod.makeNotice(ChangePasswordActivity.this, ChangePasswordActivity.this.getString(R.string.change_head_success));
				ChangePasswordActivity.this.finish();
				break;
			case 20:
				CommonMethod.makeNotice(ChangePasswordActivity.this, "" + msg.obj.toString());
				break;
			default:
				break;
			}
		}

	};
}
