/*
 * Collects an Alipay holder name and account, checks that neither is empty, and sends them as a
 * type 1 binding request. The reply comes back to userHandleMessage as code 17 or 20. On success
 * the screen sets result code 200 and closes, so the screen that started it can refetch.
 */
package com.auto.learning.activity.newversion.reward;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定支付宝账户
 */

public class BindAliAccountActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_account;
    private TextView tv_submit;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.bind_ali_account_activity);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.text_reward_to_alipay));
        et_name = (EditText) findViewById(R.id.et_name);
        et_account = (EditText) findViewById(R.id.et_account);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                String account = et_account.getText().toString();
                // Name is checked before account, so with both empty only the name notice shows.
                // TextUtils.isEmpty rejects only null or zero-length text, so text made only of
                // spaces passes.
                if (TextUtils.isEmpty(name)) {
                    CommonMethod.makeNotice(BindAliAccountActivity.this, getString(R.string.text_username_not_empty));
                }else if (TextUtils.isEmpty(account)) {
                    CommonMethod.makeNotice(BindAliAccountActivity.this, getString(R.string.text_ali_account_not_empty));
                } else {
                    Map<String,String> params = new HashMap<>();
                    // Type 1 marks an Alipay binding; the WeChat binding in RewardGoldActivity
                    // sends type 2 with weixin keys instead.
                    params.put("type",String.valueOf(1));
                    params.put("alipayName",name);
                    params.put("alipayAccount",account);
                    HttpRequestHelper.bindAccount(BindAliAccountActivity.this,params,handler,17,20);
                }
            }
        });
    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what) {
            case 17: //绑定成功
                CommonMethod.makeNotice(this, getString(R.string.bind_success));
                // RewardGoldActivity starts this screen with request code 100 and refetches its
                // figures when it sees 200.
                setResult(200);
                finish();
                break;
            case 20:
                // A failure keeps the screen open, so the user can edit and submit again.
                if (msg.obj != null) {
                    CommonMethod.makeNotice(BindAliAccountActivity.this,msg.obj.toString());
                }
                break;
        }
    }
}
