/*
 * Lets a logged-in user change the password. onClick checks the three fields against the login
 * info loaded from shared preferences. A background thread then posts the change to the server and
 * reports back through the handler. The handler runs on the main thread and closes the progress
 * dialog. It then either saves the confirmed password into the stored login info and finishes, or
 * shows the error text. lsb must be loaded in onCreate before any click, since both the checks and
 * the request read it.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.auto.learning.R;
import com.peltevia.xproject.bean.LoginSubmitBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @ClassName: ChangePswActivity
 * @Description: 修改密码
 * 
 */
@SuppressLint("HandlerLeak")
public class ChangePswActivity extends BaseActivity {

	private EditText oldV, newV, aginNewV;

	/**
	 * Message codes sent by changePsw; the handler only needs them to be distinct.
	 */
	private final static int CHANGE_SUCCESS = 256;
	private final static int CHANGE_FAIL = 257;

	private LoginSubmitBean lsb;

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case CHANGE_SUCCESS:
				CommonMethod.makeNotice(ChangePswActivity.this, "修改成功");
				// The confirm field is saved rather than the new field; the checks have already
				// made them equal, so the stored password matches what was sent as newPwd.
				lsb.setLoginPwd(aginNewV.getText().toString());
				SharePreHelper.saveLoginInfo(ChangePswActivity.this, lsb);
				finish();
				break;
			case CHANGE_FAIL:
				// obj is the error string set by changePsw, either the server's msg or a localized
				// connection error.
				CommonMethod.makeNotice(ChangePswActivity.this, msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_changepsw);
		setTitle("修改密码");

		 initUI();
		initData();

		setAllFont(this);
	}

	private void initUI() {

		oldV = (EditText) findViewById(R.id.ac_changepsw_oldpsw);
		newV = (EditText) findViewById(R.id.ac_changepsw_newpsw);
		aginNewV = (EditText) findViewById(R.id.ac_changepsw_aginnewpsw);
	}

	private void initData() {
		lsb = SharePreHelper.getLoginInfo(this);
	}

	public void onClick(View v) {
		changePswThd();
	}

	private void changePswThd() {
		// Six to twenty letters or digits, not all digits and not all letters: abc123 passes,
		// while 123456 and abcdef fail, and abc_12 fails on the underscore.
		String passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		Pattern p = Pattern.compile(passwordRegex);
		
		
		String txt = newV.getText().toString();
		// Checks run in order and stop at the first failure, so only one notice is shown; the old
		// password is compared with the locally saved one, not with the server.
		if (!oldV.getText().toString().equals(lsb.getLoginPwd())) {
			CommonMethod.makeNotice(this, getString(R.string.old_pwd_err));
		}
		// 验证密码格式
		else if (!p.matcher(txt).matches()) {
			CommonMethod.makeNotice(ChangePswActivity.this, getString(R.string.new_pwd_form_err));
		}
		// 验证密码修改是否和原密码相同
		else if (newV.getText().toString().equals(lsb.getLoginPwd())) {
			CommonMethod.makeNotice(ChangePswActivity.this, getString(R.string.new_old_pwd_same_err));
		}
		else if(!aginNewV.getText().toString().equals(newV.getText().toString())) {
			CommonMethod.makeNotice(ChangePswActivity.this, getString(R.string.pwd_diff_err));
		}
		else {
			// Shown here and cancelled by the handler when changePsw's message arrives.
			progressDialog.show();
			new Thread() {
				public void run() {
					changePsw();
				}
			}.start();
		}
	}

	private void changePsw() {
		int flag = 1;
		String err = "";
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("loginName", lsb.getLoginName()));
			params.add(new BasicNameValuePair("oldPwd",oldV.getText().toString()));
			params.add(new BasicNameValuePair("newPwd" ,aginNewV.getText().toString()));

			HttpEntity he = HttpHelper.getInfoByPost("/change-pwd", params, this);

			String content = HttpHelper.entity2String(he);
			
		    JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(content));
		   
		    int resultCode = jObject.getInt("code");

			// A code of 0 means success; any other code carries its reason in msg.
			if (resultCode == 0) {
				flag = 0;			
			} else {
				flag = 1;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			flag = 1;
			err = getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			flag = 1;
			err = getString(R.string.connect_err_io);
		} catch (Exception e) {
			flag = 1;
			err = getString(R.string.connect_err_unkonw);
		}
		finally{
			// Runs whatever happened above, and flag is always 0 or 1, so each attempt sends
			// exactly one message and the handler dismisses the dialog.
			switch (flag) {
			case 0:
				Message msga = handler.obtainMessage(CHANGE_SUCCESS);
				handler.sendMessage(msga);
				break;
			case 1:
				Message msgb = handler.obtainMessage(CHANGE_FAIL);
				msgb.obj = err;
				handler.sendMessage(msgb);
				break;
			}
		}
	
	}
}
