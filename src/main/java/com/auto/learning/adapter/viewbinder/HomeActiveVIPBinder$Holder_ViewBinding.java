/*
 * Attaches the VIP row holder's banner image, day text and received-state layout to views found by
 * id, throwing if any id is missing or has the wrong type. Unbind nulls all three fields and
 * clears the stored target first, so a repeated call throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class HomeActiveVIPBinder$Holder_ViewBinding implements Unbinder {
  private HomeActiveVIPBinder.Holder target;

  public HomeActiveVIPBinder$Holder_ViewBinding(HomeActiveVIPBinder.Holder target, View source) {
    this.target = target;

    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.ly_has_received = Utils.findRequiredViewAsType(source, R.id.ly_has_received, "field 'ly_has_received'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActiveVIPBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_vip = null;
    target.tv_days = null;
    target.ly_has_received = null;
  }
}
