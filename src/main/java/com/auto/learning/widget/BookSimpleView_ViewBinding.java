/*
 * Binds the cover and title fields of a BookSimpleView to their views by id and clears them again
 * on unbind; the one-argument constructor uses the view itself as the search root.
 */
package com.auto.learning.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BookSimpleView_ViewBinding implements Unbinder {
  private BookSimpleView target;

  @UiThread
  public BookSimpleView_ViewBinding(BookSimpleView target) {
    this(target, target);
  }

  @UiThread
  public BookSimpleView_ViewBinding(BookSimpleView target, View source) {
    this.target = target;

    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
  }

  @Override
  public void unbind() {
    BookSimpleView target = this.target;
    // Unbinding is one-shot: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_face = null;
    target.tv_title = null;
  }
}
