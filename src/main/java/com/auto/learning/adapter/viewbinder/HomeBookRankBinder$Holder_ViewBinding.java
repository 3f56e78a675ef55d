/*
 * Connects a HomeBookRankBinder.Holder to the tab strip, book list and "show all" text inside its
 * row view, and clears those references again on unbind.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class HomeBookRankBinder$Holder_ViewBinding implements Unbinder {
  private HomeBookRankBinder.Holder target;

  @UiThread
  public HomeBookRankBinder$Holder_ViewBinding(HomeBookRankBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row view or has another type, so a layout
    // change shows up when the row is created.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_show_all = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tv_show_all'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookRankBinder.Holder target = this.target;
    // A second unbind call fails loudly here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.recyclerView = null;
    target.tv_show_all = null;
  }
}
