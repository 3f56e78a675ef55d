/*
 * Fills the two view fields of a RechargeItemBinder.Holder from its row view, and clears them
 * again on unbind. Setting up these fields must happen before setData touches them.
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

public class RechargeItemBinder$Holder_ViewBinding implements Unbinder {
  private RechargeItemBinder.Holder target;

  @UiThread
  public RechargeItemBinder$Holder_ViewBinding(RechargeItemBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type. The quoted text
    // names the field in that error.
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", FontTextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeItemBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the exception above.
    this.target = null;

    target.tv_recharge = null;
    target.rl_container = null;
  }
}
