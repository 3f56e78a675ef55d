/*
 * Binds HomeLinkView's RecyclerView field by id, and unbind clears it. The id and field name must
 * match the annotation in HomeLinkView.
 */
package com.auto.learning.widget.homelink;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class HomeLinkView_ViewBinding implements Unbinder {
  private HomeLinkView target;

  @UiThread
  public HomeLinkView_ViewBinding(HomeLinkView target) {
    // The view is its own search root, which is equivalent to binding against its inflated
    // content.
    this(target, target);
  }

  @UiThread
  public HomeLinkView_ViewBinding(HomeLinkView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeLinkView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
