/*
 * Connects an AnchorBinder.Holder's view fields to the views in its item layout, and clears them
 * again. The constructor looks up each id under the source view and stores it in the matching
 * field. unbind nulls the same fields and drops the target, so it can succeed only once per
 * binding.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.CollectButtonView;
import com.auto.learning.widget.FontTextView;

public class AnchorBinder$Holder_ViewBinding implements Unbinder {
  private AnchorBinder.Holder target;

  @UiThread
  public AnchorBinder$Holder_ViewBinding(AnchorBinder.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type, so layout and field types must stay in step.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_collect_count = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tv_collect_count'", FontTextView.class);
    target.tv_book_count = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tv_book_count'", FontTextView.class);
    target.collect_button = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'collect_button'", CollectButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorBinder.Holder target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.tv_collect_count = null;
    target.tv_book_count = null;
    target.collect_button = null;
  }
}
