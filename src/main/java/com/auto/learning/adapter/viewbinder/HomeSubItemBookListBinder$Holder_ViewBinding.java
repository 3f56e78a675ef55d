/*
 * Connects a HomeSubItemBookListBinder.Holder to the card, cover, count, price and VIP badge
 * views, and builds tvList from the three book-name texts. unbind releases all of them.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class HomeSubItemBookListBinder$Holder_ViewBinding implements Unbinder {
  private HomeSubItemBookListBinder.Holder target;

  @UiThread
  public HomeSubItemBookListBinder$Holder_ViewBinding(HomeSubItemBookListBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from item_home_booklist or has the wrong view type.
    target.card_container = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'card_container'", CardView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
    // The list order is fixed as name1, name2, name3; setData writes book i into entry i, so that
    // order decides where each title appears.
    target.tvList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_book_name1, "field 'tvList'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_book_name2, "field 'tvList'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_book_name3, "field 'tvList'", FontTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubItemBookListBinder.Holder target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_container = null;
    target.img_icon = null;
    target.tv_total = null;
    target.tv_price = null;
    target.tv_vip_free = null;
    // The list reference is dropped as one field; the three views it held are no longer reachable
    // through the holder.
    target.tvList = null;
  }
}
