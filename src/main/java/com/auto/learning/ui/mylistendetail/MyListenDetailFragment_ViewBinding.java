/*
 * Looks up the five views the fragment uses by id in the given layout and assigns them to its
 * package-visible fields; unbind sets them back to null. The constructor must run before the
 * fragment touches those fields.
 */
package com.auto.learning.ui.mylistendetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.DownLoadControlView;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class MyListenDetailFragment_ViewBinding implements Unbinder {
  private MyListenDetailFragment target;

  public MyListenDetailFragment_ViewBinding(MyListenDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch fails here.
    target.ly_container = Utils.findRequiredViewAsType(source, R.id.ly_container, "field 'ly_container'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.download_control_view = Utils.findRequiredViewAsType(source, R.id.download_control_view, "field 'download_control_view'", DownLoadControlView.class);
  }

  @Override
  public void unbind() {
    MyListenDetailFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_container = null;
    target.recyclerView = null;
    target.swipe_refresh = null;
    target.empty_view = null;
    target.download_control_view = null;
  }
}
