/*
 * Wires a BuyBookDialog's fields to views found in its decor view and routes clicks on the three
 * actions to confirmClick, cancelClick and close. Each clickable view is also kept in a field here
 * so that unbind can remove its listener while it nulls the dialog's fields.
 */
package com.auto.learning.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BuyBookDialog_ViewBinding implements Unbinder {
  private BuyBookDialog target;

  private View tvBuyBookView;
  private View tvBuyVipView;
  private View rlCloseView;

  @UiThread
  public BuyBookDialog_ViewBinding(BuyBookDialog target) {
    // The decor view holds the dialog's content only after setContentView, so this constructor
    // must run after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBookDialog_ViewBinding(final BuyBookDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.bookview = Utils.findRequiredViewAsType(source, R.id.bookview, "field 'bookview'", BookVerticalView.class);
    // Looking up first and casting afterwards lets the same view be stored in the field and given
    // a listener; the message names both field and method for the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_buy_book, "field 'tv_buy_book' and method 'confirmClick'");
    target.tv_buy_book = Utils.castView(view, R.id.tv_buy_book, "field 'tv_buy_book'", FontTextView.class);
    tvBuyBookView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // finished on the main thread, so a quick double tap calls confirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    // tv_buy_vip is routed to cancelClick, which calls buyVip on the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tv_buy_vip' and method 'cancelClick'");
    target.tv_buy_vip = Utils.castView(view, R.id.tv_buy_vip, "field 'tv_buy_vip'", FontTextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rl_close' and method 'close'");
    target.rl_close = Utils.castView(view, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyBookDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.bookview = null;
    target.tv_buy_book = null;
    target.tv_buy_vip = null;
    target.rl_close = null;

    // Detaching listeners stops the views from keeping references to this binding and the dialog.
    tvBuyBookView.setOnClickListener(null);
    tvBuyBookView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
