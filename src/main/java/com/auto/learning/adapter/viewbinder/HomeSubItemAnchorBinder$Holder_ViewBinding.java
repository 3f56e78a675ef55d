/*
 * Connects a HomeSubItemAnchorBinder.Holder to the avatar, name and description views of an anchor
 * row. unbind releases them once.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class HomeSubItemAnchorBinder$Holder_ViewBinding implements Unbinder {
  private HomeSubItemAnchorBinder.Holder target;

  @UiThread
  public HomeSubItemAnchorBinder$Holder_ViewBinding(HomeSubItemAnchorBinder.Holder target,
      View source) {
    this.target = target;

    // The holder field imageView is filled from the view with id img_head, so the field name and
    // the id differ.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imageView'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubItemAnchorBinder.Holder target = this.target;
    // Only the first unbind runs; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_name = null;
    target.tv_des = null;
  }
}
