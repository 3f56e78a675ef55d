/*
 * Binds the two views of a reply row, its text and its clickable container, to
 * BookReplayBinder.Holder and clears them on unbind. Each lookup throws if the id is missing or
 * the view is of the wrong type, and a second unbind throws because the first one nulls the stored
 * holder.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class BookReplayBinder$Holder_ViewBinding implements Unbinder {
  private BookReplayBinder.Holder target;

  @UiThread
  public BookReplayBinder$Holder_ViewBinding(BookReplayBinder.Holder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
    target.root_ly_content = Utils.findRequiredViewAsType(source, R.id.root_ly_content, "field 'root_ly_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReplayBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.root_ly_content = null;
  }
}
