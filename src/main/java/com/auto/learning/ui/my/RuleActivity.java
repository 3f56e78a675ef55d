/*
 * Static screen that only sets the active-rule title and shows the activity_rule layout, with no
 * views bound and no behaviour of its own.
 */
package com.auto.learning.ui.my;

import android.os.Bundle;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;

public class RuleActivity extends BaseActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.active_rule));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }


}
