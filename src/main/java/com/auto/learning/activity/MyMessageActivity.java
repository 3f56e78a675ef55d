/*
 * Hosts one of two message lists, chosen by the "msg_type" intent extra: 0 shows the reminder list
 * with a clear button in the title bar, and any other value (default 1) shows system
 * notifications. Setup runs initView, initFragment and initData in that order, so the type is read
 * before the matching fragment is placed with a replace transaction. Later swaps go through
 * switchContent, which hides the current fragment and adds or shows the target, keeping
 * currentFragment in step. A shared handle receives login results and messages with what 1 or 2
 * that select a fragment, and the activity sits in TemporaryVariable.activities until destroyed.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.fragment.MyMessagePageFragment.RemindFragment;
import com.auto.learning.fragment.MyMessagePageFragment.SystemMessageFragment;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.UserViewPopWindow;

/**
 * Description:我的消息
 */

public class MyMessageActivity extends BaseActivity {

    /**
     * Fragment currently shown in R.id.main_view; switchContent compares against it to skip
     * transactions that would change nothing.
     */
    private Fragment currentFragment;
    private SystemMessageFragment systemMessageFragment;//系统消息
    private RemindFragment remindFragment;//消息

    public FragmentManager fm;

    private int type = 1;//1->系统消息  0->消息

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.my_message_activity);
        initView();
        initIntentData();
        initFragment();
        initData();
        // Paired with the removeElement call in onDestroy.
        TemporaryVariable.activities.push(this);
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }

    private void initView() {
        type = getIntent().getIntExtra("msg_type", 1);
        if (type == 0) {//消息
            setTitle(getResources().getString(R.string.menu_message));
            showClearBtn(getResources().getString(R.string.my_message_page_clear), getResources().getColor(R.color.main_green_color2));
            // Only wired when type is 0; the click forwards to the reminder fragment's clean
            // method.
            activity_base_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remindFragment != null) {
                        remindFragment.clean();
                    }
                }
            });
        } else {//系统消息
            setTitle(getResources().getString(R.string.main_fg_menu_page_system_notification));
        }
        setTitileBackGroundColor(R.color.white);

        if (type != 0) {
        	switchContent(currentFragment,systemMessageFragment);
        }

        findViewById(R.id.linear_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is given the shared handle, whose handleMessage below switches
                // fragments on what 1 and 2.
                new UserViewPopWindow(MyMessageActivity.this, v, handle, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 203 carries login details in the extras; the login call
        // runs on the pool thread and is given handle. Result 204 instead only posts a
        // LoginSuccessEvent on the "login_refreshUI" bus.
        if (requestCode == 100 && resultCode == 203 && data != null) {
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequestHelper.login2(MyMessageActivity.this,
                            data.getStringExtra("userId"),
                            data.getStringExtra("nickName"),
                            data.getStringExtra("headImgUrl"),
                            data.getBooleanExtra("isweixin", false),
                            data.getIntExtra("needGotoBunding", 0), handle);
                }
            });
        } else if (requestCode == 100 && resultCode == 204) {
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
        }
    }

    private Handle handle = new Handle(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 18 and 19 concern login: 18 republishes a non-null ResponeResult on
            // "login_success_refreshUI", and 19 shows msg.obj as a notice. Codes 1 and 2 switch to
            // the system or reminder fragment unless it is already current.
            switch (msg.what) {
                case 18:
                    ResponeResult login_result = (ResponeResult) msg.obj;
                    if (login_result != null) {
                        EventBus.getEventBus("login_success_refreshUI").post(login_result);
                    }
                    break;
                case 19:
                    CommonMethod.makeNotice(MyMessageActivity.this, msg.obj.toString());
                    break;
                case 1:
                    if (!(currentFragment instanceof SystemMessageFragment)) {
                        switchContent(currentFragment,systemMessageFragment);
                    }
                    break;
                case 2:
                    if (!(currentFragment instanceof RemindFragment)) {
                    	switchContent(currentFragment,remindFragment);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        TemporaryVariable.activities.removeElement(this);
        super.onDestroy();
    }

    private void initIntentData() {
    	getIntent();
    }

    private void initFragment() {
        // Both fragments are created once and reused; switchContent later hides and shows these
        // same instances instead of recreating them.
        fm = getSupportFragmentManager();
        remindFragment = new RemindFragment();
        systemMessageFragment = new SystemMessageFragment();
    }

    private void initData() {
        if (type != 0) {
            currentFragment = systemMessageFragment;
        } else {
            currentFragment = remindFragment;
        }
        // The first fragment goes in by replace; because it is then added, a later switch back to
        // it takes the show branch of switchContent.
        initFragment(currentFragment);
    }

    private void initFragment(Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.main_view, fragment);
        transaction.commit();
    }
    
    /**
     * Does nothing when to is already current. Otherwise from is hidden, and to is added the first
     * time or only shown afterwards, so each fragment stays attached between switches. Example:
     * type 1 starts on the system list; a what 2 message adds the reminder fragment, and a later
     * what 1 message hides reminders and shows the system list again.
     */
    public void switchContent(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = fm.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.main_view, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
}
