/*
 * Shows the subscription page: a WebView loads a page (the default address with a timestamp query,
 * or a "url" intent extra) and page scripts can reach this activity through a "ctsTool" bridge
 * object. A native subscribe button starts the VIP purchase, and the share button shares the
 * current URL with share text taken from a Banner_H5 extra or fetched from the server. Server
 * replies arrive on `handle` as Message codes, which fill the share fields, apply purchase results
 * or open the pay dialog. The activity sits in TemporaryVariable.activities from creation until
 * destruction, and onPause reapplies the stored language.
 */
package com.auto.learning.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.ToastEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.pay.PayUtils;
import com.auto.learning.pay.UserBuyVIPUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CTSTool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.PupPayDialog;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订阅
 */
public class SubscriptionActivity extends BaseActivity {

    /**
     * Reply code that getVipInfoData passes to commonHttpRequest and that `handle` switches on.
     * Its value 1 must stay different from the other case labels in that switch (18, 19, 1912,
     * 1913, 17, 20), or the switch will not compile.
     */
    private final static int GET_VIP_INFO_SUCCESS = 1;
    private TextView tv_sub;
    /**
     * Set from the message 17 reply and parsed with Integer.parseInt in the -203 purchase branch.
     * A value that is not a whole number throws there.
     */
    private String yearMoneyYuan;
    /**
     * These three share fields come either from the Banner_H5 extra or from the message 17 reply.
     * They stay null until one of those arrives, and the share button passes whatever they hold at
     * tap time.
     */
    private String vipShareTitle;
    private String vipShareIntro;
    private String vipSharePicture;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.subscription_activity);
        initView();
        // Pushed here and removed with removeElement in onDestroy, so the stack holds this
        // activity exactly while it is alive.
        TemporaryVariable.activities.push(this);
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume. tv_sub is always assigned by initView before the first
        // onResume.
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_sub);
    }

    @Override
    protected void onDestroy() {
        TemporaryVariable.activities.removeElement(this);
        // The payment callbacks set the bookmoney type to 3 before paying, so leaving the page
        // resets that mark to 0.
        TemporaryVariable.bookmoney.setType(0);
        super.onDestroy();
    }

    private WebView sub_web;
    private LinearLayout rel_main;

    /**
     * Builds the page. It configures and loads the WebView, wires the share and subscribe buttons,
     * and then takes the share text either from the intent or by calling getData.
     */
    private void initView() {
        sub_web = (WebView) findViewById(R.id.sub_web);
        // Clearing the cache here works together with LOAD_NO_CACHE and the timestamp query below,
        // so the page is fetched fresh each time.
        sub_web.clearCache(true);
        sub_web.clearHistory();
        //设置Web视图
        sub_web.requestFocus();
        // Registered before loadUrl, so the first page can already call the bridge as
        // window.ctsTool. The bridge only works because JavaScript is enabled below.
        sub_web.addJavascriptInterface(new CTSTool(this), "ctsTool");
        // The listener body is empty, so custom URL loads reported by BaseWebViewClient trigger
        // nothing here.
        baseWebViewClient.addOnCustomerUrlLoadingListener(new BaseWebViewClient.OnCustomerUrlLoadingListener() {
            @Override
            public void onCustomerUrlLoading(WebView view, String url) {
            }
        });

        WebSettings mWebSettings = sub_web.getSettings();
        // 网络图片是否阻止显示
        mWebSettings.setBlockNetworkImage(false);
        //是否阻止从网络下载内容
        mWebSettings.setBlockNetworkLoads(false);
        // 设置是否支持 JavaScript
        mWebSettings.setJavaScriptEnabled(true);

        // Lets page scripts open windows through window.open without a user gesture.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存的模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setLoadWithOverviewMode(false);

        mWebSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(true); //支持缩放
        if (Build.VERSION.SDK_INT >= 16) {
            // setAllowFileAccessFromFileURLs exists only from API 16. The check keeps older
            // devices from failing on a missing method.
            mWebSettings.setAllowFileAccessFromFileURLs(true);
        }
        //开启 database storage API 功能

        mWebSettings.setDatabaseEnabled(true);

        // getDir returns, and creates if needed, a private app directory that the WebView uses for
        // its database storage.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();    //设置数据库缓存路径
        mWebSettings.setDatabasePath(cacheDirPath);

        String ua = mWebSettings.getUserAgentString();

        String localUser = ";native-android";

        // The page sees the device's normal user agent followed by the suffix ";native-android".
        mWebSettings.setUserAgentString(ua + localUser);

        sub_web.setWebViewClient(baseWebViewClient);
        sub_web.setWebChromeClient(baseWebChromeClient);
        String s = "http://m.vip-portal.example/appweb/vip.html";

        // The timestamp makes every default URL unique. A non-empty "url" extra replaces it
        // completely and carries no timestamp.
        loadUrl = s + "?temp=" + System.currentTimeMillis();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            loadUrl = url;
        }
        sub_web.loadUrl(loadUrl);

        // The share button shares loadUrl, which is the URL first loaded, not later pages the user
        // navigates to.
        showRightShare();
        activity_base_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareView(SubscriptionActivity.this)
                        .setTitle(vipShareTitle)
                        .setUrl(loadUrl)
                        .setContent(vipShareIntro)
                        .setImageUrl(vipSharePicture)
                        .setType(10)
                        .show(null);
            }
        });
        setTitle(R.string.main_fg_menu_page_sub_vip);
        tv_sub = (TextView) findViewById(R.id.tv_sub);
        MyUserInfo.getInstance().getUserInfoBean().getConfig();
        tv_sub.setText(R.string.sub_page_subscription);
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBuyVIPUtils userBuyVIPUtils = new UserBuyVIPUtils(SubscriptionActivity.this,v);
                userBuyVIPUtils.buyVIP();
            }
        });

        // When there is no Banner_H5 extra, getData asks the server, and message 17 fills the
        // share fields later. A share tapped before that reply arrives gets null fields.
        Banner_H5 h5Model = (Banner_H5) getIntent().getSerializableExtra("h5Model");
        if(h5Model != null){
            vipShareTitle = h5Model.getShareTitle();
            vipShareIntro = h5Model.getShareSmallTitle();
            vipSharePicture = h5Model.getShareImg();
        }else {
            getData();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stored language settings are put back whenever the page is paused.
        getLanguage();
    }

    /**
     * Posting to the WebView's queue runs the call on the UI thread, even when the caller is
     * another thread such as the JS bridge. param is inserted verbatim between the parentheses.
     * For example, js "f" with param "" runs "javascript:f()", so string arguments must bring
     * their own quotes.
     */
    public void loadJS(String js, String param) {
        Log.d("xxD", "javascript:" + js + "('" + param + "')");
        sub_web.post(new Runnable() {
            @Override
            public void run() {
                sub_web.loadUrl("javascript:" + js + "(" + param + ")");
            }
        });

    }

    /**
     * A saved "lan_key" value in the "language" preferences wins; if nothing is saved, the system
     * language decides and is saved. "zh" maps to simplified Chinese and any other code maps to
     * English. For example, a system language of "fr" with nothing saved gives English and stores
     * "fr", and later calls take the else branch and still give English.
     */
    protected void getLanguage() {
        // 1.获取应用程序的国际化配置信息
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();// 获取系统语言

        // 2.应用程序动态加载语言配置信息
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String lan = (String) SharedPreferencesUtils.getParam(this, "language",
                "lan_key", "");
        Log.d(SplashActivity.class.getSimpleName(), "getLanguage: " + language
                + "," + lan);
        if ("".equals(lan)) {
            if (language.equals("zh"))
                config.locale = Locale.SIMPLIFIED_CHINESE;
            else
                config.locale = Locale.ENGLISH;
            getResources().updateConfiguration(config, dm);
            SharedPreferencesUtils.setParam(this, "language", "lan_key",
                    language);
        } else {
            if ("zh".equals(lan))
                config.locale = Locale.SIMPLIFIED_CHINESE;
            else
                config.locale = Locale.ENGLISH;
            getResources().updateConfiguration(config, dm);
        }
    }


    BaseWebViewClient baseWebViewClient = new BaseWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to whatever app handles ACTION_VIEW. Returning true stops the WebView
            // from trying to load them itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            else {
                try {
                    // If decoding fails, url keeps its raw form. For example, "a%20b" becomes "a
                    // b" before the base class sees it.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on if something switched it off, once the page
            // has finished.
            if (sub_web != null && !sub_web.getSettings().getLoadsImagesAutomatically()) {
                sub_web.getSettings().setLoadsImagesAutomatically(true);
            }
            // After each finished page the tip view shows for 3000 ms, through a delayed hide on
            // the inherited handler.
            if (share_tip_view != null) {
                share_tip_view.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share_tip_view.setVisibility(View.GONE);
                    }
                }, 3000);

            }
            // When dojs is set, that script function runs after every page load. A null param is
            // passed as an empty string, which gives a call with no arguments.
            if (dojs != null) {
                if (param == null)
                    loadJS(dojs, "");
                else
                    loadJS(dojs, param);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only failing URLs that contain a fragment are handled. For example, "a.html#x"
            // reloads "a.html", waits 400 ms on this thread, and then steps back in history twice.
            if (failingUrl.contains("#")) {
                view.loadUrl(failingUrl.split("#")[0]);
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                view.goBack();
                view.goBack();
            }
        }

        @Override
        public void receivedError(WebView view, int errorCode,
                                  String description, String failingUrl) {
            // 加载程序出现异常，例如404还有其他很多错误
        }


        @Override
        public void receivedSslError(WebView view,
                                     SslErrorHandler handler, SslError error) {

        }


    };

    /**
     * Replaces the WebView's own alert box with the app's CommonAlertDialog and logs console
     * messages to files.
     */
    BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(this) {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Returning true tells the WebView the alert is handled here. If building the dialog
            // throws, ret becomes false and the WebView uses its default handling.
            boolean ret = true;
            try {
                final CommonAlertDialog alertDialog = new CommonAlertDialog(SubscriptionActivity.this);
                alertDialog.setTextMessage(message);
                alertDialog.setShowTitle(true);
                // Only one button label, the localized OK text, is given to the dialog.
                String[] btnArr = new String[1];
                btnArr[0] = SubscriptionActivity.this.getResources().getString(R.string.ok);
                alertDialog.setBtns(new DialogListener() {
                    @Override
                    public void otherButtonClick(Dialog dialog) {

                    }

                    @Override
                    public void okButtonClick(Dialog dialog) {
                        // Each dialog button settles the JsResult once, which lets the page's
                        // alert() call return.
                        result.confirm();
                        dialog.cancel();
                    }

                    @Override
                    public void cancelButtonClick(Dialog dialog) {
                        result.cancel();
                        dialog.cancel();
                    }
                }, btnArr);
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }

            return ret;

        }


        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            try {
                // Console messages are joined with "<br>" separators before being written to a
                // file.
                String err = message + "<br>Line: " + lineNumber + "<br>URL: " + sourceID;
                printlnFile(err);
                // Any console message containing "/login" ends the page with result code 899.
                if (err.contains("/login")) {
                    setResult(899);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /***********************获取JS报错信息********************************/
    private void printlnFile(String err) throws IOException {
        // The file is named by WebActivity.getTime with colons replaced by underscores. Messages
        // logged within the same timestamp reuse the name, and FileOutputStream without append
        // truncates the file, so only the last one remains.
        File file = new File(FileUtil.getFileCachePath() + "/logs/JSerror", WebActivity.getTime().replaceAll(":", "_") + ".txt");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        file.createNewFile();
        // Written with GBK encoding, and flushed and closed right away so each message is complete
        // on disk.
        PrintWriter pwrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "gbk"));
        pwrite.println(err);
        pwrite.flush();
        pwrite.close();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 100: result 203 with data runs login2 on a pool thread with the extras
        // returned; result 204 only posts a login-refresh event. A 203 result without data does
        // nothing.
        if (requestCode == 100 && resultCode == 203) {
            if (data != null) {
                Pool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestHelper.login2(SubscriptionActivity.this,
                                data.getStringExtra("userId"), data.getStringExtra("nickName"),
                                data.getStringExtra("headImgUrl"), data.getBooleanExtra("isweixin", false),
                                data.getIntExtra("needGotoBunding", 0), handle);
                    }
                });
            }
        } else if (requestCode == 100 && resultCode == 204) {
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
        }
    }

    WrapRecyclerView wrapRecyclerView;

    CommonAdapter adapter;
    SwipeRefreshLayout.OnRefreshListener listener;
    SwipeRefreshLayout swipe_layout;
    private String dojs;
    private String param;
    ArrayList<VipSubBean> list = new ArrayList<VipSubBean>();
    String loadUrl;

    /**
     * 获取信息
     */
    public void getData() {
        // The body is empty. The reply comes back on `handle` as message 17, whose branch parses
        // the price and share JSON, or as 20, whose branch shows the object as a notice.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(this, "/pay/buy-year-sum", params, handle, 17, 20);
    }

    /**
     * 获取vip包含价格
     */
    public void getVipInfoData() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(this, "/settings/vip-buy-info", params, handle, GET_VIP_INFO_SUCCESS, 20);
    }

    private Handle handle = new Handle(this) {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, schedules a check 600 ms later that stops a
            // running swipe refresh, if a swipe layout exists.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipe_layout != null) {
                        if (swipe_layout.isRefreshing()) {
                            swipe_layout.setRefreshing(false);
                        }
                    }
                }
            }, 600);

            switch (msg.what) {
                // A login-success notice is always shown; the login result is posted for UI
                // refresh only when it is not null.
                case 18:
                    CommonMethod.makeNotice(SubscriptionActivity.this, getString(R.string.user_login_success));
                    ResponeResult login_result = (ResponeResult) msg.obj;
                    if (login_result != null) {
                        EventBus.getEventBus("login_success_refreshUI").post(login_result);
                    }
                    break;
                case 19:
                    CommonMethod.makeNotice(SubscriptionActivity.this, msg.obj.toString());
                    break;

                // The purchase reply is switched on its result code: 0 applies the VIP, -201
                // offers binding, and -203 opens the pay dialog. Any other code does nothing.
                case 1912:
                    final ResponeResult mbuyresult = (ResponeResult) msg.obj;

                    switch (mbuyresult.getCode()) {
                        case 0:
                            // The reply data is parsed into UserVipInfo and stored on the current
                            // user, and the raw SQL sets needBuy to 1 on every book row. Then the
                            // purchase and toast events are posted, which include the formatted
                            // expiry date, and the page closes with result 560.
                            UserVipInfo userVipInfo = new Gson().fromJson(mbuyresult.getData(), new TypeToken<UserVipInfo>() {
                            }.getType());
                            MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                            String sql = " update book set needBuy = 1 ";
                            try {
                                StaticReference.mutilDBSupport
                                        .getDao(BookBean.class).queryRaw(sql);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            EventBus.getEventBus("m_buy_success").
                                    post(new BuySuccessEvent(0));
                            ToastEvent event = new ToastEvent(getString(R.string.text_subscribe_success),
                                    getString(R.string.text_subscribe_content) + CommonMethod.formDate(userVipInfo.getVipExpired()));
                            EventBus.getEventBus("m_show_toast_self").post(event);
                            setResult(560);
                            finish();
                            break;
                        // The dialog is shown on the top activity from TemporaryVariable.
                        // Confirming opens RegeditActivity with type 3 and gotoBunding 1.
                        case -201:
                            //没有绑定手机
                            CommonMethod.showDialog(TemporaryVariable.getTopActivity(),
                                    new String[]{"现在绑定", "取消"},
                                    "" + mbuyresult.getMsg(), new DialogListener() {
                                        @Override
                                        public void otherButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void okButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(SubscriptionActivity.this, RegeditActivity.class);
                                            intent.putExtra("type", 3);
                                            intent.putExtra("gotoBunding", 1);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancelButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                            break;
                        case -203:
                            // The pay dialog's amount is yearMoneyYuan when it is not empty, and
                            // 298 otherwise.
                            int yearMoney = 298;
                            if (!TextUtils.isEmpty(yearMoneyYuan)) {
                                yearMoney = Integer.parseInt(yearMoneyYuan);
                            }
                            PupPayDialog pup_Pay_Dialog = new PupPayDialog(SubscriptionActivity.this, yearMoney);
                            pup_Pay_Dialog.setOnPayItemClick(new PupPayDialog.OnPayItemClick() {
                                @Override
                                public void onWechatPayClick(int money) {
                                    // Both payment paths mark bookmoney type 3 before paying;
                                    // onDestroy resets it. PayUtils receives the dialog amount
                                    // times 100, for example 298 becomes 29800, and channel 2 here
                                    // or 1 for the other button.
                                    TemporaryVariable.bookmoney.setType(3);
                                    new PayUtils(SubscriptionActivity.this, 2, money
                                            * 100).pay();
                                }

                                @Override
                                public void onAliPayClick(int money) {
                                    TemporaryVariable.bookmoney.setType(3);
                                    new PayUtils(SubscriptionActivity.this, 1, money
                                            * 100).pay();
                                }
                            });
                            pup_Pay_Dialog.show(tv_sub);
                            break;
                    }

                    break;

                case 1913:
                    if (msg.obj != null) {
                        // Prefixing with an empty string turns any object into text for the
                        // notice.
                        CommonMethod.makeNotice(SubscriptionActivity.this, "" + msg.obj);
                    }
                    break;
                case 17:
                    // Each JSON field has a fallback. yearMoneyYuan falls back to the user config
                    // value, or "0" when there is no user or config. The share fields fall back to
                    // string resources and a fixed image URL. If parsing fails, the earlier values
                    // are kept.
                    String sumResult = (String) msg.obj;
                    if (sumResult != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(sumResult);
                            String yuan = "0";
                            UserInfoBean userInfoBean = MyUserInfo.getInstance().
                                    getUserInfoBean();
                            if(userInfoBean != null && userInfoBean.getConfig() != null){
                                yuan =   userInfoBean.getConfig().getYearMoneyYuan();
                            }
                            yearMoneyYuan = jsonObject.optString("yearMoneyYuan", yuan);
                            vipShareTitle = jsonObject.optString("vipShareTitle", getString(R.string.share_vip_content));
                            vipShareIntro = jsonObject.optString("vipShareIntro", getString(R.string.share_vip_title));
                            vipSharePicture = jsonObject.optString("vipSharePicture", "http://m.vip-portal.example/appweb/images/vipbanner.jpg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 20:
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(SubscriptionActivity.this, msg.obj.toString());
                    }
                    break;
                // The list is replaced only by a non-empty reply, so an empty or null reply keeps
                // the old entries. The adapter is refreshed only if one exists.
                case GET_VIP_INFO_SUCCESS:
                    if (msg.obj != null) {
                        String vipInfoResult = (String) msg.obj;
                        ArrayList<VipSubBean> vipSubBeanArrayList = new Gson().fromJson(vipInfoResult, new TypeToken<ArrayList<VipSubBean>>() {
                        }.getType());
                        if (vipSubBeanArrayList != null && vipSubBeanArrayList.size() > 0) {
                            list.clear();
                            list.addAll(vipSubBeanArrayList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * js调用关闭界面，该js方法固定
     */
    public void closePage() {
        finish();
    }

    /**
     * 现实全屏还是半屏
     *
     * @return 1 有标题 2隐藏标题
     */
    public int isFullWindow(){
        // Returns 2 when the base title bar is GONE and 1 otherwise, including when it is only
        // INVISIBLE.
        return  activity_base_title.getVisibility() == View.GONE ? 2 : 1;
    }

    /**
     * Target type for Gson in the GET_VIP_INFO_SUCCESS reply. Gson fills text and value from JSON
     * keys with those exact names.
     */
    class VipSubBean {

        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
