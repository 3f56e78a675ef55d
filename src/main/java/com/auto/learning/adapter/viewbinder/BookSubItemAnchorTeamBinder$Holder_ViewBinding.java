/*
 * Connects the four view fields of the anchor team row holder to views found by id in the row
 * view, and nulls them again in unbind. The constructor fills the fields, and unbind clears the
 * stored target first, so a second unbind call throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class BookSubItemAnchorTeamBinder$Holder_ViewBinding implements Unbinder {
  private BookSubItemAnchorTeamBinder.Holder target;

  public BookSubItemAnchorTeamBinder$Holder_ViewBinding(BookSubItemAnchorTeamBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must hold all four ids.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", FontTextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookSubItemAnchorTeamBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.tv_des = null;
    target.img_arrow = null;
  }
}
