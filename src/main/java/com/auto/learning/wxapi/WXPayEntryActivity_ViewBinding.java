/*
 * Finds the required TextView tv_pay_result in the given view, which is the activity's decor view
 * by default, stores it on the activity, and unbind clears it again.
 */
package com.auto.learning.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class WXPayEntryActivity_ViewBinding
        extends BaseActivity_ViewBinding {
    private WXPayEntryActivity target;

    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        activity.tv_pay_result = Utils.findRequiredViewAsType(view, R.id.tv_pay_result, "field 'tv_pay_result'", TextView.class);
    }

    @Override
    public void unbind() {
        WXPayEntryActivity boundTarget = this.target;
        if (boundTarget == null) {
            // A second unbind fails here, because the first one has already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        boundTarget.tv_pay_result = null;
        // The activity's own field is cleared before the superclass releases the bindings it
        // holds.
        super.unbind();
    }
}
