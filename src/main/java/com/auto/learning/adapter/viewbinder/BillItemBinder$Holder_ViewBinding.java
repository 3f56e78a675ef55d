/*
 * Connects a BillItemBinder.Holder's container and its three text fields to the views in the row
 * layout, and clears them on unbind. Each lookup requires the id to exist with the given view
 * type. unbind may succeed only once; a repeat call throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class BillItemBinder$Holder_ViewBinding implements Unbinder {
  private BillItemBinder.Holder target;

  @UiThread
  public BillItemBinder$Holder_ViewBinding(BillItemBinder.Holder target, View source) {
    this.target = target;

    // Bound as a RelativeLayout, so rl_container in the row layout must be one, or a subclass of
    // one, or binding fails.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_bill_price = Utils.findRequiredViewAsType(source, R.id.tv_bill_price, "field 'tv_bill_price'", FontTextView.class);
    target.tv_bill_des = Utils.findRequiredViewAsType(source, R.id.tv_bill_des, "field 'tv_bill_des'", FontTextView.class);
    target.tv_bill_time = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'tv_bill_time'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillItemBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a later unbind hits the check above.
    this.target = null;

    target.rl_container = null;
    target.tv_bill_price = null;
    target.tv_bill_des = null;
    target.tv_bill_time = null;
  }
}
