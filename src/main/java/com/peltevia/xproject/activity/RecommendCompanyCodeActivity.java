/*
 * Takes a company recommend code typed by the user and submits it for the current user. The click
 * listener rejects an empty field, shows the loading dialog and starts a thread that passes userId
 * and the code to CommonMethod.inviteRCode together with handler. The handler waits for what-code
 * 1792: it closes the loading dialog, then either reports success and closes the screen or shows
 * the error text.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skinnew.SkinShapeInfo;
import com.auto.learning.view.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class RecommendCompanyCodeActivity extends BaseActivity {
	
	private MyProgressDialog dialog;
	private EditText et_code;
	private Button ac_recomm_submit;
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1792:
				if(dialog!=null&&dialog.isShowing())
				{
					dialog.dismiss();
				}
				// arg1 of 0 means success. Any other value shows the String in msg.obj, and the
				// screen stays open so the code can be retyped.
				if(msg.arg1==0)
				{
					CommonMethod.makeNotice(RecommendCompanyCodeActivity.this, "操作成功");
					finish();
				}
				else
				{
					CommonMethod.makeNotice(RecommendCompanyCodeActivity.this,
							(String)msg.obj);
					
				}
				
				break;

			default:
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_c_activity);
		setTitle("企业推荐");
		initUI();
		setAllFont(this);
	}
	@SuppressLint("NewApi")
	private void initUI()
	{
		dialog = MyProgressDialog.createLoadingDialog(this);
		et_code = (EditText) findViewById(R.id.et_code);
		ac_recomm_submit = (Button) findViewById(R.id.ac_recomm_submit);
		ac_recomm_submit.setBackground(SkinShapeInfo.getButtonBackgroupColor(this));
		ac_recomm_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = et_code.getText().toString();
				// An empty field shows a notice and starts no request or loading dialog.
				if(TextUtils.isEmpty(code))
				{
					CommonMethod.makeNotice(RecommendCompanyCodeActivity.this, "推荐码不能为空");
				}
				else
				{
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The code is read again from the field inside the thread, so what is
							// sent is the field's content at that moment.
							Map<String, Object> map = new HashMap<String ,Object>();
							map.put("userId", SharePreHelper.getUserId(RecommendCompanyCodeActivity.this));
							map.put("code", et_code.getText().toString());
							CommonMethod.inviteRCode(RecommendCompanyCodeActivity.this, map, handler);
						}
					}).start();
					
				}
			}
		});
	}

}
