/*
 * Finds the spacer row's RelativeLayout container by id in the constructor and clears that
 * reference in unbind. Unbind can run only once; after that it throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class EmptyLineBinder$Holder_ViewBinding implements Unbinder {
  private EmptyLineBinder.Holder target;

  public EmptyLineBinder$Holder_ViewBinding(EmptyLineBinder.Holder target, View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EmptyLineBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
  }
}
