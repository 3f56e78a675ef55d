/*
 * Connects ReadActivity's fields to views found under a root view and routes clicks on the back,
 * bigger, smaller and eye views to ReadActivity.onClick through debouncing listeners. It keeps its
 * own references to those four clickable views so that unbind can detach their listeners. unbind
 * clears the activity fields and the listeners, throws if it is called a second time, and calls
 * the parent unbind last.
 */
package com.auto.learning.ui.read;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class ReadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReadActivity target;

    private View imgBackView;
    private View tvBigView;
    private View tvSmallView;
    private View tvEyesView;

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadActivity_ViewBinding(final ReadActivity target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails with a message that names the field when the id is missing or
        // has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View img_backView = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
        target.img_back = Utils.castView(img_backView, R.id.img_back, "field 'img_back'", ImageView.class);
        imgBackView = img_backView;
        // The debouncing listener ignores further clicks until the pending click has been handled,
        // which prevents double actions such as a double finish.
        img_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tv_bigView = Utils.findRequiredView(source, R.id.tv_big, "field 'tv_big' and method 'onClick'");
        target.tv_big = Utils.castView(tv_bigView, R.id.tv_big, "field 'tv_big'", FontTextView.class);
        tvBigView = tv_bigView;
        tv_bigView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tv_smallView = Utils.findRequiredView(source, R.id.tv_small, "field 'tv_small' and method 'onClick'");
        target.tv_small = Utils.castView(tv_smallView, R.id.tv_small, "field 'tv_small'", FontTextView.class);
        tvSmallView = tv_smallView;
        tv_smallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tv_eyesView = Utils.findRequiredView(source, R.id.tv_eyes, "field 'tv_eyes' and method 'onClick'");
        target.tv_eyes = Utils.castView(tv_eyesView, R.id.tv_eyes, "field 'tv_eyes'", FontTextView.class);
        tvEyesView = tv_eyesView;
        tv_eyesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared after being read into a local, which makes a second unbind hit the
        // exception.
        ReadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.img_back = null;
        target.tv_big = null;
        target.tv_small = null;
        target.tv_eyes = null;

        // Detaches each click listener before dropping the reference.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvBigView.setOnClickListener(null);
        tvBigView = null;
        tvSmallView.setOnClickListener(null);
        tvSmallView = null;
        tvEyesView.setOnClickListener(null);
        tvEyesView = null;

        super.unbind();
    }
}
