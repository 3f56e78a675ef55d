/*
 * Connects the views of the download bar row to BookListDownLoadBinder.Holder and routes their
 * clicks into its onclick method. For each clickable view, the constructor finds it by id, stores
 * it cast to the field type, keeps the plain view in a private field and attaches a debouncing
 * listener. unbind clears the holder fields, then detaches and forgets each listener, which is why
 * those views are kept here. A second call to unbind throws.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class BookListDownLoadBinder$Holder_ViewBinding implements Unbinder {
  private BookListDownLoadBinder.Holder target;

  /**
   * These private view fields exist so unbind can remove the listeners; they are set in the
   * constructor and nulled in unbind.
   */
  private View tvTitleView;

  private View checkboxView;

  private View tvSelectAllView;

  private View tvCancelView;

  private View tvDownloadView;

  @UiThread
  public BookListDownLoadBinder$Holder_ViewBinding(final BookListDownLoadBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    // The checkbox container has no click handler, so it is only found and cast.
    target.rl_check_container = Utils.findRequiredViewAsType(source, R.id.rl_check_container, "field 'rl_check_container'", RelativeLayout.class);
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not of the field's type. The quoted text is used in those errors.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onclick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    tvTitleView = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset posted after the
    // previous debounced click has run, so rapid repeated taps do not all reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five handlers call the same onclick, which tells the views apart by id.
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onclick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onclick'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", FontTextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onclick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", FontTextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The view with layout id tv_download_or_delet is stored in the field tv_download; onclick
    // switches on that id.
    view = Utils.findRequiredView(source, R.id.tv_download_or_delet, "field 'tv_download' and method 'onclick'");
    target.tv_download = Utils.castView(view, R.id.tv_download_or_delet, "field 'tv_download'", FontTextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListDownLoadBinder.Holder target = this.target;
    // The first call nulls this.target, so a repeated unbind throws here before touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_check_container = null;
    target.tv_title = null;
    target.checkbox = null;
    target.tv_select_all = null;
    target.tv_cancel = null;
    target.tv_download = null;

    // Each listener holds target, so removing it stops the view from keeping the holder reachable.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
