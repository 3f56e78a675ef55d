/*
 * Connects AgreementDialog's views to its package-private fields and routes taps on the confirm
 * and cancel texts to confirmClick and cancelClick. Lookups happen once in the constructor, and
 * unbind undoes them by clearing the fields and the click listeners.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View confirmView;

  private View cancelView;

  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set, as
    // AgreementDialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // the layout or the view has another type.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", FontTextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs,
    // so a quick double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", FontTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelClick(clicked);
      }
    });
    target.tv_not_agree = Utils.findRequiredViewAsType(source, R.id.tv_not_agree, "field 'tv_not_agree'", FontTextView.class);
    target.img_not_agree = Utils.findRequiredViewAsType(source, R.id.img_not_agree, "field 'img_not_agree'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    AgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_confirm = null;
    target.tv_cancel = null;
    target.tv_not_agree = null;
    target.img_not_agree = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
