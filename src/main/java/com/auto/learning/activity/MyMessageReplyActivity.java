/*
 * Lets the user type a reply to one message and sends it to the "/remind-reply" endpoint. initView
 * reads remindId and replyId from the intent, sets up the title bar, and wires the right action to
 * check the text and call replyComment. The outcome comes back on handle as what 17, which shows a
 * success notice and closes the page, or 20, which shows msg.obj.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.event.Handle;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息回复评论页
 * 
 */
public class MyMessageReplyActivity extends Activity {
	/**
	 * Both default to 0 when the intent lacks the extra, and are sent as strings with the reply.
	 */
	int remindId;
	int replyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_reply_activity);
		initView();

	}

	private EditText et_message;
	private TextView tv_action_left, tv_action_right, title;

	public void initView() {
		Intent intent = getIntent();
		remindId = intent.getIntExtra("remindId", 0);//消息Id
		replyId = intent.getIntExtra("replyId", 0);//被评论人的Id
		et_message = (EditText) findViewById(R.id.et_message);
		et_message.setHint("回复内容...");
		tv_action_left = (TextView) findViewById(R.id.tv_action_left);
		tv_action_right = (TextView) findViewById(R.id.tv_action_right);

		title = (TextView) findViewById(R.id.title);
		title.setText("回复评论");

		tv_action_right.setText(getString(R.string.comment_page_reply));
		tv_action_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_action_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_message.getText().toString();
				// Empty text is rejected locally with a notice, so no request is made;
				// whitespace-only text is not empty and is still sent.
				if (TextUtils.isEmpty(content)) {
					CommonMethod.makeNotice(MyMessageReplyActivity.this,
							"回复内容不能为空");
				} else {
					replyComment(content);
				}
			}
		});

	}

	/**
	 * 回复
	 * 
	 * @param msg 回复内容
	 */
	public void replyComment(String msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("reply", String.valueOf(msg));
		params.put("remindId", String.valueOf(remindId));
		params.put("replyId", String.valueOf(replyId));
		// 17 and 20 are the codes matched in handle's switch below; any other code is ignored
		// there.
		HttpRequestHelper.executeHttpData(this, "/remind-reply", params,
				handle, 17, 20);
	}

	private Handle handle = new Handle(MyMessageReplyActivity.this) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				CommonMethod.makeNotice(MyMessageReplyActivity.this, "回复成功");
				finish();
				break;
			case 20:
				CommonMethod.makeNotice(MyMessageReplyActivity.this,
						msg.obj.toString());
				break;
			}
		}
	};
}
