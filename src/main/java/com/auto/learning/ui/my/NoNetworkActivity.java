/*
 * Shows a no-network screen titled with the help string. A click opens the system wireless
 * settings, and if no activity handles that action, the exception from startActivity is ignored.
 */
package com.auto.learning.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;

public class NoNetworkActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_help));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nonetwork;
    }

    public void onClick(View view) {
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
            // no settings screen available to open
        }
    }
}
