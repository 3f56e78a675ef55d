/*
 * Connects a HomeSubItemSerialBinder.Holder to its row's views. The constructor finds six views by
 * id in source and writes them into the holder's fields. unbind() clears those fields and drops
 * the target so the holder no longer holds the view tree, and a second call throws
 * IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class HomeSubItemSerialBinder$Holder_ViewBinding implements Unbinder {
  private HomeSubItemSerialBinder.Holder target;

  @UiThread
  public HomeSubItemSerialBinder$Holder_ViewBinding(HomeSubItemSerialBinder.Holder target,
      View source) {
    this.target = target;

    // Any id missing from source, or found with a different view class, makes the lookup throw, so
    // the inflated layout must provide all six.
    target.card_container = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'card_container'", CardView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
  }

  @Override
  public void unbind() {
    HomeSubItemSerialBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_container = null;
    target.img_icon = null;
    target.tv_name = null;
    target.tv_total = null;
    target.tv_price = null;
    target.tv_vip_free = null;
  }
}
