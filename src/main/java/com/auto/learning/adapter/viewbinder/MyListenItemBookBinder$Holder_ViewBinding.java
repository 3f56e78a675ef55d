/*
 * Binds the cover view and checkbox of a listened-book row to the holder's fields, and unbind
 * clears them again. A missing id or a view of the wrong type makes the constructor throw, and a
 * second unbind throws because target is already null.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.BookSimpleView;

public class MyListenItemBookBinder$Holder_ViewBinding implements Unbinder {
  private MyListenItemBookBinder.Holder target;

  public MyListenItemBookBinder$Holder_ViewBinding(MyListenItemBookBinder.Holder target,
      View source) {
    this.target = target;

    target.bookview = Utils.findRequiredViewAsType(source, R.id.bookview, "field 'bookview'", BookSimpleView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyListenItemBookBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookview = null;
    target.checkbox = null;
  }
}
