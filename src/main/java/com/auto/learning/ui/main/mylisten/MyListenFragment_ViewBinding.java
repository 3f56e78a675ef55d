/*
 * Fills the fragment's three layout-bound fields from the inflated view and sets them back to null
 * on unbind.
 */
package com.auto.learning.ui.main.mylisten;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class MyListenFragment_ViewBinding implements Unbinder {
  private MyListenFragment target;

  public MyListenFragment_ViewBinding(MyListenFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, so
    // the layout must contain all three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
  }

  @Override
  public void unbind() {
    MyListenFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.fillStatusBarView = null;
  }
}
