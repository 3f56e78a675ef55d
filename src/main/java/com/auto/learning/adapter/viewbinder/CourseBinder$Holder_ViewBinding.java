/*
 * Looks up the title text view of the course row holder by id when constructed, throwing if the
 * layout lacks it, and nulls the field on unbind. A second unbind throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class CourseBinder$Holder_ViewBinding implements Unbinder {
  private CourseBinder.Holder target;

  public CourseBinder$Holder_ViewBinding(CourseBinder.Holder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
  }

  @Override
  public void unbind() {
    CourseBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
