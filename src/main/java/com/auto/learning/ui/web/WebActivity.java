/*
 * Shows a web page in a WebView and lets the page's script call back into the app. StartActivity
 * packs the url, the title and the serializable page model into the intent. initView reads them
 * back, picks the toolbar look, enables JavaScript and DOM storage, registers the bridge and loads
 * the url. rightClick shares with the same model, and loadJS sends script back to the page on the
 * view's thread. Back walks the WebView's history before it leaves the screen, and onDestroy tears
 * the view down.
 */
package com.auto.learning.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.auto.learning.R;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.widget.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 page: shows the url in a WebView with the JS bridge "ctsTool" (JsBridge); the page's model
 * decides the share button (isShare 2) and a full window without toolbar (isFullWindow 2). loadJS
 * runs a page function, for example the purchase callback BuyUtil answers with.
 */
public class WebActivity extends BaseActivity {

    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String H5_MODEL = "h5_model";

    WebView webView;
    private Banner_H5 h5Model;

    /**
     * The model travels as an extra and is read back with getSerializableExtra. A null model is
     * allowed and gives the plain toolbar with no share icon.
     */
    public static void StartActivity(Context context, String url, String title, Banner_H5 h5Model) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(H5_MODEL, h5Model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle bundle) {
        webView = findViewById(R.id.webview);
        h5Model = (Banner_H5) getIntent().getSerializableExtra(H5_MODEL);
        setTitle(getIntent().getStringExtra(TITLE));
        // Full window takes precedence. When isFullWindow is 2 the toolbar is hidden, so the share
        // icon is never set, even when isShare is also 2.
        if (h5Model != null && h5Model.getIsFullWindow() == 2) {
            hidDefToolBar();
        } else if (h5Model != null && h5Model.getIsShare() == 2) {
            setRightImg(R.drawable.ic_share);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge is added before loadUrl, so the page's first scripts can already reach
        // window.ctsTool.
        webView.addJavascriptInterface(new JsBridge(), "ctsTool");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void rightClick() {
        ShareDialog.shareH5(this, h5Model);
    }

    /**
     * Calls the page's function js with param (already in JavaScript form, e.g. a json object).
     */
    public void loadJS(final String js, final String param) {
        // post runs the load on the WebView's thread, so loadJS may be called from any thread.
        // Example: js "fn" with param {"state":1} loads javascript:fn({"state":1}).
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + js + "(" + param + ")");
            }
        });
    }

    /**
     * What the page's script calls as window.ctsTool.
     */
    public class JsBridge {
        /**
         * json {"type":1,"callback":"fn"}: buys that VIP type (1 a year, else a month) through
         * BuyUtil, which calls the page's fn with the result.
         */
        @JavascriptInterface
        public void buyVip(final String json) {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // purchase is started on the UI thread. Malformed json only prints the stack trace and
            // nothing is bought. A missing type becomes 1 and a missing callback becomes an empty
            // name.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        new BuyUtil(WebActivity.this).buyVip(object.optInt("type", 1), object.optString("callback", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are undone first; only when its history is empty does
        // the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
