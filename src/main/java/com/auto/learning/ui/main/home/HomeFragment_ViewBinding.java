/*
 * Butter Knife binding for HomeFragment: it looks up seven views under source and fills the
 * fragment's fields. Clicks on the search text, the collection and download icons and the
 * no-network bar go to jumpClick. unbind clears those fields and detaches the four listeners, and
 * it may run only once.
 */
package com.auto.learning.ui.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These four view fields keep the views that got click listeners, so unbind can remove those
   * listeners after the fragment's fields are cleared.
   */
  private View view2131296920;

  private View view2131296451;

  private View view2131296458;

  private View view2131296564;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    // findRequiredView throws with this description when the id is missing under source, so every
    // bound id must exist in the inflated view tree.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'jumpClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", FontTextView.class);
    view2131296920 = view;
    // Each debounced listener passes the tapped view to jumpClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'img_collection' and method 'jumpClick'");
    target.img_collection = Utils.castView(view, R.id.img_collection, "field 'img_collection'", ImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'img_download' and method 'jumpClick'");
    target.img_download = Utils.castView(view, R.id.img_download, "field 'img_download'", ImageView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpClick(p0);
      }
    });
    // No listener is set here, so no view is stored for this one.
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    view = Utils.findRequiredView(source, R.id.ly_no_network, "field 'ly_no_network' and method 'jumpClick'");
    target.ly_no_network = Utils.castView(view, R.id.ly_no_network, "field 'ly_no_network'", LinearLayout.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.recyclerView = null;
    target.tv_search = null;
    target.img_collection = null;
    target.img_download = null;
    target.fillStatusBarView = null;
    target.ly_no_network = null;

    // Removing the listeners drops the reference to the fragment that each one holds through the
    // captured target.
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
