/*
 * Looks up the WebView and ProgressBar of a PolicyActivity by id and assigns them into its
 * package-visible fields. Binding fails at once if either view is missing or has another type.
 * unbind nulls both fields.
 */
package com.auto.learning.ui.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class PolicyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PolicyActivity target;

    public PolicyActivity_ViewBinding(PolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first; a second unbind then finds null and
        // throws instead of clearing twice.
        PolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.progressBar = null;

        super.unbind();
    }
}
