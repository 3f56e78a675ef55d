/*
 * Provides a base for screens that host a WebView: onCreate calls the subclass's init and then its
 * load. initWebView configures the view and its clients, and it must run before loadWebViewData,
 * because it creates the handler that method posts to. It enables JavaScript, DOM storage, the app
 * cache and a private database directory, and it tags the user agent. changeFont applies a
 * typeface across a view tree, descending only into common layout types.
 */
package com.auto.learning.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public abstract class BaseWebViewActivity extends Activity {
    WebView mWebView;
    private Handler baseHandler;
    Application application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before init and load run, so subclasses can use it from either.
        application = this.getApplication();
        // 初始化方法
        init();
        // 加载数据
        load();
    }

    abstract public void init();

    abstract public void load();

    // 初始化WebView对象
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView mWebView,
                               BaseWebViewClient baseWebViewClient, BaseWebChromeClient baseWebChromeClient) {

        // loadWebViewData reads this field, and the handler created just below, from a posted
        // task.
        this.mWebView = mWebView;

        // 初始化WebView对象Handler
        baseHandler = new Handler();

        // WebView准备接收焦点
        mWebView.requestFocus();
        // 滚动条覆盖在内容区域内
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 获取WebView设置对象
        WebSettings mWebSettings = mWebView.getSettings();

        // 以下为设置WebSetting对象
        // 是否阻塞加载网络图片
        mWebSettings.setBlockNetworkImage(false);
        // 是否阻塞网络访问
        mWebSettings.setBlockNetworkLoads(false);
        // 是否可以执行JavaScript脚本
        mWebSettings.setJavaScriptEnabled(true);
        // 是否可以打开js窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 是否使用缓存
        mWebSettings.setAppCacheEnabled(true);
        // 是否使用宽视口
        mWebSettings.setUseWideViewPort(false);
        // 是否加载概览模式
        mWebSettings.setLoadWithOverviewMode(false);
        // 设置渲染优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);

        // 设置WebView支持HTML5的DomStorage功能
        mWebSettings.setDomStorageEnabled(true);

        // 设置是否出现缩放工具
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(true);
        // setAllowFileAccessFromFileURLs exists only from Jelly Bean on, so older versions skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
        }

        // 设置WebView支持HTML5数据库操作
        mWebSettings.setDatabaseEnabled(true);
        // 设置数据库存储路径
        String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        // getDir creates the app-private "database" directory if it does not exist, and HTML5
        // databases are stored there.
        mWebSettings.setDatabasePath(dir);
        // Appends a fixed suffix to the default user agent, so a server or page script can tell
        // that the page is running inside the app.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + ";native-android");
        // 设置WebViewClient处理类对象
        mWebView.setWebViewClient(baseWebViewClient);

        // 设置WebChromeClient处理类对象
        mWebView.setWebChromeClient(baseWebChromeClient);
    }

    // 给WebView载入一个url地址
    public final void loadWebViewData(final String data) {
        // Runs on the thread that called initWebView, so this method can be called from any
        // thread. The null check covers a view that was never set.
        baseHandler.post(new Runnable() {
            public void run() {
                if (mWebView != null)
                    mWebView.loadUrl(data);
            }
        });
    }

    /**
     * 获取activity的跟view
     */
    public View getRootView(Activity context) {
        // The first child of android.R.id.content is the layout passed to setContentView. When
        // nothing has been set, this is null.
        return ((ViewGroup) (context.findViewById(android.R.id.content)))
                .getChildAt(0);
    }

    /**
     * Recurses only into LinearLayout, RelativeLayout and FrameLayout; children of other container
     * types keep their typeface.
     */
    public void changeFont(ViewGroup aroot, Typeface typeFace) {
        int len = aroot.getChildCount();
        for (int i = 0; i < len; i++) {
            View v = aroot.getChildAt(i);
            if (v instanceof TextView)
                ((TextView) v).setTypeface(typeFace);
            else if (v instanceof Button)
                ((Button) v).setTypeface(typeFace);
            else if (v instanceof EditText)
                ((EditText) v).setTypeface(typeFace);
            else if (v instanceof LinearLayout || v instanceof RelativeLayout
                    || v instanceof FrameLayout) {
                changeFont((ViewGroup) v, typeFace);
            }
        }
    }
}
