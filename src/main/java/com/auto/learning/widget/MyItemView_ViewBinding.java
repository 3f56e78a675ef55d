/*
 * Wires the child views of a MyItemView into its package-visible fields and clears them again in
 * unbind. The two-argument constructor looks each view up by id under source and casts it, and the
 * one-argument form uses the item view itself as the place to search.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class MyItemView_ViewBinding implements Unbinder {
  private MyItemView target;

  public MyItemView_ViewBinding(MyItemView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if source has no view with that id or the view has another type, so a
   * layout lacking any of these five ids fails at bind time.
   */
  public MyItemView_ViewBinding(MyItemView target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", FontTextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", FontTextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.view_bottom_line = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");
  }

  @Override
  public void unbind() {
    MyItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind call throw instead of running again.
    this.target = null;

    target.tv_title = null;
    target.tv_point = null;
    target.tv_sub_title = null;
    target.img_icon = null;
    target.view_bottom_line = null;
  }
}
