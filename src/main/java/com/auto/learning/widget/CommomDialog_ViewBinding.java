/*
 * Binds a CommomDialog's title, content, both buttons and divider from the dialog's decor view and
 * sends button clicks to cancelClick and confirmClick. The two clickable views are also held here
 * so unbind can detach their listeners after nulling the dialog's fields.
 */
package com.auto.learning.widget;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class CommomDialog_ViewBinding implements Unbinder {
  private CommomDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public CommomDialog_ViewBinding(CommomDialog target) {
    // Must run after setContentView, since before it the decor view does not contain these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommomDialog_ViewBinding(final CommomDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", FontTextView.class);
    cancelView = view;
    // Debounced so that a quick double tap on cancel reaches cancelClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", FontTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    // line is bound as a plain View because the dialog only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CommomDialog target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
    target.line = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
