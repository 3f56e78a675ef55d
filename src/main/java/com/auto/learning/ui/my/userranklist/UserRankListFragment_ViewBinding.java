/*
 * Attaches the recycler view and swipe refresh layout of a ranking fragment to its fields; unbind
 * clears them, and a second unbind throws.
 */
package com.auto.learning.ui.my.userranklist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class UserRankListFragment_ViewBinding implements Unbinder {
  private UserRankListFragment target;

  public UserRankListFragment_ViewBinding(UserRankListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail.
    this.target = null;

    target.recyclerView = null;
    // This binding has no base class, so nothing further to release.
    target.swipe_refresh = null;
  }
}
