/*
 * Binds MyListenVipInfoView's icon and days text to its fields, and routes taps on the icon to its
 * click method. unbind undoes both and throws if it is called twice.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class MyListenVipInfoView_ViewBinding implements Unbinder {
  private MyListenVipInfoView target;

  private View imgIconView;

  public MyListenVipInfoView_ViewBinding(MyListenVipInfoView target) {
    this(target, target);
  }

  public MyListenVipInfoView_ViewBinding(final MyListenVipInfoView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_icon, "field 'img_icon' and method 'click'");
    target.img_icon = Utils.castView(view, R.id.img_icon, "field 'img_icon'", ImageView.class);
    // The icon is kept here so unbind can still remove its listener after the target's field is
    // nulled.
    imgIconView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a rapid double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_vip_days = Utils.findRequiredViewAsType(source, R.id.tv_vip_days, "field 'tv_vip_days'", FontTextView.class);
  }

  @Override
  public void unbind() {
    MyListenVipInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tv_vip_days = null;

    imgIconView.setOnClickListener(null);
    imgIconView = null;
  }
}
