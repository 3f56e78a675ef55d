/*
 * Connects the eight text views of a description-and-purchase row to the matching
 * ReadBuyVIPBinder.Holder fields by resource id. On unbind it sets each field back to null and
 * forgets the holder. The views are valid in the holder only between construction and unbind, and
 * unbind works only once.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class ReadBuyVIPBinder$Holder_ViewBinding implements Unbinder {
  private ReadBuyVIPBinder.Holder target;

  @UiThread
  public ReadBuyVIPBinder$Holder_ViewBinding(ReadBuyVIPBinder.Holder target, View source) {
    this.target = target;

    // Every lookup is required: if the layout lacks any of these ids, or one of them is not a
    // FontTextView, the constructor throws before the later fields are set.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.tv_buy_book = Utils.findRequiredViewAsType(source, R.id.tv_buy_book, "field 'tv_buy_book'", FontTextView.class);
    target.tv_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_buy_vip, "field 'tv_buy_vip'", FontTextView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ReadBuyVIPBinder.Holder target = this.target;
    // Stops a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_price = null;
    target.tv_buy_book = null;
    target.tv_buy_vip = null;
    target.tv_vip_free = null;
  }
}
