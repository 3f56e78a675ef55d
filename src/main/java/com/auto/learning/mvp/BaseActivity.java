/*
 * Base screen for the app: onCreate loads a shared layout with a toolbar, places the subclass
 * layout below it, binds views with ButterKnife, styles the status bar and then calls initView.
 * Each activity stays on AutoApplication.activities and registered with EventBus from onCreate to
 * onDestroy, so a login event reaches onUserInfoChangeRefrshData on the main thread. A floating
 * play controller is attached in onResume and detached in onStop unless showPlayControllview
 * returns false. Toolbar clicks go through barClick: the left item finishes the activity, and
 * either right item calls rightClick.
 */
package com.auto.learning.mvp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.event.EventLogin;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.play.FloatViewManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    protected RelativeLayout root_rl_container;
    protected Toolbar toolbar_common;
    protected TextView tv_toolbar_left;
    protected TextView tv_toolbar_title;
    protected TextView tv_toolbar_right;
    protected ImageView img_toolbar_right;
    /**
     * Read in onCreate, so a subclass must set it to false before super.onCreate runs to allow any
     * orientation.
     */
    protected boolean RequestedOrientation=true;
    private ImageView img_play_face,img_play_state,img_bg;
    private View playStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //软键盘弹出时平移页面
        setContentView(R.layout.activity_base);
        // Pushed before the layout is built; onDestroy removes the same instance.
        AutoApplication.activities.push(this);
        if (RequestedOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        root_rl_container = (RelativeLayout) findViewById(R.id.ly_container);
        toolbar_common = (Toolbar) findViewById(R.id.toolbar_common);
        tv_toolbar_left = (TextView) findViewById(R.id.tv_toolbar_left);
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
        setSupportActionBar(toolbar_common);
        // The title is shown in tv_toolbar_title instead of the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 设置内容区域布局
        if (getLayoutId() > 0) {
            // A layout id of 0 or less skips the content layout, binding, status bar setup and
            // initView, leaving just the toolbar screen.
            setContentLayout(getLayoutId());
            // Binding after the subclass layout is added lets ButterKnife find views from both
            // layouts.
            mUnbinder = ButterKnife.bind(this);
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                //这样半透明+白=灰, 状态栏的文字能看得清
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
            // initView comes last, after binding, so subclasses can use their bound fields there.
            initView(savedInstanceState);
        }
        // Registered even when no content layout was set, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(showPlayControllview()){
            // Attached on every resume and detached on every stop, so the controller only follows
            // the visible activity.
            FloatViewManager.get(this).attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(showPlayControllview()){
            FloatViewManager.get(this).detach(this);
        }
    }

    /**
     * 初始化布局
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView(Bundle bundle);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AutoApplication.activities.removeElement(this);
        // mUnbinder is null when no content layout was bound.
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    // 子类重写该函数，实现显示加载动画
    public void showLoading() {

    }

    // 子类重写该函数，实现隐藏加载动画
    public void hideLoading() {

    }


    /**
     * Wired to the three toolbar views by the view binding; both right views have the same effect.
     */
    public void barClick(View view) {
        switch (view.getId()) {
           case R.id.tv_toolbar_left:
                finish();
                break;
            case R.id.tv_toolbar_right:
                rightClick();
                break;
            case R.id.img_toolbar_right:
                rightClick();
                break;
        }
    }

    /**
     * Empty by default; subclasses override it to act on the right toolbar item.
     */
    public void rightClick(){

    }
    public void hidDefToolBar() {
        toolbar_common.setVisibility(View.GONE);
    }

    /**
     * The subclass layout fills the container below toolbar_common, so the toolbar stays above it.
     */
    private void setContentLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childView = inflater.inflate(layoutId, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar_common);
        root_rl_container.addView(childView, params);
    }


    /**
     * Empty or null titles are ignored, leaving the previous text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_toolbar_title.setText(title);
        }
    }

    public void setRightItem(String title){
        tv_toolbar_right.setText(title);
    }

    public void showShareItem(){
        img_toolbar_right.setVisibility(View.VISIBLE);
    }
    public void setRightImg(int res){
        img_toolbar_right.setVisibility(View.VISIBLE);
        img_toolbar_right.setImageResource(res);
    }

    public void showError(UIException e) {
        ToastUtils.showToast(this, e.getMessage());
    }
    /**
     * When nobody is logged in, returns false and opens LoginActivity; callers should stop their
     * action on false.
     */
    protected boolean checkLogin(){
        if(UserInfoManager.getInstance().isLogined()){
            return true;
        }
        JumpUtil.StartActivity(this, LoginActivity.class);
        return false;
    }


    protected void onUserInfoChangeRefrshData(){


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin eventLogin) {
        onUserInfoChangeRefrshData();
    }


    /**
     * Default true; return false to keep the floating play controller off this screen.
     */
    public boolean showPlayControllview(){
       return true;
    }


}
