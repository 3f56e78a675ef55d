/*
 * Binds the horizontal book view and the selection checkbox of the book row holder by id in its
 * constructor, and nulls both in unbind so the holder drops its view references. Unbind works
 * once; a repeated call throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.BookHorizontalView;

public class CommonHozBookBinder$Holder_ViewBinding implements Unbinder {
  private CommonHozBookBinder.Holder target;

  public CommonHozBookBinder$Holder_ViewBinding(CommonHozBookBinder.Holder target,
      View source) {
    this.target = target;

    target.bookview = Utils.findRequiredViewAsType(source, R.id.bookview, "field 'bookview'", BookHorizontalView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CommonHozBookBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookview = null;
    target.checkbox = null;
  }
}
