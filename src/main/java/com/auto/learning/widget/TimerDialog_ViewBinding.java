/*
 * Connects TimerDialog's four view fields and its close tap to views in the dialog window, and
 * undoes both in unbind. Each lookup throws if the id is missing, so dialog_timer must define
 * tv_close, recyclerview, tv_time and tv_title.
 */
package com.auto.learning.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class TimerDialog_ViewBinding implements Unbinder {
  private TimerDialog target;

  private View tvCloseView;

  public TimerDialog_ViewBinding(TimerDialog target) {
    // This searches the decor view, so it works only after the dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TimerDialog_ViewBinding(final TimerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'close'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", FontTextView.class);
    tvCloseView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call close
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
  }

  @Override
  public void unbind() {
    TimerDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_close = null;
    target.recyclerView = null;
    target.tv_time = null;
    target.tv_title = null;

    // tvCloseView is kept only so its click listener can be removed here.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
