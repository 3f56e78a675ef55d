/*
 * Connects the fragment's recycler, empty view and refresh layout by id under source; any missing
 * or mistyped view throws. unbind nulls the three fields and throws if called twice. No click
 * handlers are set.
 */
package com.auto.learning.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchChirdFragment_ViewBinding implements Unbinder {
  private SearchChirdFragment target;

  public SearchChirdFragment_ViewBinding(SearchChirdFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchChirdFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty_view = null;
    target.refreshLayout = null;
  }
}
