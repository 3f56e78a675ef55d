/*
 * Finds the fragment's recycler view, swipe layout and edit bar by id in the given view and stores
 * them in the fragment's fields. unbind clears them once; a second call throws
 * IllegalStateException.
 */
package com.auto.learning.ui.booktype;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.EditControlView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class BookTypeFragment_ViewBinding implements Unbinder {
  private BookTypeFragment target;

  public BookTypeFragment_ViewBinding(BookTypeFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.view_edit = Utils.findRequiredViewAsType(source, R.id.view_edit, "field 'view_edit'", EditControlView.class);
  }

  @Override
  public void unbind() {
    BookTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.view_edit = null;
  }
}
