/*
 * Connects the single RecyclerView field of a BookAnchorTeamListBinder.Holder to the recyclerview
 * id in its row layout, and nulls it on unbind. The lookup fails if that id is missing or is not a
 * RecyclerView, and a second unbind throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BookAnchorTeamListBinder$Holder_ViewBinding implements Unbinder {
  private BookAnchorTeamListBinder.Holder target;

  @UiThread
  public BookAnchorTeamListBinder$Holder_ViewBinding(BookAnchorTeamListBinder.Holder target,
      View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAnchorTeamListBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
