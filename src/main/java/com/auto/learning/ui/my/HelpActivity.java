/*
 * Shows a remote help page in a WebView and offers a feedback entry to logged-in users. initView
 * sets up the WebView settings and both clients before loading HELP_URL, so progress, errors and
 * link routing apply from the first request. Links whose scheme and host match HELP_URL stay in
 * the WebView, and every other link goes to an external app through openExternally. The help text
 * view reaches helpClick through HelpActivity_ViewBinding. onDestroy detaches the clients.
 */
package com.auto.learning.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.ui.my.feedback.FeedBackActivity;
import com.auto.learning.tools.CTSTool;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.widget.FontTextView;

public class HelpActivity extends BaseActivity {
    /**
     * This is the start page. Its scheme and host also decide which links isHelpSite keeps inside
     * the app.
     */
    private static final String HELP_URL = "https://static.app-host.example/xcxhtml/help.html";

    WebView mWebView;
    ProgressBar progressBar;
    /**
     * Set by the binding, which also attaches the click listener that calls helpClick.
     */
    FontTextView tv_help;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_help));
        WebSettings webSettings;
        mWebView.addJavascriptInterface(new CTSTool(this), "ctsTool");
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Geolocation is enabled on this screen but not on the agreement screen.
        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-site links load here. Any other link returns true, so the WebView skips it
                // and openExternally hands it to another app.
                if (isHelpSite(url)) {
                    mWebView.loadUrl(url);
                    return false;
                }
                openExternally(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // The bar is shown in onPageStarted and hidden here, so it is visible only while a
                // page is loading.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load shows only a toast, and nothing here retries the load.
                ToastUtils.showToast(HelpActivity.this, getResources().getString(R.string.load_fail));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.loadUrl(HELP_URL);
    }

    /**
     * Only the scheme and host are compared, both ignoring case; the path, port and query are
     * ignored. For example, another path on the same host returns true, while the same host over
     * plain http returns false because the schemes differ.
     */
    private boolean isHelpSite(String url) {
        Uri uri = Uri.parse(url);
        Uri home = Uri.parse(HELP_URL);
        return home.getScheme().equalsIgnoreCase(uri.getScheme())
                && home.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * If no app handles the ACTION_VIEW intent, the exception from startActivity is ignored and
     * the link does nothing.
     */
    private void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no application available to open the link
        }
    }

    /**
     * FeedBackActivity opens only when checkLogin returns true. Otherwise the click has no effect
     * here.
     */
    public void helpClick() {
        if (checkLogin()) {
            JumpUtil.StartActivity(this, FeedBackActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the clients stops page callbacks from reaching this activity after it is
        // destroyed.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The activity_help layout must contain webview, progressbar and tv_help, because the
        // binding requires all three.
        return R.layout.activity_help;
    }
}
