/*
 * Looks up the fragment's recycler view and refresh layout by id in the inflated view and nulls
 * them on unbind; a second unbind throws.
 */
package com.auto.learning.ui.bookrank;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class BookRankFragment_ViewBinding implements Unbinder {
  private BookRankFragment target;

  public BookRankFragment_ViewBinding(BookRankFragment target, View view) {
    this.target = target;

    // Throws if the id is missing or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
  }
}
