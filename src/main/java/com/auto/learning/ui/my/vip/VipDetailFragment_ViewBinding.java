/*
 * Looks up the seven views of VipDetailFragment by id inside the given root view and stores them
 * in the fragment's fields; unbind sets them back to null. No click listeners are bound here; the
 * fragment attaches its own in initView.
 */
package com.auto.learning.ui.my.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.ScrollWebView;

public class VipDetailFragment_ViewBinding implements Unbinder {
  private VipDetailFragment target;

  @UiThread
  public VipDetailFragment_ViewBinding(VipDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ScrollWebView.class);
    target.top_orderLv = Utils.findRequiredViewAsType(source, R.id.top_orderLv, "field 'top_orderLv'", RelativeLayout.class);
    target.bottom_orderLv = Utils.findRequiredViewAsType(source, R.id.bottom_orderLv, "field 'bottom_orderLv'", RelativeLayout.class);
    target.price_bottom_tv = Utils.findRequiredViewAsType(source, R.id.price_bottom_tv, "field 'price_bottom_tv'", TextView.class);
    target.price_top_tv = Utils.findRequiredViewAsType(source, R.id.price_top_tv, "field 'price_top_tv'", TextView.class);
    target.vipname_bottom_tv = Utils.findRequiredViewAsType(source, R.id.vipname_bottom_tv, "field 'vipname_bottom_tv'", TextView.class);
    target.vipname_top_tv = Utils.findRequiredViewAsType(source, R.id.vipname_top_tv, "field 'vipname_top_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VipDetailFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.top_orderLv = null;
    target.bottom_orderLv = null;
    target.price_bottom_tv = null;
    target.price_top_tv = null;
    target.vipname_bottom_tv = null;
    target.vipname_top_tv = null;
  }
}
