/*
 * Finds the activity's list, refresh layout and empty view in the given view tree and stores them
 * in its fields, then clears them again on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.auto.learning.ui.my.myanchorcollect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class MyAnchorCollectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyAnchorCollectActivity target;

  public MyAnchorCollectActivity_ViewBinding(MyAnchorCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAnchorCollectActivity_ViewBinding(MyAnchorCollectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, and the quoted text names the field in the error if the view is
    // missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MyAnchorCollectActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.empty_view = null;

    super.unbind();
  }
}
