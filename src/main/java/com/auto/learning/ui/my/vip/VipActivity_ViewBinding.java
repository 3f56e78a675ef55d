/*
 * Connects VipActivity's annotated fields and click handler to views in its layout and detaches
 * them again. The constructor looks up each view by id, casts it to the field's type and, for the
 * four clickable views, installs a DebouncingOnClickListener that forwards to target.onClick.
 * unbind reverses all of this and may run only once.
 */
package com.auto.learning.ui.my.vip;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class VipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipActivity target;

  private View tv2ClickView;
  private View tv1ClickView;
  private View imgShareClickView;
  private View imgBackClickView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    // The superclass binding is set up before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type; the quoted
    // text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'onClick'");
    target.tv_2 = Utils.castView(view, R.id.tv_2, "field 'tv_2'", FontTextView.class);
    // The clickable views are kept so unbind can remove their listeners.
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'onClick'");
    target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", FontTextView.class);
    tv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    imgShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back has no field, only the click handler, so it is looked up but never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_container = null;
    target.tv_2 = null;
    target.img_2 = null;
    target.tv_1 = null;
    target.img_1 = null;
    target.img_share = null;

    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    imgShareClickView.setOnClickListener(null);
    imgShareClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;

    // The superclass bindings are released last, after this class's own.
    super.unbind();
  }
}
