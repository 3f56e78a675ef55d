/*
 * Connects the view fields of a message-list holder to the widgets in its inflated row, and later
 * releases them. The constructor looks up each widget by id in the source view and assigns it to
 * the holder. The holder keeps those references until unbind clears them, which may happen only
 * once.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class MessageTypeBinder$Holder_ViewBinding implements Unbinder {
  private MessageTypeBinder.Holder target;

  /**
   * Each required lookup throws with the quoted field name if the id is missing from source or the
   * view has another type, so the row layout must contain all six ids.
   */
  public MessageTypeBinder$Holder_ViewBinding(MessageTypeBinder.Holder target, View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", FontTextView.class);
  }

  @Override
  public void unbind() {
    MessageTypeBinder.Holder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_count = null;
  }
}
