/*
 * Binds EditControlView's title, check row and checkbox from its layout, and routes debounced
 * clicks on the title and the check row to target.onClick. The checkbox is bound as a field only,
 * with no click listener. unbind nulls the three fields and removes the two listeners, and it may
 * run only once.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class EditControlView_ViewBinding implements Unbinder {
    private EditControlView target;

    private View rlCheckContainerView;
    private View tvTitleView;

    public EditControlView_ViewBinding(EditControlView target) {
        this(target, target);
    }

    public EditControlView_ViewBinding(final EditControlView target, View source) {
        this.target = target;

        // Fetched as a plain View first so it serves both as the field and as the stored view
        // whose listener unbind removes.
        View rlCheckContainerView = Utils.findRequiredView(source, R.id.rl_check_container, "field 'rl_check_container' and method 'onClick'");
        target.rl_check_container = Utils.castView(rlCheckContainerView, R.id.rl_check_container, "field 'rl_check_container'", RelativeLayout.class);
        this.rlCheckContainerView = rlCheckContainerView;
        rlCheckContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View tvTitleView = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(tvTitleView, R.id.tv_title, "field 'tv_title'", FontTextView.class);
        this.tvTitleView = tvTitleView;
        tvTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Field only: taps on the checkbox are handled by CheckBox itself and are not routed to
        // onClick.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        EditControlView target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_check_container = null;
        target.tv_title = null;
        target.checkbox = null;

        // Only the two views that were given listeners are detached.
        rlCheckContainerView.setOnClickListener(null);
        rlCheckContainerView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}
