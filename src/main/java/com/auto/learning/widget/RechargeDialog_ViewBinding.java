/*
 * Binds RechargeDialog's two pay icons to its fields and sends their taps to aliPay and wechatPay.
 * unbind clears the fields, removes both listeners and drops the saved views. It throws if it is
 * called a second time.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View aliPayView;

  private View wechatPayView;

  public RechargeDialog_ViewBinding(RechargeDialog target) {
    // Searching the decor view requires the dialog's content to be set already, which
    // RechargeDialog ensures by binding in onCreate after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_pay_ali, "field 'img_pay_ali' and method 'aliPay'");
    target.img_pay_ali = Utils.castView(view, R.id.img_pay_ali, "field 'img_pay_ali'", ImageView.class);
    aliPayView = view;
    // Debouncing keeps a rapid double tap from calling aliPay twice, which would report the choice
    // twice before the dialog dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pay_wechat, "field 'img_pay_wechat' and method 'wechatPay'");
    target.img_pay_wechat = Utils.castView(view, R.id.img_pay_wechat, "field 'img_pay_wechat'", ImageView.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.img_pay_ali = null;
    target.img_pay_wechat = null;

    // The views are held apart from the target's fields so their listeners can still be removed
    // after those fields are nulled above.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
  }
}
