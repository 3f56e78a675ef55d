/*
 * Declares an activity in the splash package that extends the shared base activity and overrides
 * its layout and view setup hooks.
 */
package com.auto.learning.ui.splash;

import android.os.Bundle;

import com.auto.learning.mvp.BaseActivity;

public class WelComeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
