/*
 * ButterKnife binding for VipListsFragment: the constructor sets the fragment's listView from the
 * layout, and unbind clears it again.
 */
package com.auto.learning.ui.my.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

/**
 * Binds the fragment's list of VIP types.
 */
public class VipListsFragment_ViewBinding implements Unbinder {
  private VipListsFragment target;

  @UiThread
  public VipListsFragment_ViewBinding(VipListsFragment target, View source) {
    this.target = target;

    // Throws if R.id.listView is missing from the layout or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    VipListsFragment target = this.target;
    // A second unbind throws. Setting target to null means the binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
