/*
 * Connects CommentActivity's tab layout and pager fields to views in the activity's layout and
 * clears them again on unbind. The base binding unbinds its own part last.
 */
package com.auto.learning.ui.my.comment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;

    super.unbind();
  }
}
