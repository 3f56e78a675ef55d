/*
 * Shows the app's bundled policy HTML page in a WebView, with a progress bar that follows each
 * page load and a Java object exposed to the page's scripts. initView sets the title, runs initWeb
 * to configure the WebView, and only then loads the asset page, so the settings, bridge and
 * clients already apply to the first load. The anonymous clients set up in initWeb drive the
 * progress bar and route links. onDestroy detaches those clients before the base teardown.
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
import com.auto.learning.tools.CTSTool;
import com.auto.learning.utils.ToastUtils;

public class PolicyActivity extends BaseActivity {

    WebView mWebView;

    ProgressBar progressBar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.user_policy));
        initWeb();
        // Loading comes after initWeb so JavaScript and the ctsTool bridge are active when the
        // page's own scripts first run.
        mWebView.loadUrl("file:////android_asset/policy.html");
    }

    private void initWeb() {
        // Page scripts reach this object under the global name ctsTool; calls only work because
        // JavaScript is enabled on the next lines.
        mWebView.addJavascriptInterface(new CTSTool(this), "ctsTool");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持H5 本地存储
        webSettings.setDomStorageEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms out so a page wider than the screen first
        // shows at full width.
        webSettings.setLoadWithOverviewMode(true);
        // 缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //设置垂直滚动条
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed to the bar unchanged.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only file: links stay in this WebView, which has the bridge; any other link opens
                // in another app and the WebView stays on the current page.
                if ("file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                    mWebView.loadUrl(url);
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // no application available to open the link
                }
                // Returning true tells the WebView not to load the link itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Paired with onPageStarted, this keeps the bar visible only while a page is
                // loading.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A toast is shown for each error this callback reports.
                ToastUtils.showToast(PolicyActivity.this, getResources().getString(R.string.load_fail));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Clearing both clients stops late callbacks from touching progressBar or showing toasts
        // after the activity is gone.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

}
