/*
 * Finds the single ad image view of the ad row holder by id when constructed and clears the field
 * on unbind. Unbind nulls the stored target, so calling it twice throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class HomeAdViewBinder$Holder_ViewBinding implements Unbinder {
  private HomeAdViewBinder.Holder target;

  public HomeAdViewBinder$Holder_ViewBinding(HomeAdViewBinder.Holder target, View source) {
    this.target = target;

    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeAdViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
  }
}
