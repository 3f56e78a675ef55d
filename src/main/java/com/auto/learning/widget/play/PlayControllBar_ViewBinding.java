/*
 * Wires PlayControllBar to its inflated layout. The constructor looks up each widget by id and
 * stores it in the bar's fields. It gives the collapsed container, cover, pause, next and close
 * views click listeners that all forward to PlayControllBar.onClick. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once.
 */
package com.auto.learning.widget.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class PlayControllBar_ViewBinding implements Unbinder {
  private PlayControllBar target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View closeContainerView;

  private View faceView;

  private View pauseView;

  private View nextView;

  private View closeView;

  @UiThread
  public PlayControllBar_ViewBinding(PlayControllBar target) {
    // Searches the bar itself, which matches the layout being inflated into the bar with
    // attachToRoot true.
    this(target, target);
  }

  @UiThread
  public PlayControllBar_ViewBinding(final PlayControllBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.fy_close, "field 'close_container' and method 'onClick'");
    target.close_container = Utils.castView(view, R.id.fy_close, "field 'close_container'", FrameLayout.class);
    closeContainerView = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.open_container = Utils.findRequiredViewAsType(source, R.id.ly_open, "field 'open_container'", LinearLayout.class);
    target.img_play_state = Utils.findRequiredViewAsType(source, R.id.img_play_state, "field 'img_play_state'", ImageView.class);
    target.progress_close = Utils.findRequiredViewAsType(source, R.id.progress_close, "field 'progress_close'", CircleProgressView.class);
    target.progress_open = Utils.findRequiredViewAsType(source, R.id.progress_open, "field 'progress_open'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.img_book_face, "field 'img_book_face' and method 'onClick'");
    target.img_book_face = Utils.castView(view, R.id.img_book_face, "field 'img_book_face'", ImageView.class);
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_pause, "field 'img_play_pause' and method 'onClick'");
    target.img_play_pause = Utils.castView(view, R.id.img_play_pause, "field 'img_play_pause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_next, "field 'img_play_next' and method 'onClick'");
    target.img_play_next = Utils.castView(view, R.id.img_play_next, "field 'img_play_next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field; it is looked up only to attach the listener, and onClick
    // recognises it by its id.
    view = Utils.findRequiredView(source, R.id.img_play_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayControllBar target = this.target;
    // Clearing target first means a second unbind throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_container = null;
    target.open_container = null;
    target.img_play_state = null;
    target.progress_close = null;
    target.progress_open = null;
    target.img_book_face = null;
    target.img_play_pause = null;
    target.img_play_next = null;

    // Removing the listeners drops their references to the bar through the captured target.
    closeContainerView.setOnClickListener(null);
    closeContainerView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
