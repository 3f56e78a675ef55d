/*
 * Connects the six @BindView fields of a BookVerticalView to their views by id and releases them
 * on unbind. The one-argument constructor searches the card itself, which holds these ids because
 * the card's layout is inflated into it.
 */
package com.auto.learning.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BookVerticalView_ViewBinding implements Unbinder {
  private BookVerticalView target;

  @UiThread
  public BookVerticalView_ViewBinding(BookVerticalView target) {
    this(target, target);
  }

  @UiThread
  public BookVerticalView_ViewBinding(BookVerticalView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the expected class.
    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.img_ludu_bi = Utils.findRequiredViewAsType(source, R.id.img_ludu_bi, "field 'img_ludu_bi'", ImageView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
  }

  @Override
  public void unbind() {
    BookVerticalView target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_face = null;
    target.tv_title = null;
    target.tv_author = null;
    target.tv_price = null;
    target.img_ludu_bi = null;
    target.tv_vip_free = null;
  }
}
