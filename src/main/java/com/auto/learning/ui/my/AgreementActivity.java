/*
 * Shows the agreement page bundled in the app's assets inside a WebView, with a progress bar that
 * tracks each load. initView sets the title, configures the WebView through initWeb, and only then
 * loads the page, so the progress, error and link handlers are in place for the first request.
 * Links with the file scheme stay in the WebView, and any other scheme is handed to another app
 * through openExternally. onDestroy detaches both clients before the base class tears the activity
 * down.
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

public class AgreementActivity extends BaseActivity {
    /**
     * Both view fields are set by AgreementActivity_ViewBinding from R.id.webview and
     * R.id.progressbar, and they are set back to null when that binding is unbound.
     */
    WebView mWebView;
    ProgressBar progressBar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.user_agreement));
        // initWeb must run before loadUrl, or the first load would run without the progress, error
        // and routing callbacks.
        initWeb();
        mWebView.loadUrl("file:////android_asset/agreement.html");
    }

    private void initWeb() {
        WebSettings webSettings;
        // Page scripts can reach a CTSTool built on this activity under the name ctsTool. This
        // works only because JavaScript is switched on a few lines below.
        mWebView.addJavascriptInterface(new CTSTool(this), "ctsTool");
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The WebView reports progress from 0 to 100, and this copies each value straight onto the
        // bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme check ignores case. A link with the file scheme is loaded in this
                // WebView. Any other link, such as https or mailto, returns true, so the WebView
                // does not load it itself and openExternally passes it on.
                if ("file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                    mWebView.loadUrl(url);
                    return false;
                }
                openExternally(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // onPageStarted shows the bar and this hides it, so the bar is visible only while
                // a navigation is in progress.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load shows only a toast. The WebView keeps whatever it shows for the
                // failure, and nothing here retries.
                ToastUtils.showToast(AgreementActivity.this, getResources().getString(R.string.load_fail));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Builds an ACTION_VIEW intent from the parsed URL. If no installed app can handle it,
     * startActivity throws, the exception is ignored, and the tap does nothing.
     */
    private void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no application available to open the link
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing both clients stops callbacks that touch progressBar and this activity from
        // arriving after destruction.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the webview and progressbar ids that the binding looks up.
        return R.layout.activity_web;
    }
}
