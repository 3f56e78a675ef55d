/*
 * Wires the tv_setnetwork view of a NoNetworkActivity to the activity's onClick handler and
 * removes that wiring again on unbind. The one-argument constructor uses the window's decor view
 * as the root for the lookup. unbind may run only once; a second call throws because target is
 * already null.
 */
package com.auto.learning.ui.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class NoNetworkActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NoNetworkActivity target;
    /**
     * Kept only so unbind can detach the listener from the same view.
     */
    private View tvSetnetworkView;

    public NoNetworkActivity_ViewBinding(NoNetworkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoNetworkActivity_ViewBinding(final NoNetworkActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_setnetwork, "method 'onClick'");
        tvSetnetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        tvSetnetworkView.setOnClickListener(null);
        tvSetnetworkView = null;

        super.unbind();
    }
}
