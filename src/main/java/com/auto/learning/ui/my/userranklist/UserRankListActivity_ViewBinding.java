/*
 * Attaches the tab layout and view pager from the layout to the ranking screen's fields and clears
 * them again in unbind.
 */
package com.auto.learning.ui.my.userranklist;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class UserRankListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserRankListActivity target;

  public UserRankListActivity_ViewBinding(UserRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRankListActivity_ViewBinding(UserRankListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserRankListActivity target = this.target;
    // Nulling target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;

    // Releases what the base binding attached.
    super.unbind();
  }
}
