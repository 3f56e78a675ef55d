/*
 * Fills the four view fields of a SearchAnchorBinder.Holder from its row view and clears them on
 * unbind. The lookups throw if any id is missing or has another view type. A second unbind call
 * throws because target is cleared first.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class SearchAnchorBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already released.
   */
  private SearchAnchorBinder.Holder target;

  @UiThread
  public SearchAnchorBinder$Holder_ViewBinding(SearchAnchorBinder.Holder target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAnchorBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_des = null;
  }
}
