/*
 * Attaches the eight view fields of a SearchBookBinder.Holder to views in its row layout and
 * releases them on unbind. The field names tv_title1, tv_title2 and the two author fields map to
 * ids that contain an extra underscore, such as tv_title_1. Renaming an id therefore means
 * changing both the lookup here and the matching @BindView annotation.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class SearchBookBinder$Holder_ViewBinding implements Unbinder {
  private SearchBookBinder.Holder target;

  @UiThread
  public SearchBookBinder$Holder_ViewBinding(SearchBookBinder.Holder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws before the holder
    // is usable, and the quoted field name appears in the message.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    target.tv_is_end = Utils.findRequiredViewAsType(source, R.id.tv_is_end, "field 'tv_is_end'", FontTextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title1'", FontTextView.class);
    target.tv_author_and_country1 = Utils.findRequiredViewAsType(source, R.id.tv_author_and_country_1, "field 'tv_author_and_country1'", FontTextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title2'", FontTextView.class);
    target.tv_author_and_country2 = Utils.findRequiredViewAsType(source, R.id.tv_author_and_country_2, "field 'tv_author_and_country2'", FontTextView.class);
    target.tv_book_type = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tv_book_type'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBookBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so calling unbind twice throws instead of silently
    // repeating.
    this.target = null;

    target.fl_content = null;
    target.img_face = null;
    target.tv_is_end = null;
    target.tv_title1 = null;
    target.tv_author_and_country1 = null;
    target.tv_title2 = null;
    target.tv_author_and_country2 = null;
    target.tv_book_type = null;
  }
}
