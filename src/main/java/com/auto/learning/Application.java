/*
 * Sets up process-wide services once, when the app process starts. These are push notifications,
 * sharing, shared store handles, the file cache and event registration, a main-thread Handler, and
 * the shared HTTP client. onCreate runs these steps in a fixed order. The store handles are
 * published into static fields on StaticReference for other code to read. The OkHttp client is
 * handed to OkHttpUtils last, and the Handler is exposed through getUIHandler.
 */
package com.auto.learning;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.auto.learning.event.EventBus;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.store.core.ModelCreator;
import com.auto.learning.store.core.ModelFinder;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.tools.FileOpUtils;
import com.auto.learning.utils.FileUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Application extends android.app.Application {


    /**
     * Built in initUIHandler by a no-argument Handler constructor, so it binds to the Looper of
     * the thread running onCreate. It stays null until that runs.
     */
    private Handler uiHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        initJPushSetting();

        ShareSDK.initSDK(this);// 初始化分享组件
        initStores();
        initConfig();
        initUIHandler();
        initOkHttp();
    }

    private void initOkHttp() {
        // Connect and read timeouts are both 10000 ms, i.e. 10 seconds each.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initJPushSetting() {

        // 开启极光推送的日志调试功能
        JPushInterface.setDebugMode(HttpRequestHelper.M_SHOW_LOG);
        // 初始化极光推送
        JPushInterface.init(this);

        // 通知栏样式自定义
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                getApplicationContext());
        // Customises notifications shown through builder id 1: small status-bar icon, auto-cancel
        // on tap and indicator light.
        builder.statusBarDrawable = R.drawable.icon_small;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS; // 设置为自动消失并显示指示灯
        // The three DEFAULT_* flags are ORed, so sound, lights and vibration all apply together.
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE; // 设置为铃声、振动、闪灯的效果叠加
        // Registered under builder id 1 after JPushInterface.init has run above.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    private void initStores() {
        StaticReference.auto_db_mc = ModelCreator.build(this);
        StaticReference.auto_db_mf = ModelFinder.build(this);

        // Read from auto_db_mf, so the ModelFinder must be built on the line before; swapping the
        // order would read a null field.
        StaticReference.mutilDBSupport = StaticReference.auto_db_mf
                .getMutilDBSupport();
    }

    private void initConfig() {
        FileUtil.initFileCachePath(this, "AutoLearning");
        FileOpUtils.copyNecessaryFile(this, "icon.png");
        EventBus.registerApp(this);
    }

    @SuppressLint("HandlerLeak")
    private void initUIHandler() {
        // The null check makes repeated calls keep the first Handler.
        if (uiHandler == null) {
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * Returns null if called before onCreate has reached initUIHandler.
     */
    public Handler getUIHandler() {
        return uiHandler;
    }

}
