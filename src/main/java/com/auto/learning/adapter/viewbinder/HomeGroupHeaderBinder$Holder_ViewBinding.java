/*
 * Connects a HomeGroupHeaderBinder.Holder to the views of a section header row: its container, its
 * three texts, the "more" area with its arrow, and the right-hand image. unbind releases those
 * references.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class HomeGroupHeaderBinder$Holder_ViewBinding implements Unbinder {
  private HomeGroupHeaderBinder.Holder target;

  @UiThread
  public HomeGroupHeaderBinder$Holder_ViewBinding(HomeGroupHeaderBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from item_home_group_header or has a
    // different view type, so a renamed or retyped view shows up when the header is created.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", FontTextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", FontTextView.class);
    target.ly_more = Utils.findRequiredViewAsType(source, R.id.ly_more, "field 'ly_more'", LinearLayout.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGroupHeaderBinder.Holder target = this.target;
    // unbind may run only once; afterwards target is null and a further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop pointing at views of a row that is gone; the holder
    // must not touch them after this.
    target.rl_container = null;
    target.tv_title = null;
    target.tv_sub_title = null;
    target.tv_more = null;
    target.ly_more = null;
    target.img_more = null;
    target.img_right = null;
  }
}
