/*
 * Finds the activity's list, refresh, edit and download views in the given root and stores them in
 * its fields, and sends clicks on both buttons to downClick. The one-argument constructor uses the
 * window's decor view as the root. The two button views are kept so that unbind can remove their
 * listeners. unbind sets every bound field to null and throws if called a second time.
 */
package com.auto.learning.ui.homeitemdetail;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.EditControlView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class HomeItemDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeItemDetailActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View cancelClickView;
  private View downloadClickView;

  @UiThread
  public HomeItemDetailActivity_ViewBinding(HomeItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeItemDetailActivity_ViewBinding(final HomeItemDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.view_edit = Utils.findRequiredViewAsType(source, R.id.view_edit, "field 'view_edit'", EditControlView.class);
    target.ly_download = Utils.findRequiredViewAsType(source, R.id.ly_download, "field 'ly_download'", LinearLayout.class);
    View view;
    // Found as a plain View first, so the same instance gets both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'downClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelClickView = view;
    // ButterKnife's DebouncingOnClickListener filters quick repeat clicks before calling
    // downClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'downClick'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", Button.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeItemDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind reaches the exception above.
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.view_edit = null;
    target.ly_download = null;
    target.btn_cancel = null;
    target.btn_download = null;

    // Removing the listeners means the button views no longer hold a reference that calls back
    // into the activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;

    super.unbind();
  }
}
