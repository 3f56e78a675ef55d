/*
 * WebView that sorts each scroll change into one of three listener callbacks: near the bottom, at
 * the very top, or anywhere else. The checks run in that order, so only one callback fires per
 * change. Nothing is sent while no listener is set.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public interface OnScrollChangeListener{
        void onPageEnd(int l, int t, int oldl, int oldt);
        void onPageTop (int l, int t, int oldl, int oldt);
        void onScrollChanged (int l, int t, int oldl, int oldt);
    }

    public OnScrollChangeListener onScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // within 500px of the bottom counts as page end
        if(Math.abs(getContentHeight()*getScale()-(getHeight()+getScrollY()))<500) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        }else if (getScrollY() == 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        }else {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }
}
