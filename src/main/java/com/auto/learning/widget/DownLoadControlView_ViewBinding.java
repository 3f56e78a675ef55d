/*
 * Connects DownLoadControlView's fields to the children of its inflated layout and routes clicks
 * on the title, checkbox, select-all, cancel and action views into target.onClick.
 * ButterKnife.bind(this, mView) creates it with the view as both target and search root. unbind
 * reverses the field assignments and removes the listeners. The check row container is looked up
 * as a field only and gets no click listener.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class DownLoadControlView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws.
     */
    private DownLoadControlView target;

    /**
     * Kept so that unbind can detach the listeners after the target's fields have been cleared.
     */
    private View tvTitleView;
    private View checkboxView;
    private View tvSelectAllView;
    private View tvCancelView;
    private View tvDownloadOrDeletView;

    /**
     * Uses the target itself as the root to search for child ids.
     */
    public DownLoadControlView_ViewBinding(DownLoadControlView target) {
        this(target, target);
    }

    public DownLoadControlView_ViewBinding(final DownLoadControlView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.rl_check_container = Utils.findRequiredViewAsType(source, R.id.rl_check_container, "field 'rl_check_container'", RelativeLayout.class);

        // Looked up as a plain View first, so the same reference can be cast into the field and
        // also kept for unbinding.
        View tvTitleView = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(tvTitleView, R.id.tv_title, "field 'tv_title'", FontTextView.class);
        this.tvTitleView = tvTitleView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once. The view is passed on so onClick can switch on its id.
        tvTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The checkbox and the select-all label land in the same onClick case, which toggles
        // selection.
        View checkboxView = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
        target.checkbox = Utils.castView(checkboxView, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        this.checkboxView = checkboxView;
        checkboxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View tvSelectAllView = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onClick'");
        target.tv_select_all = Utils.castView(tvSelectAllView, R.id.tv_select_all, "field 'tv_select_all'", FontTextView.class);
        this.tvSelectAllView = tvSelectAllView;
        tvSelectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(tvCancelView, R.id.tv_cancel, "field 'tv_cancel'", FontTextView.class);
        this.tvCancelView = tvCancelView;
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View tvDownloadOrDeletView = Utils.findRequiredView(source, R.id.tv_download_or_delet, "field 'tv_download_or_delet' and method 'onClick'");
        target.tv_download_or_delet = Utils.castView(tvDownloadOrDeletView, R.id.tv_download_or_delet, "field 'tv_download_or_delet'", FontTextView.class);
        this.tvDownloadOrDeletView = tvDownloadOrDeletView;
        tvDownloadOrDeletView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        DownLoadControlView target = this.target;
        // Unbinder is single-use: after the first call target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled through the local copy, because this.target is already null. Each
        // stored view is then detached from its listener.
        target.rl_check_container = null;
        target.tv_title = null;
        target.checkbox = null;
        target.tv_select_all = null;
        target.tv_cancel = null;
        target.tv_download_or_delet = null;

        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvDownloadOrDeletView.setOnClickListener(null);
        tvDownloadOrDeletView = null;
    }
}
