/*
 * Wires the views of one comment row into the fields of BookCommentBinder.Holder and clears them
 * again. The constructor looks up each view by id under the row's root and stores it, cast to the
 * field's type. unbind drops the holder reference first and then nulls every field, so a second
 * unbind fails fast.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class BookCommentBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private BookCommentBinder.Holder target;

  @UiThread
  public BookCommentBinder$Holder_ViewBinding(BookCommentBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view is not of the requested
    // type. The quoted text names the field in that error.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", FontTextView.class);
    target.ly_favour = Utils.findRequiredViewAsType(source, R.id.ly_favour, "field 'ly_favour'", LinearLayout.class);
    target.root_ly_content = Utils.findRequiredViewAsType(source, R.id.root_ly_content, "field 'root_ly_content'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.tv_favour_count = Utils.findRequiredViewAsType(source, R.id.tv_favour_count, "field 'tv_favour_count'", FontTextView.class);
    target.img_favour = Utils.findRequiredViewAsType(source, R.id.img_favour, "field 'img_favour'", ImageView.class);
    target.ly_show_more = Utils.findRequiredViewAsType(source, R.id.ly_show_more, "field 'ly_show_more'", LinearLayout.class);
    target.tv_show_more = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'tv_show_more'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentBinder.Holder target = this.target;
    // Guards against a second call: the first call nulls this.target just below, so any repeat
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.tv_comment = null;
    target.ly_favour = null;
    target.root_ly_content = null;
    target.recyclerView = null;
    target.tv_favour_count = null;
    target.img_favour = null;
    target.ly_show_more = null;
    target.tv_show_more = null;
  }
}
