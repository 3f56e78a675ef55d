/*
 * Configures process-wide state for the app once. The static block registers SmartRefreshLayout
 * defaults when the class loads: auto load-more, header and footer that move with the content, and
 * gray classic header and footer. onCreate then stores the singleton and starts leak watching,
 * density setup, MobSDK, crash reporting, push, the database, downloads, the file cache path and
 * saved user settings. The class also pins the font scale in getResources and keeps a static
 * Activity stack that can be peeked or finished all at once.
 */
package com.auto.learning;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.auto.learning.db.DBManager;
import com.auto.learning.download.DownManger;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.utils.DensityUtil;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.JPushManger;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.UserInfoManager;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Stack;

/**
 * 自定义一个Application
 * 主要用来初始化配置滑动框架，分享等等...
 */
public class AutoApplication extends MultiDexApplication {
    /**
     * Shared stack of open activities; index size()-1 is the top, which getTopActivity returns and
     * clearStack finishes first.
     */
    public static Stack<Activity> activities = new Stack<Activity>();
    /**
     * Null until onCreate runs, so getApplication returns null if it is called earlier, for
     * example from a static initializer.
     */
    private static AutoApplication myApplication = null;
    /**
     * Watcher returned by LeakCanary.install, exposed through getRefWatcher once onCreate has run.
     */
    private static RefWatcher mRefWatcher;

    /**
     * 全局初始化刷新头部
     */
    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                //启用自动加载更多
                layout.setEnableAutoLoadMore(true);
                //刷新头部和尾部是否跟随内容偏移
                layout.setEnableHeaderTranslationContent(true);
                layout.setEnableFooterTranslationContent(true);
            }
        });
        //设置默认刷新头部的创建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each layout that has no header of its own; it returns a ClassicsHeader
            // with the last-refresh time hidden, a 12-size arrow and the gray accent.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setEnableLastTime(false);
                header.setDrawableArrowSize(12);
                header.setAccentColorId(R.color.def_text_gray_color);
                return header;
            }
        });
        //设置全局的尾部刷新
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Footer counterpart of the header creator, with the same arrow size and accent color;
            // there is no last-time option here.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter header = new ClassicsFooter(context);
                header.setDrawableArrowSize(12);
                header.setAccentColorId(R.color.def_text_gray_color);
                return header;
            }
        });
    }

    public AutoApplication() {
    }

    public static AutoApplication getApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so the static accessor already works for everything
        // initialized below.
        myApplication = this;
        //LeakCanary.install(...)用来初始化检测引用工具
        mRefWatcher = LeakCanary.install(this);
        //设置屏幕尺寸
        DensityUtil.setDensity(this, 375);
        DensityUtil.initScreenSize(this);
        MobSDK.init(this);
        // 将第三个参数改为 true 时，表示开启调试模式
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Debug mode follows BuildConfig.DEBUG, which is false in this release build, so push
        // debug output stays off.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        // Runs before initUserInfo, which may set the push alias and tags and so needs the push
        // client initialized first.
        JPushInterface.init(this);
        //初始化数据库
        DBManager.get().init(this);
        //初始化下载管理
        DownManger.get().init(this);
        //初始化文件化路径
        FileUtil.initFileCachePath(this);
        //初始化设置信息
        initUserInfo();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //防止切换系统字体的影响
        // Runs on every resources lookup. For example, a system font scale of 1.3 is reset to 1.0
        // in place and applied with updateConfiguration; later calls find 1.0 and skip the update.
        if (resources != null && resources.getConfiguration() != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    //初始化信息
    private void initUserInfo() {
        //初始化当前用户的登录信息
        UserInfoBean userInfoBean = SharedPreferencesUtils.getUserInfo(this);
        // Login state is restored only when a saved user exists; the auto-play and speed settings
        // below are loaded either way.
        if (userInfoBean != null) {
            UserInfoManager.getInstance().setUserInfoBean(userInfoBean);
            // 初始化极光推送别名
            JPushManger.get().setAliasAndTags(this);
        }
        //初始化播放设置
        UserInfoManager.getInstance().setAutoPlay(SharedPreferencesUtils.getAutoPlay(this));
        UserInfoManager.getInstance().setPlaySpeed(SharedPreferencesUtils.getPlaySpeed(this));
    }

    /**
     * 获取栈顶Activity
     */
    public static Activity getTopActivity() {
        Activity activity = null;
        // Pop then push acts as a peek. A null on top is dropped instead of being pushed back, and
        // null is returned.
        if (!activities.isEmpty()) {
            activity = activities.pop();
            if (activity != null) {
                activities.push(activity);
            }
        }
        return activity;
    }

    /**
     * 清除栈
     */
    public static void clearStack() {
        // Walks from the top down, calling finish only on activities not already finishing, then
        // empties the stack in one step.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static RefWatcher getRefWatcher() {
        return mRefWatcher;
    }
}
