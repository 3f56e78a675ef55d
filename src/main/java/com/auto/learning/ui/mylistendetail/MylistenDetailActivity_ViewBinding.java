/*
 * Butter Knife-style binding that looks up the tab layout, pager and container by id, assigns them
 * to the activity's fields, and nulls them on unbind.
 */
package com.auto.learning.ui.mylistendetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class MylistenDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MylistenDetailActivity target;

  public MylistenDetailActivity_ViewBinding(MylistenDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MylistenDetailActivity_ViewBinding(MylistenDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.ly_container = Utils.findRequiredViewAsType(source, R.id.container, "field 'ly_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MylistenDetailActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;
    target.ly_container = null;

    // The base binding is released only after this class's own fields are cleared.
    super.unbind();
  }
}
