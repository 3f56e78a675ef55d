/*
 * Adapts WebViewClient for the app's web screens. Page errors and SSL errors go to abstract hooks
 * first and then to the default handling. URLs containing "returnHome:" go to an optional
 * listener. Asset requests the WebView cannot resolve itself are read from assets here. The
 * activity used for those reads comes from the WebView's tag, keyed by the view's own id, so the
 * view must carry that tag before such requests arrive.
 */
package com.auto.learning.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.auto.learning.tools.FileHelper;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseWebViewClient extends WebViewClient {
    public abstract void receivedError(WebView view, int errorCode,
                                       String description, String failingUrl);

    public abstract void receivedSslError(WebView view,
                                          SslErrorHandler handler, SslError error);

    /* 自定义用户访问地址监听器 */
    public interface OnCustomerUrlLoadingListener {
        /**
         * Receives the URL exactly as it was passed to shouldOverrideUrlLoading.
         */
        void onCustomerUrlLoading(WebView view, String url);
    }

    /* 自定义用户访问地址监听 */
    private OnCustomerUrlLoadingListener mOnCustomerUrlLoadingListener = null;

    /***************************************************************************
     * 函数名称 : shouldOverrideUrlLoading 功能描述 : 当有新的url时即调用shouldOverrideUrlLoading方法
     ****************************************************************************/
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches "returnHome:" anywhere in the URL, not only as a prefix.
        int index = url.indexOf("returnHome:");
        if (index != -1) {
            Activity activity = (Activity) view.getTag(view.getId());
            if (activity == null) {
                view.getContext();
            }
            url.substring(0, index + 1);
            if (mOnCustomerUrlLoadingListener != null) {
                mOnCustomerUrlLoadingListener.onCustomerUrlLoading(view, url);
                // Returning true stops the WebView from loading the URL. Without a listener, the
                // default result lets it load normally.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /***************************************************************************
     * 函数名称 : onReceivedError 功能描述 : 页面加载出错时,会调用onReceivedError
     ****************************************************************************/
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // The subclass hook runs before the default handling.
        this.receivedError(view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /***************************************************************************
     * 函数名称 : onReceivedSslError 功能描述 : 证书错误时调用
     ****************************************************************************/
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // The hook runs first; the default handling after it cancels the load.
        this.receivedSslError(view, handler, error);
        super.onReceivedSslError(view, handler, error);
    }

    /***************************************************************************
     * 函数名称 : shouldInterceptRequest 功能描述 : 当加载网页的资源时会调用这个方法
     ****************************************************************************/

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The default returns null, which means the WebView loads the resource itself.
        WebResourceResponse ret = super.shouldInterceptRequest(view, url);
        // 带参数或锚点的asset路径自行读取
        if (ret == null && (url.contains("?") || url.contains("#") || needsIceCreamSpaceInAssetUrlFix(url))) {
            // May be null when the view was not tagged; it is passed on as is.
            Activity activity = (Activity) view.getTag(view.getId());
            return generateWebResourceResponse(activity, url);
        }
        return ret;
    }

    @TargetApi(11)
    private WebResourceResponse generateWebResourceResponse(Activity activity, String url) {
        // Only asset URLs are handled. Any other URL returns null and goes back to the WebView's
        // own loading.
        if (url.startsWith("file:///android_asset/")) {
            String mimetype = FileHelper.getMimeType(url, activity);
            try {
                InputStream stream = FileHelper.getInputStreamFromUriString(url, activity);
                // The encoding is always reported as UTF-8, whatever the file holds.
                return new WebResourceResponse(mimetype, "UTF-8", stream);
            } catch (IOException e) {
                // A read failure returns null, so the WebView attempts the load itself.
                return null;
            }

        }
        return null;
    }

    private static boolean needsIceCreamSpaceInAssetUrlFix(String url) {
        // True only on the ICE_CREAM_SANDWICH SDK level and only when the URL contains an escaped
        // space.
        return url.contains("%20") && Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 加入一个自定义的URL加载的监听器
     */
    public void addOnCustomerUrlLoadingListener(
            OnCustomerUrlLoadingListener customerUrlLoadingListener) {
        // Only one listener is kept: each call replaces the previous one, and passing null removes
        // it.
        mOnCustomerUrlLoadingListener = customerUrlLoadingListener;
    }
}
