/*
 * Binds FindFreeVIPView's fields and click handlers to views found by id, and later releases them.
 * The constructor looks up each view by id and type, keeping the two clickable views. Taps on
 * tv_get_vip and img_bg reach target.onClick through debounced listeners. unbind clears the
 * target's fields and both listeners. The ids and field names here must match the annotations in
 * FindFreeVIPView.
 */
package com.auto.learning.widget.find;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class FindFreeVIPView_ViewBinding implements Unbinder {
  private FindFreeVIPView target;

  private View tvGetVipView;
  private View imgBgView;

  @UiThread
  public FindFreeVIPView_ViewBinding(FindFreeVIPView target) {
    // The view itself serves as the search root, which is the same as binding against the inflated
    // mView.
    this(target, target);
  }

  @UiThread
  public FindFreeVIPView_ViewBinding(final FindFreeVIPView target, View source) {
    this.target = target;

    target.tv_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_remain_count, "field 'tv_remain_count'", FontTextView.class);
    target.img_card = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'img_card'", ImageView.class);
    View view;
    // tv_get_vip is both a bound field and a click source, so it is looked up once, cast for the
    // field, and kept in tvGetVipView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_get_vip, "field 'tv_get_vip' and method 'onClick'");
    target.tv_get_vip = Utils.castView(view, R.id.tv_get_vip, "field 'tv_get_vip'", FontTextView.class);
    tvGetVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bg, "method 'onClick'");
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindFreeVIPView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remain_count = null;
    target.img_card = null;
    target.tv_get_vip = null;

    tvGetVipView.setOnClickListener(null);
    tvGetVipView = null;
    imgBgView.setOnClickListener(null);
    imgBgView = null;
  }
}
