/*
 * Fills VipInfoView's icon and three text fields from its inflated children, and routes icon taps
 * to VipInfoView.click. unbind reverses both steps. Every lookup throws if its id is missing, so
 * view_vip_info must define all four ids.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class VipInfoView_ViewBinding implements Unbinder {
  private VipInfoView target;

  private View imgIconView;

  public VipInfoView_ViewBinding(VipInfoView target) {
    // The view is its own search root, because its layout is inflated directly into it.
    this(target, target);
  }

  public VipInfoView_ViewBinding(final VipInfoView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_icon, "field 'img_icon' and method 'click'");
    target.img_icon = Utils.castView(view, R.id.img_icon, "field 'img_icon'", ImageView.class);
    imgIconView = view;
    // The listener is debounced, so a quick double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_vip_type = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tv_vip_type'", FontTextView.class);
    target.tv_vip_days = Utils.findRequiredViewAsType(source, R.id.tv_vip_days, "field 'tv_vip_days'", FontTextView.class);
    target.tv_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_buy_vip, "field 'tv_buy_vip'", FontTextView.class);
  }

  @Override
  public void unbind() {
    VipInfoView target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tv_vip_type = null;
    target.tv_vip_days = null;
    target.tv_buy_vip = null;

    // imgIconView is held only so its listener can be detached here.
    imgIconView.setOnClickListener(null);
    imgIconView = null;
  }
}
