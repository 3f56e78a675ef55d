/*
 * Fills BookHorizontalView's fourteen package-private view fields by id from its inflated layout
 * and clears them again in unbind. No click listeners are set here; the row handles its own taps
 * through BookHorizontalView.onClick.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BookHorizontalView_ViewBinding implements Unbinder {
  private BookHorizontalView target;

  public BookHorizontalView_ViewBinding(BookHorizontalView target) {
    // The view itself is the search root, because its layout was inflated directly into it.
    this(target, target);
  }

  public BookHorizontalView_ViewBinding(BookHorizontalView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so the layout must contain every one of these ids.
    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.tv_title_and_anchor = Utils.findRequiredViewAsType(source, R.id.tv_title_and_anchor, "field 'tv_title_and_anchor'", FontTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_author_and_country = Utils.findRequiredViewAsType(source, R.id.tv_author_and_country, "field 'tv_author_and_country'", FontTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", FontTextView.class);
    target.ly_serial = Utils.findRequiredViewAsType(source, R.id.ly_serial, "field 'ly_serial'", LinearLayout.class);
    target.tv_update_to = Utils.findRequiredViewAsType(source, R.id.tv_update_to, "field 'tv_update_to'", FontTextView.class);
    target.tv_is_end = Utils.findRequiredViewAsType(source, R.id.tv_is_end, "field 'tv_is_end'", FontTextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", FontTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", FontTextView.class);
    target.tv_vip_free = Utils.findRequiredViewAsType(source, R.id.tv_vip_free, "field 'tv_vip_free'", FontTextView.class);
    target.img_ludu_bi = Utils.findRequiredViewAsType(source, R.id.img_ludu_bi, "field 'img_ludu_bi'", ImageView.class);
    target.tv_listen_count = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'tv_listen_count'", FontTextView.class);
  }

  @Override
  public void unbind() {
    BookHorizontalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_face = null;
    target.img_gif = null;
    target.tv_title_and_anchor = null;
    target.tv_title = null;
    target.tv_author_and_country = null;
    target.tv_author = null;
    target.ly_serial = null;
    target.tv_update_to = null;
    target.tv_is_end = null;
    target.tv_slogan = null;
    target.tv_price = null;
    target.tv_vip_free = null;
    target.img_ludu_bi = null;
    target.tv_listen_count = null;
  }
}
