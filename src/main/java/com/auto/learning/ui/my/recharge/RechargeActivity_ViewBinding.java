/*
 * Finds the recharge screen's views in a source view, stores them in the activity's fields, and
 * wires the recharge button to rechargeClick; unbind reverses this. The one-argument constructor
 * uses the window's decor view as the source.
 */
package com.auto.learning.ui.my.recharge;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeActivity target;

  private View tvRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so each bound view must exist.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'rechargeClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", FontTextView.class);
    tvRechargeView = view;
    // Debouncing drops repeated taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeClick();
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", FontTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // target is nulled first, so a second unbind call fails here instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recharge = null;
    target.tv_money = null;
    target.recyclerView = null;

    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;

    super.unbind();
  }
}
