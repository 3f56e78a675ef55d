/*
 * Butter Knife view binding for BaseActivity. The constructor looks up the container, toolbar and
 * toolbar text and image views in a source view, stores them in the activity's fields, and makes
 * the three clickable ones call barClick through debouncing listeners. unbind reverses this by
 * clearing the fields and listeners, and may run only once.
 */
package com.auto.learning.mvp;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View tvToolbarLeftView;

  private View tvToolbarRightView;

  private View imgToolbarRightView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // Without a source view, the activity's decor view is searched, which holds the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.root_rl_container = Utils.findRequiredViewAsType(source, R.id.ly_container, "field 'root_rl_container'", RelativeLayout.class);
    target.toolbar_common = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbar_common'", Toolbar.class);
    // The same view is also kept in tvToolbarLeftView, so unbind can remove its listener after the
    // activity field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_left, "field 'tv_toolbar_left' and method 'barClick'");
    target.tv_toolbar_left = Utils.castView(view, R.id.tv_toolbar_left, "field 'tv_toolbar_left'", TextView.class);
    tvToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so barClick can switch on its id.
        target.barClick(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right' and method 'barClick'");
    target.tv_toolbar_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.barClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_toolbar_right, "field 'img_toolbar_right' and method 'barClick'");
    target.img_toolbar_right = Utils.castView(view, R.id.img_toolbar_right, "field 'img_toolbar_right'", ImageView.class);
    imgToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.barClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_rl_container = null;
    target.toolbar_common = null;
    target.tv_toolbar_left = null;
    target.tv_toolbar_title = null;
    target.tv_toolbar_right = null;
    target.img_toolbar_right = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvToolbarLeftView.setOnClickListener(null);
    tvToolbarLeftView = null;
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
    imgToolbarRightView.setOnClickListener(null);
    imgToolbarRightView = null;
  }
}
