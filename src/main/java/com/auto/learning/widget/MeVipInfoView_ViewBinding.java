/*
 * Binds MeVipInfoView's three views by id and routes taps on img_icon to its click method; unbind
 * clears the fields and removes that listener.
 */
package com.auto.learning.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class MeVipInfoView_ViewBinding implements Unbinder {
  private MeVipInfoView target;

  /**
   * Kept so unbind can still reach the clicked view after the target's own field is nulled.
   */
  private View imgIconView;

  @UiThread
  public MeVipInfoView_ViewBinding(MeVipInfoView target) {
    this(target, target);
  }

  @UiThread
  public MeVipInfoView_ViewBinding(final MeVipInfoView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both uses
    // so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.img_icon, "field 'img_icon' and method 'click'");
    target.img_icon = Utils.castView(view, R.id.img_icon, "field 'img_icon'", ImageView.class);
    imgIconView = view;
    // DebouncingOnClickListener ignores taps that follow in quick succession, so a double tap
    // calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.img_vip_type = Utils.findRequiredViewAsType(source, R.id.img_vip_type, "field 'img_vip_type'", ImageView.class);
    target.tv_vip_days = Utils.findRequiredViewAsType(source, R.id.tv_vip_days, "field 'tv_vip_days'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeVipInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.img_vip_type = null;
    target.tv_vip_days = null;

    // Removing the listener drops the anonymous listener's reference to the target.
    imgIconView.setOnClickListener(null);
    imgIconView = null;
  }
}
