/*
 * Binds FindTeamView's two text fields and its five-image header list by id, and wires debounced
 * taps on img_bg and rl_history to target.onClick. unbind reverses all of this. The ids here must
 * match the annotations in FindTeamView.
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

public class FindTeamView_ViewBinding implements Unbinder {
  private FindTeamView target;

  private View imgBgView;
  private View rlHistoryView;

  @UiThread
  public FindTeamView_ViewBinding(FindTeamView target) {
    // Passing the view as its own source matches binding against mView, which is the view itself
    // after inflation.
    this(target, target);
  }

  @UiThread
  public FindTeamView_ViewBinding(final FindTeamView target, View source) {
    this.target = target;

    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", FontTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
    View view;
    // img_bg and rl_history have no fields and are only click sources. They are still kept so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.img_bg, "method 'onClick'");
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'onClick'");
    rlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is built in the fixed order img_head1 to img_head5, so index i in setData always
    // maps to img_head(i + 1).
    target.headers = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_head1, "field 'headers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_head2, "field 'headers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_head3, "field 'headers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_head4, "field 'headers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_head5, "field 'headers'", ImageView.class));
  }

  @Override
  public void unbind() {
    FindTeamView target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.tv_time = null;
    target.headers = null;

    imgBgView.setOnClickListener(null);
    imgBgView = null;
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;
  }
}
