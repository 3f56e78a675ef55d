/*
 * Connects a HomeSubItemCourseBinder.Holder to the views of its inflated row. The constructor
 * finds seven views by id in source and stores them in the holder's fields, and unbind() nulls the
 * same fields so the holder no longer references the view tree. The constructor must finish before
 * the holder's setData reads any field, and unbind() may be called only once.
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

public class HomeSubItemCourseBinder$Holder_ViewBinding implements Unbinder {
  private HomeSubItemCourseBinder.Holder target;

  @UiThread
  public HomeSubItemCourseBinder$Holder_ViewBinding(HomeSubItemCourseBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of a different class, so
    // the inflated layout must contain all seven ids.
    target.card_container = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'card_container'", CardView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", FontTextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
  }

  @Override
  public void unbind() {
    HomeSubItemCourseBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_container = null;
    target.img_icon = null;
    target.tv_title = null;
    target.tv_author = null;
    target.tv_total = null;
    target.tv_price = null;
    target.tv_vip_free = null;
  }
}
