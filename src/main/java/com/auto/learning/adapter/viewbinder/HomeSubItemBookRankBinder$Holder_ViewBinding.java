/*
 * Connects a HomeSubItemBookRankBinder.Holder to its rank number text and its book view, and
 * releases both on unbind.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.BookHorizontalView;
import com.auto.learning.widget.FontTextView;

public class HomeSubItemBookRankBinder$Holder_ViewBinding implements Unbinder {
  private HomeSubItemBookRankBinder.Holder target;

  @UiThread
  public HomeSubItemBookRankBinder$Holder_ViewBinding(HomeSubItemBookRankBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from item_home_bookrank_subitem or has the wrong
    // view type.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", FontTextView.class);
    target.bookview = Utils.findRequiredViewAsType(source, R.id.bookview, "field 'bookview'", BookHorizontalView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubItemBookRankBinder.Holder target = this.target;
    // Only the first unbind clears the fields; any later call throws because target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
    target.bookview = null;
  }
}
