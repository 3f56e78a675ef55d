/*
 * Connects ShareDialog's layout views to its fields and routes clicks on the close label and the
 * three platform rows to ShareDialog.onClick, and can later undo that wiring. The constructor must
 * run after the dialog's content view is set, since every lookup is required and fails when an id
 * is absent. unbind clears the dialog's fields and the listeners, and may run only once.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so it can null the dialog's fields; it is also the guard that makes a second
   * unbind throw.
   */
  private ShareDialog target;

  /**
   * Clickable views remembered only so unbind can remove their listeners.
   */
  private View tvCloseView;
  private View lyWechatView;
  private View lyWechatmomentsView;
  private View lySinaView;

  /**
   * Uses the dialog window's decor view as the search root, so it reaches every view placed by
   * setContentView.
   */
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", FontTextView.class);
    tvCloseView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // main-thread post after the first, so a quick double tap cannot start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text views: bound to fields but given no listener.
    target.tv_share_des = Utils.findRequiredViewAsType(source, R.id.tv_share_des, "field 'tv_share_des'", FontTextView.class);
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tv_share_title'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.ly_wechat, "field 'ly_wechat' and method 'onClick'");
    target.ly_wechat = Utils.castView(view, R.id.ly_wechat, "field 'ly_wechat'", LinearLayout.class);
    lyWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wechatmoments, "field 'ly_wechatmoments' and method 'onClick'");
    target.ly_wechatmoments = Utils.castView(view, R.id.ly_wechatmoments, "field 'ly_wechatmoments'", LinearLayout.class);
    lyWechatmomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sina, "field 'ly_sina' and method 'onClick'");
    target.ly_sina = Utils.castView(view, R.id.ly_sina, "field 'ly_sina'", LinearLayout.class);
    lySinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_close = null;
    target.tv_share_des = null;
    target.tv_share_title = null;
    target.ly_wechat = null;
    target.ly_wechatmoments = null;
    target.ly_sina = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    lyWechatView.setOnClickListener(null);
    lyWechatView = null;
    lyWechatmomentsView.setOnClickListener(null);
    lyWechatmomentsView = null;
    lySinaView.setOnClickListener(null);
    lySinaView = null;
  }
}
