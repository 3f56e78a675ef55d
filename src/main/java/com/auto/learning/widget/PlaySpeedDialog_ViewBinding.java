/*
 * Connects PlaySpeedDialog to its layout. The close text is bound both as a field and to close.
 * Each of the six speed texts sends taps to onClick, and the six are also gathered into tv_times
 * in id order. unbind clears both fields, detaches every listener it attached, and throws on a
 * second call.
 */
package com.auto.learning.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class PlaySpeedDialog_ViewBinding implements Unbinder {
  private PlaySpeedDialog target;

  private View tvCloseView;

  private View tvSpeed1View;

  private View tvSpeed2View;

  private View tvSpeed3View;

  private View tvSpeed4View;

  private View tvSpeed5View;

  private View tvSpeed6View;

  public PlaySpeedDialog_ViewBinding(PlaySpeedDialog target) {
    // This form searches the dialog window's decor view, so the dialog's content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlaySpeedDialog_ViewBinding(final PlaySpeedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'close'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", FontTextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // The speed texts are bound here only for their clicks. Their views are looked up again below
    // to build the list, so each tv_speedN id is found twice and each lookup must succeed.
    view = Utils.findRequiredView(source, R.id.tv_speed1, "method 'onClick'");
    tvSpeed1View = view;
    // Every option uses the same onClick, which tells the options apart by the view passed in,
    // found by its position in tv_times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed2, "method 'onClick'");
    tvSpeed2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed3, "method 'onClick'");
    tvSpeed3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed4, "method 'onClick'");
    tvSpeed4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed5, "method 'onClick'");
    tvSpeed5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed6, "method 'onClick'");
    tvSpeed6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of these arguments sets the list positions that PlaySpeedDialog maps to
    // speeds[index]. tv_speed1 becomes position 0 and applies 0.5f, and tv_speed6 becomes position
    // 5 and applies 2.0f. Reordering the arguments changes which speed a tap applies.
    target.tv_times = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_speed1, "field 'tv_times'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_speed2, "field 'tv_times'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_speed3, "field 'tv_times'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_speed4, "field 'tv_times'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_speed5, "field 'tv_times'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_speed6, "field 'tv_times'", FontTextView.class));
  }

  @Override
  public void unbind() {
    PlaySpeedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than detach listeners from views
    // that are already null.
    this.target = null;

    target.tv_close = null;
    target.tv_times = null;

    // The seven saved views are the only references held to the views whose listeners were set, so
    // each one is cleared here before its reference is dropped.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvSpeed1View.setOnClickListener(null);
    tvSpeed1View = null;
    tvSpeed2View.setOnClickListener(null);
    tvSpeed2View = null;
    tvSpeed3View.setOnClickListener(null);
    tvSpeed3View = null;
    tvSpeed4View.setOnClickListener(null);
    tvSpeed4View = null;
    tvSpeed5View.setOnClickListener(null);
    tvSpeed5View = null;
    tvSpeed6View.setOnClickListener(null);
    tvSpeed6View = null;
  }
}
