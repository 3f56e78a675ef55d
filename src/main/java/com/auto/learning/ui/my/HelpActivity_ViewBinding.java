/*
 * Points HelpActivity's WebView, ProgressBar and help text fields at the views in its layout, and
 * routes clicks on the help text to helpClick. The clicked view is also kept in its own field so
 * unbind can remove the listener. unbind clears everything once, and a second call throws
 * IllegalStateException.
 */
package com.auto.learning.ui.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class HelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HelpActivity target;

    /**
     * This is the same view as target.tv_help. It is kept here so unbind can still remove its
     * listener after clearing the activity's field.
     */
    private View tvHelpView;

    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        View view;
        // The message names both the field and the method, so an error for a missing view shows
        // what depends on it.
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'helpClick'");
        target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", FontTextView.class);
        tvHelpView = view;
        // A DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap starts helpClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.helpClick();
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.progressBar = null;
        target.tv_help = null;

        // The listener is removed before the reference is dropped, so the view can no longer call
        // into the released activity.
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;

        super.unbind();
    }
}
