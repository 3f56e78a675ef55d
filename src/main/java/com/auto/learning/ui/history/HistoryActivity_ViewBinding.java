/*
 * Finds the activity's list and refresh views in the given root and assigns them to the activity's
 * fields, then clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root. unbind works once; a second call throws because the target has already been set to
 * null.
 */
package com.auto.learning.ui.history;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind reaches the exception above.
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;

    super.unbind();
  }
}
