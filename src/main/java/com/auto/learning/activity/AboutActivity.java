/*
 * Shows the app version and a panel for switching the server base address at runtime. The panel is
 * hidden when HttpCommonInfo.URL equals one fixed address. Applying an address writes
 * HttpCommonInfo.URL, a static field, and stores it in shared preferences file "http_addr" under
 * key "key_addr". The reset button clears that preference and sets the static URL to another fixed
 * address. The activity pushes itself onto TemporaryVariable.activities when its content is set
 * and removes itself on destroy.
 */
package com.auto.learning.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;

/**
 *关于我们
 */
public class AboutActivity extends BaseActivity {

    private TextView versionName;
    private EditText et_http_addr;/** 测试服务器地址  **/
    private Button btn_addr;
    private Button btn_addr_back;
    private RelativeLayout rel_http_addr;

    private void initUI() {
        versionName = (TextView) findViewById(R.id.ac_us_version);
        // The version name from CommonMethod is appended to the localised aa_version prefix.
        versionName.setText(getString(R.string.aa_version)+ CommonMethod.getVersionName(this));

        rel_http_addr = (RelativeLayout) findViewById(R.id.rel_http_addr);
        et_http_addr = (EditText) findViewById(R.id.et_http_addr);
        btn_addr = (Button) findViewById(R.id.btn_addr);
        btn_addr_back = (Button) findViewById(R.id.btn_addr_back);
        btn_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addr = et_http_addr.getText().toString();
                if(!TextUtils.isEmpty(addr)){
                    HttpCommonInfo.URL = "http://"+addr;
                    SharedPreferencesUtils.setParam(AboutActivity.this, "http_addr", "key_addr", "http://"+addr);
                    Toast.makeText(AboutActivity.this,HttpCommonInfo.URL, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_addr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty string rather than removing the key, then resets the static URL.
                SharedPreferencesUtils.setParam(AboutActivity.this, "http_addr", "key_addr","");
                HttpCommonInfo.URL = "http://api-dev.sample-host.example/v3";
                Toast.makeText(AboutActivity.this,HttpCommonInfo.URL, Toast.LENGTH_SHORT).show();
            }
        });
        // Visibility is decided once, when the UI is built. Changing the URL with the buttons does
        // not hide or show the panel until the activity is recreated.
        if("http://api.sample-host.example/v3".equals(HttpCommonInfo.URL)){
            rel_http_addr.setVisibility(View.GONE);
        }else{
            rel_http_addr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }
    @Override
    protected void onDestroy() {
        // Pairs with the push in initContentView, so the shared stack drops this instance before
        // super.onDestroy runs.
        TemporaryVariable.activities.removeElement(this);
        super.onDestroy();
    }
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aboutus);
        setTitle(getResources().getString(R.string.setting_page_contract_us));
        initUI();
        // Pushed only after initUI has built the views.
        TemporaryVariable.activities.push(this);
    }

}
