/*
 * Wires the row's name text view into a NewBookLineBinder.Holder when constructed and clears that
 * reference on unbind, so the holder's tv_name field is set only between those two calls.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class NewBookLineBinder$Holder_ViewBinding implements Unbinder {
  private NewBookLineBinder.Holder target;

  @UiThread
  public NewBookLineBinder$Holder_ViewBinding(NewBookLineBinder.Holder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
  }

  @Override
  public void unbind() {
    NewBookLineBinder.Holder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
