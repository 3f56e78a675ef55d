/*
 * Binds BookRankActivity's tab layout and fragment container from the inflated view by id, after
 * the base class binding runs, and clears them on unbind.
 */
package com.auto.learning.ui.bookrank;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class BookRankActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookRankActivity target;

  public BookRankActivity_ViewBinding(BookRankActivity target) {
    // With no view given, lookups search the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BookRankActivity_ViewBinding(BookRankActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookRankActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rl_container = null;

    // The base class releases its own bindings after this class's fields are cleared.
    super.unbind();
  }
}
