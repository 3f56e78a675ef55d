/*
 * Connects a MessageDetailBinder.MessageSystemHolder to its row's views by looking up tv_time and
 * tv_content as FontTextViews in source. The lookup fails if either view is missing or of another
 * class. unbind() nulls both fields and the target, and throws IllegalStateException if called
 * again.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class MessageDetailBinder$MessageSystemHolder_ViewBinding implements Unbinder {
  private MessageDetailBinder.MessageSystemHolder target;

  @UiThread
  public MessageDetailBinder$MessageSystemHolder_ViewBinding(
      MessageDetailBinder.MessageSystemHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailBinder.MessageSystemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_content = null;
  }
}
