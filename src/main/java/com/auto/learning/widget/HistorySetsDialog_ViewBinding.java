/*
 * Finds the dialog's RecyclerView by id inside a source view and clears it again on unbind,
 * throwing if unbind runs twice.
 */
package com.auto.learning.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class HistorySetsDialog_ViewBinding implements Unbinder {
  private HistorySetsDialog target;

  @UiThread
  public HistorySetsDialog_ViewBinding(HistorySetsDialog target) {
    // A Dialog is not a View, so the search starts from its window's decor view; setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistorySetsDialog_ViewBinding(HistorySetsDialog target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySetsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
