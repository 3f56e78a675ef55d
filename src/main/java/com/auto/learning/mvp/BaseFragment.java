/*
 * Base fragment with lazy data loading. onCreateView inflates and binds the layout, calls initView
 * and then prepareLoadData, which setUserVisibleHint also calls. The first time the fragment is
 * both visible and has its view, lazyInitData runs; every later visible call runs onRefreshData
 * instead. The fragment listens on EventBus from view creation to onDestroy, so login events reach
 * onUserInfoChangeRefrshData.
 */
package com.auto.learning.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.auto.learning.AutoApplication;
import com.auto.learning.event.EventLogin;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected View mContentView;
    private Context mContext;
    protected boolean isViewInited = false;
    protected boolean isDataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取布局Layout
        if (getLayoutId() > 0) {
            mContentView = inflater.inflate(getLayoutId(), container, false);
            // 绑定黄油刀
            ButterKnife.bind(this, mContentView);
            // 获取上下文
            mContext = getContext();
            // 初始化界面
            initView(savedInstanceState);
            isViewInited = true;
            prepareLoadData();
            // The check avoids registering twice when the view is created again for the same
            // instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return mContentView;
        }
        // With no layout id no view is made and isViewInited stays false, so lazy loading never
        // runs.
        return null;
    }

    /**
     * 初始化布局，子类重写该函数，实现加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View，子类重写该函数，实现加载布局Layout
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 延迟加载 子类可以重写该方法
     * 也可不重写；页面可见时，自行触发一次请求加载数据
     */
    protected void lazyInitData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace in a ViewPager: a true hint before the view exists does nothing, onCreateView then
        // runs lazyInitData, and swiping away and back runs onRefreshData.
        prepareLoadData();
    }

    /**
     * 预加载数据   子类重写 lazyInitData 和 onRefreshData 即可
     */
    private void prepareLoadData() {
        if (getUserVisibleHint() && isViewInited) {
            if (!isDataLoaded) {
                // 自行触发一次请求后加载数据
                lazyInitData();
                isDataLoaded = true;
            } else {
                onRefreshData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's leak watcher.
        AutoApplication.getRefWatcher().watch(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * fragemnt 回到前台 ，重新刷新UI
     */
    protected void onRefreshData(){

    }

    protected boolean checkLogin(){
        if(UserInfoManager.getInstance().isLogined()){
            return true;
        }
        // When nobody is logged in, returns false and opens LoginActivity.
        JumpUtil.StartActivity(getContext(),LoginActivity.class);
        return false;
    }


    protected void onUserInfoChangeRefrshData(){


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin eventLogin) {
        onUserInfoChangeRefrshData();
    }


}
