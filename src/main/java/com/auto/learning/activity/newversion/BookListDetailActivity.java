/*
 * An activity whose content-view setup and message hook are both empty, so it adds no layout of
 * its own and ignores every message.
 */
package com.auto.learning.activity.newversion;

import android.os.Bundle;
import android.os.Message;

import com.auto.learning.base.BaseActivity;

/**
 * 书单详情页
 */

public class BookListDetailActivity extends BaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }
}
