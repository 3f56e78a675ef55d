/*
 * Connects FmItemView's six BindView fields to the views with matching ids under a source view,
 * and unbind sets those fields back to null. Each lookup is required, so a layout missing one of
 * the ids fails at bind time instead of leaving a null field.
 */
package com.auto.learning.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class FmItemView_ViewBinding implements Unbinder {
  private FmItemView target;

  @UiThread
  public FmItemView_ViewBinding(FmItemView target) {
    // The view itself is the search root, which matches FmItemView inflating its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public FmItemView_ViewBinding(FmItemView target, View source) {
    this.target = target;

    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
    target.img_ludu_bi = Utils.findRequiredViewAsType(source, R.id.img_ludu_bi, "field 'img_ludu_bi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmItemView target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_face = null;
    target.tv_title = null;
    target.tv_sub_title = null;
    target.tv_price = null;
    target.tv_vip_free = null;
    target.img_ludu_bi = null;
  }
}
