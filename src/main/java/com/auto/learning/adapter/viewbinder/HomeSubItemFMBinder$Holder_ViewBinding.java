/*
 * Connects a HomeSubItemFMBinder.Holder to its row's three FmItemView slots. The constructor looks
 * up fm_1, fm_2 and fm_3 in source and stores them in fm1 to fm3. unbind() nulls those fields and
 * the target, and throws if it is called a second time.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FmItemView;

public class HomeSubItemFMBinder$Holder_ViewBinding implements Unbinder {
  private HomeSubItemFMBinder.Holder target;

  @UiThread
  public HomeSubItemFMBinder$Holder_ViewBinding(HomeSubItemFMBinder.Holder target, View source) {
    this.target = target;

    target.fm1 = Utils.findRequiredViewAsType(source, R.id.fm_1, "field 'fm1'", FmItemView.class);
    target.fm2 = Utils.findRequiredViewAsType(source, R.id.fm_2, "field 'fm2'", FmItemView.class);
    target.fm3 = Utils.findRequiredViewAsType(source, R.id.fm_3, "field 'fm3'", FmItemView.class);
  }

  @Override
  public void unbind() {
    HomeSubItemFMBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm1 = null;
    target.fm2 = null;
    target.fm3 = null;
  }
}
