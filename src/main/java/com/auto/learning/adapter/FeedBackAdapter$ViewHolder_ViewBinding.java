/*
 * Binds FeedBackAdapter.ViewHolder: the constructor finds four views in the item's root by id and
 * assigns them to the holder's fields, and unbind sets them back to null.
 */
package com.auto.learning.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class FeedBackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedBackAdapter.ViewHolder target;

  public FeedBackAdapter$ViewHolder_ViewBinding(FeedBackAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has the wrong
    // type, and the message names the field.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.tv_feed_time = Utils.findRequiredViewAsType(source, R.id.tv_feed_time, "field 'tv_feed_time'", FontTextView.class);
    target.tv_feedback_message = Utils.findRequiredViewAsType(source, R.id.tv_feedback_message, "field 'tv_feedback_message'", FontTextView.class);
  }

  @Override
  public void unbind() {
    FeedBackAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.img_pic = null;
    target.tv_feed_time = null;
    target.tv_feedback_message = null;
  }
}
