/*
 * Shows a page in a WebView set up from the launch intent's extras, and lets the page control the
 * activity. init reads the extras, turns the URL into a full address, builds the title bar and
 * share button, and installs a web client and a chrome client. The web client intercepts tel:,
 * payment-result, returnhome: and returnlogin: URLs. The chrome client shows JS alerts in a
 * CommonAlertDialog and writes console messages to files. After every page load the dojs function
 * is called through loadJS, and onBackPressed can call a page-supplied function. Results go back
 * to the caller as setResult codes 88, 899 and REQ_PAY_RESULT, and init must run before load or
 * loadJS because it assigns baseUrl and webView.
 */
package com.auto.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.R;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CTSTool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.IAlertDialogListener;
import com.auto.learning.tools.ImageUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseWebViewActivity {
    private static final String CANCELLED = "cancelled";
    private static final String DATA = "data";
    private static final String ENCODE = "encode";
    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final String FORMAT = "format";
    private static final String SCAN = "scan";
    private static final String TEXT = "text";
    private static final String TYPE = "type";
    private final String TAG = WebActivity.class.getSimpleName();
    Context mContext;
    WebView webView;
    TextView textView1;
    TextView tv_datetime;
    ImageView tips_homeView;
    HashMap<String, String> caches;
    RelativeLayout weblayout_NaviBar;
    public String CommonCallBack;
    /**
     * Returned to the caller as the "js" extra, together with the parsed payment JSON, when a
     * payment-result URL is intercepted.
     */
    private String PayCallBack;
    int mm;
    /**
     * Name of a JS function called after every finished page load. init overwrites this default
     * with the "dojs" extra, which can be null, and null turns the call off.
     */
    String dojs = "shareCallBack";
    /**
     * Argument text for the dojs call; null is sent as an empty string, so the function is called
     * with no argument.
     */
    String param;
    public PopupWindow pop;
    ValueCallback<Uri> mUploadMessage;

    /**
     * Full path of the file the camera app is asked to write, rebuilt by openCarcme on every
     * capture so each photo gets its own name.
     */
    public String imagePaths;
    /**
     * File URI of imagePaths, the same value handed to the camera as EXTRA_OUTPUT.
     */
    Uri cameraUri;
    /**
     * Set by the image-choice dialog to compress.jpg inside the temp directory, after that
     * directory has been created.
     */
    String compressPath = "";
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;

    /**
     * fromSD picks the prefix for a URL without "http": a plain file path when true, an asset path
     * when false.
     */
    boolean fromSD, isSkip;
    /**
     * REQ_PAY_RESULT is sent as a result code, not a request code: the payment-result branch
     * passes it to setResult.
     */
    private static final int REQ_PAY = 8888;
    private static final int REQ_PAY_RESULT = 8889;

    private boolean isLoadSkin = false;
    BaseWebViewClient baseWebViewClient;

    /**
     * Registered with the web client in init before initWebView runs; its callback does nothing.
     */
    private BaseWebViewClient.OnCustomerUrlLoadingListener mCustomerUrlLoadingListener = new BaseWebViewClient.OnCustomerUrlLoadingListener() {

        @Override
        public void onCustomerUrlLoading(WebView view, String url) {
        }

    };

    String loginCallback;

    private IAlertDialogListener exitListener = new IAlertDialogListener() {

        @Override
        public void okButtonClick(Dialog mDialog) {
            mDialog.cancel();
        }

        @Override
        public void cancelButtonClick(Dialog mDialog) {
            mDialog.cancel();
        }
    };

    /**
     * Chrome client passed to initWebView: alerts become app dialogs, and console output is
     * written to log files.
     */
    BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(this) {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Returning true tells the WebView the alert is handled here. If building the dialog
            // throws, false is returned so the WebView's default handling applies.
            boolean bSuccess = true;
            try {
                final CommonAlertDialog alertDialog = new CommonAlertDialog(
                        WebActivity.this.mContext);
                alertDialog.setTextMessage(message);
                alertDialog.setShowTitle(true);
                // The dialog gets a single button, labelled with the ok string resource.
                String[] a = {getResources().getString(R.string.ok)};
                alertDialog.setBtns(new DialogListener() {
                    @Override
                    public void otherButtonClick(Dialog dialog) {

                    }

                    @Override
                    public void okButtonClick(Dialog mDialog) {
                        // The page's alert() stays blocked until the JsResult is confirmed or
                        // cancelled, so each button path resolves it before closing the dialog.
                        result.confirm();
                        mDialog.cancel();
                    }

                    @Override
                    public void cancelButtonClick(Dialog mDialog) {
                        result.cancel();
                        mDialog.cancel();
                    }
                }, a);
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
            return bSuccess;
        }

        // Adds the line number and source URL to each message, then writes one timestamped file
        // per message through printlnFile. The "/login" test runs on the combined text, so a
        // message from any script whose URL contains /login also sets result 899 and closes the
        // activity. A failed file write throws before the test and is caught, so the check is
        // skipped in that case.
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            try {
                message = message + "<br>Line: " + lineNumber + "<br>URL: "
                        + sourceID;
                printlnFile(message);
                if (message.contains("/login")) {
                    setResult(899);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Pushes this instance onto the shared TemporaryVariable.activities stack and creates the
     * caches map; onDestroy removes the instance and clears the map, so the two must stay paired.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        caches = new HashMap<String, String>();
        TemporaryVariable.activities.push(this);
    }

    @SuppressWarnings("deprecation")
    public void init() {
        Intent intent = getIntent();
        baseUrl = intent.getStringExtra("url");
        fromSD = intent.getBooleanExtra("fromSD", false);
        isSkip = intent.getBooleanExtra("isSkip", false);
        rotation = intent.getIntExtra("rotation", 0);
        returnView = intent.getIntExtra("returnView", 0);
        showtitle = intent.getBooleanExtra("showtitle", false);
        unneedwebcache = intent.getBooleanExtra("unneedwebcache", false);
        isClose = intent.getBooleanExtra("isClose", false);
        banner_H5 = (Banner_H5) intent.getSerializableExtra("h5_model");
        bookListModel = (BookListModel) intent.getSerializableExtra("bookListModel");


        if (baseUrl != null && !baseUrl.contains("http")) {
            if (fromSD) {
                baseUrl = "file:///" + baseUrl;
            } else {
                baseUrl = "file:///android_asset/" + baseUrl;
            }
        }
        // Rotation 1 forces landscape, 2 follows the sensor, and any other value keeps the
        // declared orientation.
        if (rotation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (rotation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        }

        // Replaces the field's default name, so a launch without "dojs" turns off the after-load
        // call.
        dojs = intent.getStringExtra("dojs");
        param = intent.getStringExtra("param");
        title = intent.getStringExtra("title");

        mContext = this;
        setContentView(R.layout.activity_web);
        weblayout_NaviBar = (RelativeLayout) findViewById(R.id.weblayout_NaviBar);
        activity_base_title = (RelativeLayout) findViewById(R.id.activity_base_title);
        webviewlayout = (RelativeLayout) findViewById(R.id.webviewlayout);
        activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);

        // textView1 is looked up only here, so it stays null when showtitle is false; setTitle
        // then does nothing.
        if (showtitle) {
            activity_base_title.setVisibility(View.VISIBLE);
            textView1 = (TextView) findViewById(R.id.activity_base_titlename);
            if (!TextUtils.isEmpty(title)) {
                textView1.setText(title);
            }
        }

        login_btn_back = (LinearLayout) findViewById(R.id.activity_base_back);
        login_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Banner data takes priority over book-list data. The banner share URL has its {userId}
        // placeholder replaced by the stored userId, which defaults to 0, so "…?u={userId}"
        // becomes "…?u=0" when no user is stored.
        activity_base_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner_H5 != null) {
                    String content = banner_H5.getShareSmallTitle();
                    String title = banner_H5.getShareTitle();
                    String url = banner_H5.getShareUrl().replace("{userId}", String.valueOf(SharedPreferencesUtils.getParam(WebActivity.this, "userId", 0)));
                    new ShareView(WebActivity.this).setTitle(title).setUrl(url).setImageUrl(banner_H5.getShareImg()).setId(banner_H5.getId() + "").setContent(content).setType(6).show(findViewById(R.id.main_view));
                } else if (bookListModel != null) {
                    // Joining with "" turns a null field into the text "null" instead of a null
                    // reference, so ShareView always gets strings.
                    String url = "" + bookListModel.getShareUrl();
                    String content = "" + bookListModel.getShareSmallTitle();
                    String title = "" + bookListModel.getShareTitle();
                    new ShareView(WebActivity.this).setTitle(title).setUrl(url).setContent(content).setImageUrl(bookListModel.getSquareImg()).setType(8).setId(bookListModel.getListId() + "").show(null);
                }
            }
        });

        // The banner's full-window flag 2 hides the whole title bar and overrides showtitle.
        // Otherwise the bar is shown and the share button appears only when getIsShare is 2. Book
        // lists always get the share button, and everything else hides it. isFullWindow reports
        // this result back.
        if (banner_H5 != null) {
            if (banner_H5.getIsFullWindow() == 2) {
                activity_base_title.setVisibility(View.GONE);
            } else {
                activity_base_title.setVisibility(View.VISIBLE);
                if (banner_H5.getIsShare() == 2) {
                    activity_base_more.setVisibility(View.VISIBLE);
                } else {
                    activity_base_more.setVisibility(View.GONE);
                }
            }
        } else if (bookListModel != null) {
            activity_base_more.setVisibility(View.VISIBLE);
        } else {
            activity_base_more.setVisibility(View.GONE);
        }

        webView = null;
        webView = (WebView) findViewById(R.id.mainwebview);

        // Cache and history are cleared before the JS bridge is added. CTSTool receives this
        // activity, so page scripts that call ctsTool reach its methods on this instance.
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();
        webView.addJavascriptInterface(new CTSTool(this), "ctsTool"); // 提供js调用源方法

        baseWebViewClient = new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // If automatic image loading is off when a page finishes, it is switched back on.
                if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Example: with dojs "f" and param null, loadJS builds "javascript:f()"; with
                // param "1" it builds "javascript:f(1)".
                if (dojs != null) {
                    if (param == null) {
                        loadJS(dojs, "");
                    } else {
                        loadJS(dojs, param);
                    }
                }

            }

            // 设置webview不支持页面路由会跳刷新后回到原页面
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Only failing URLs with a fragment are handled. For "page.html#/detail", the code
                // loads "page.html", waits 400 ms on the calling thread, then steps back twice in
                // history. Errors on URLs without "#" are ignored.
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

            }

            @Override
            public void receivedSslError(WebView view, SslErrorHandler handler,
                                         SslError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // bSuccess starts true, so every URL handled here is kept out of the WebView; only
                // the last branch lets the base client decide.
                boolean bSuccess = true;
                // tel: links are passed undecoded to an ACTION_VIEW intent, which lets the system
                // dialer app handle them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else {
                    try {
                        // If the URL has a malformed escape, the exception is caught before the
                        // assignment, so the original undecoded URL is checked below.
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // A URL containing requestnative: followed by a JSON object that starts with
                    // the "sueccess" key carries a payment result. The text from that brace to the
                    // end is parsed and sent back as the "data" extra with REQ_PAY_RESULT, and
                    // then the activity closes. If the JSON does not parse, the activity stays
                    // open and the URL is still not loaded.
                    if (url.toLowerCase().indexOf("requestnative:{\"sueccess\"") > -1) {
                        int startPos = url.indexOf("{\"sueccess\"");
                        String strJson = url.substring(startPos);

                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            Intent data = new Intent();
                            data.putExtra("data", jsonObject.toString());
                            data.putExtra("js", PayCallBack);
                            setResult(REQ_PAY_RESULT, data);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (url.indexOf("returnhome:") > -1) {
                        setResult(88);
                        finish();
                    } else if (url.indexOf("returnlogin:") > -1) {
                        Log.d(TAG, "send no authentication broadcast");

                    } else {
                        bSuccess = super.shouldOverrideUrlLoading(view, url);
                    }
                }

                return bSuccess;
            }
        };


        // The listener must be attached before initWebView receives the client.
        baseWebViewClient.addOnCustomerUrlLoadingListener(mCustomerUrlLoadingListener);
        initWebView(webView, baseWebViewClient, baseWebChromeClient);

        if (unneedwebcache) {
                webView.getSettings().setCacheMode(
                        WebSettings.LOAD_NO_CACHE);//不缓存
        }

        int textsize;
        // textsizes is never assigned, so textsize is always 1 and the page font is always NORMAL.
        String textsizes = null;
        if (textsizes != null && !textsizes.equals("")) {
            textsize = Integer.valueOf(textsizes);
        } else {
            textsize = 1;// 默认用的是中字体
        }
        updateFontzise(textsize);

        tips_homeView = (ImageView) findViewById(R.id.tips_homeView);
    }


    /**
     * Re-applies the stored or system locale whenever the activity is paused.
     */
    protected void onPause() {
        super.onPause();
        getLanguage();
    }

    public void closePage(){
        finish();
    }
    /**
     * Returns 2 when the title bar is hidden and 1 otherwise, the same codes the banner's
     * getIsFullWindow uses.
     */
    public int isFullWindow() {
        if (activity_base_title.getVisibility() == View.GONE) {
            return 2;
        }
        return 1;
    }


    protected void onResume() {
        super.onResume();
        // The title view is looked up again on each resume, so the light typeface is applied even
        // when textView1 was never assigned.
        TypefaceUtil.getInstance(this).setLightTypeface(findViewById(R.id.activity_base_titlename));
    }


    /**
     * Loads the drawable at imagepath into the tips overlay and shows it; tapping the overlay
     * hides it again. A null drawable leaves the overlay as it was. On OutOfMemoryError the method
     * asks for garbage collection and finalization, then calls itself again, and a repeated
     * failure repeats that cycle.
     */
    public void showTips_View(String imagepath) {
        try {
            Drawable drawable = ImageUtil.getDrawble(imagepath);

            if (null != drawable) {
                tips_homeView.setImageDrawable(drawable);
                tips_homeView.setVisibility(View.VISIBLE);
                tips_homeView
                        .setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                tips_homeView.setVisibility(View.GONE);
                            }
                        });
            }
        } catch (OutOfMemoryError e1) {
            System.gc();
            System.runFinalization();
            showTips_View(imagepath);
        }
    }

    /**
     * Loads the baseUrl that init resolved from the "url" extra, so init must have run first.
     */
    public void load() {
        loadWebViewData(baseUrl);

    }

    /**
     * Re-applies the locale, removes this activity from the shared stack and clears caches before
     * calling super. The transition animation is set afterwards, for the activity switch that
     * follows.
     */
    public void onDestroy() {
        getLanguage();
        TemporaryVariable.activities.removeElement(this);

        try {
            caches.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

        overridePendingTransition(R.anim.anim_enter,
                R.anim.anim_exit);// 添加的切换效果
    }

    /**
     * 设置语言种类
     */
    protected void getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        // 获得res资源对象
        Resources resources = getResources();
        // 获得设置对象
        Configuration config = resources.getConfiguration();
        // 获得屏幕参数：主要是分辨率，像素等。
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The stored value lives under key "lan_key" in the "language" preferences. An empty value
        // means none has been saved yet: the system language picks the locale and is then stored.
        // Example: system "fr" gives English and stores "fr"; on later calls "fr" is not "zh", so
        // English is chosen again.
        String lan = (String) SharedPreferencesUtils.getParam(this,
                "language", "lan_key", "");
        Log.d(SplashActivity.class.getSimpleName(), "getLanguage: " + language + "," + lan);
        if ("".equals(lan)) {
            if (language.equals("zh")) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                config.locale = Locale.ENGLISH;
            }
            // updateConfiguration applies the chosen locale to this context's Resources, so later
            // string lookups use it.
            resources.updateConfiguration(config, dm);

            SharedPreferencesUtils.setParam(this,
                    "language", "lan_key", language);

        } else {
            if ("zh".equals(lan)) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                config.locale = Locale.ENGLISH;
            }

            resources.updateConfiguration(config, dm);
        }

    }

    /**
     * Writes one message to its own file under logs/JSerror in the cache path. The file is named
     * from getTime with colons turned into underscores, giving "yyyy-MM-dd HH_mm_ss.txt", and is
     * encoded as GBK. FileOutputStream truncates the file, so two messages in the same second
     * leave only the later one.
     */
    private void printlnFile(String message) throws IOException {

        File f = new File(FileUtil.getFileCachePath() + "/logs/JSerror",
                getTime().replaceAll(":", "_") + ".txt");
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }

        f.createNewFile();
        PrintWriter p = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(f), "gbk"));
        p.println(message);
        p.flush();
        p.close();
    }

    /**
     * 取得现实的日期,时间的字符串
     */
    public static String getTime() {
        // Calendar months start at 0, so 1 is added; every field except the year is then padded to
        // two digits. Example: month index 2, hour 9, minute 7 and second 2 give "-03-" and
        // "09:07:02".
        Calendar cal = Calendar.getInstance();

        String ty = String.valueOf(cal.get(Calendar.YEAR));
        String tm = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String td = String.valueOf(cal.get(Calendar.DATE));
        String th = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String tmin = String.valueOf(cal.get(Calendar.MINUTE));
        String ts = String.valueOf(cal.get(Calendar.SECOND));

        if (tm.length() < 2) {
            tm = "0" + tm;
        }
        if (td.length() < 2) {
            td = "0" + td;
        }
        if (th.length() < 2) {
            th = "0" + th;
        }
        if (tmin.length() < 2) {
            tmin = "0" + tmin;
        }
        if (ts.length() < 2) {
            ts = "0" + ts;
        }

        String time = ty + "-" + tm + "-" + td + " " + th + ":" + tmin + ":"
                + ts;

        return time;

    }

    /**
     * textView1 exists only when showtitle was set, so otherwise this does nothing. Adding ""
     * shows a null title as the text "null".
     */
    public void setTitle(String str) {
        if (textView1 != null) {
            textView1.setText(str + "");
        }
    }

    /**
     * Name of a JS function that onBackPressed calls instead of navigating; null or empty turns
     * that off.
     */
    String backaction;

    public void setOnback(String str) {
        backaction = str;
    }


    /**
     * Request 100 with result 203 logs in using the returned extras, and login2 reports back
     * through handler. Result 204 only posts a LoginSuccessEvent on the "login_refreshUI" bus, and
     * any other pair is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 203) {
            if (data != null) {
                HttpRequestHelper.login2(this, data.getStringExtra("userId"), data.getStringExtra("nickName"), data.getStringExtra("headImgUrl"), data.getBooleanExtra("isweixin", false), data.getIntExtra("needGotoBunding", 0), handler);
            }
        } else if (requestCode == 100 && resultCode == 204) {
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
        }

    }


    /**
     * what 18 forwards a non-null login result to the "login_success_refreshUI" bus; what 19 shows
     * msg.obj as a notice. Other codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:

                    ResponeResult login_result = (ResponeResult) msg.obj;
                    if (login_result != null) {
                        EventBus.getEventBus("login_success_refreshUI").post(login_result);
                    }

                    break;
                case 19:

                    if (msg.obj != null) {
                        CommonMethod.makeNotice(WebActivity.this, msg.obj.toString());
                    }

                    break;
            }
        }
    };

    /**
     * The debug log puts quotes around param, but the executed URL does not. param must therefore
     * already be a valid JS expression: with js "cb" and param "{\"a\":1}" the page runs
     * cb({"a":1}), while an empty param runs cb(). Posting to the WebView keeps loadUrl on its own
     * thread, whoever calls this.
     */
    public void loadJS(final String js, final String param) {
        Log.d("xxD", "javascript:" + js + "('" + param + "')");
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + js + "("
                        + param + ")");
            }
        });


    }

    Banner_H5 banner_H5;
    RelativeLayout webviewlayout;
    private LinearLayout activity_base_more;
    BookListModel bookListModel;

    int returnView;
    boolean showtitle, unneedwebcache, isClose;
    RelativeLayout activity_base_title;
    LinearLayout login_btn_back;
    String title;

    String baseUrl;
    int rotation;

    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        // The checks run in a fixed order. returnView 1 always closes the page. Otherwise a stored
        // back-action is called in the page and nothing else happens. If there is none, WebView
        // history is used, and the page closes only when no history is left.
        if (returnView == 1) {
            finish();
        } else if (backaction != null && !backaction.equals("")) {
            loadJS(backaction, "");
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Maps 0 to 3 onto SMALLER, NORMAL, LARGER and LARGEST. Any other value keeps the NORMAL
     * default.
     */
    public void updateFontzise(int size) {
        WebSettings.TextSize data = WebSettings.TextSize.NORMAL;

        switch (size) {
            case 0:
                data = WebSettings.TextSize.SMALLER;
                break;

            case 1:
                data = WebSettings.TextSize.NORMAL;
                break;

            case 2:
                data = WebSettings.TextSize.LARGER;
                break;

            case 3:
                data = WebSettings.TextSize.LARGEST;
                break;

            default:
                break;
        }
         webView.getSettings().setTextSize(data);
    }





    /**
     * 通过反射替换WebView静态配置回调所持有的WindowManager
     */
    public void setConfigCallback(WindowManager windowManager) {
        // Follows the private chain WebView.mWebViewCore → mBrowserFrame → static sConfigCallback
        // through each field's declared type. It then writes windowManager into that callback's
        // mWindowManager. A null callback returns early, and any missing field or access failure
        // is swallowed, so the call has no effect.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横竖屏切换

        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }

    /**
     * Returns true only when external storage reports MEDIA_MOUNTED; otherwise it shows a toast
     * asking for a storage card and returns false.
     */
    public final boolean checkSDcard() {
        boolean flag = false;
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            flag = true;
        } else {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Does nothing unless external storage is mounted. Item 0 starts the camera and item 1 calls
     * chosePic. After either choice the temp directory is created and compressPath points to
     * compress.jpg inside it, which happens after the camera intent has already been started.
     */
    protected final void selectImage() {
        if (!checkSDcard()) {
            return;
        }

        String[] selectPicTypeStr = {"拍照", "相册"};

        new AlertDialog.Builder(this)
                .setItems(selectPicTypeStr,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {

                                    // 拍照方式
                                    case 0:
                                        openCarcme();
                                        break;

                                    // 相册方式
                                    case 1:
                                        chosePic();
                                        break;

                                    default:
                                        break;
                                }

                                if (true) {
                                    // 创建临时文件夹
                                    compressPath = Environment
                                            .getExternalStorageDirectory()
                                            .getPath() + "/fuiou_wmp/temp";
                                    new File(compressPath).mkdirs();
                                    compressPath = compressPath
                                            + File.separator + "compress.jpg";
                                }

                            }
                        }).show();
    }

    /**
     * Each capture gets a new name from the current time in milliseconds. If the file is new, its
     * parent directories are created; if it already exists, it is deleted. The file URI goes in
     * EXTRA_OUTPUT, so the camera writes the full image there, and the capture is started with
     * request code REQ_CAMERA.
     */
    public void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // camera.
        String tempPath = Environment.getExternalStorageDirectory().getPath()
                + "/fuiou_wmp/temp";
        imagePaths = tempPath + "/" + System.currentTimeMillis() + ".jpg";
        File vFile = new File(imagePaths);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs(); // 创建文件夹
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }

        Uri uri = Uri.fromFile(vFile);
        cameraUri = uri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    private void afterOpenCamera() {
    }

    /**
     * Registers an existing file with the MediaStore by absolute path and the image/jpeg MIME
     * type, so gallery apps can list it.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void chosePic() {
    }

    private Uri afterChosePic(Intent data) {
        return null;
    }

    /**
     * Expects the cursor to be on a contacts row. When has_phone_number is above 0, the phone rows
     * for that contact id are queried and looped over, and each number overwrites result, so the
     * last row's number is returned. A contact with no phone number returns "".
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getColumnIndex("has_phone_number");
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = application.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    // 手机类型
                    int phone_type = phone.getInt(typeindex);
                    // 手机号码
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return result;
    }

}
