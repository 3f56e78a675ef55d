/*
 * Connects the twelve view fields of a listening-record row to widgets in its inflated view, and
 * clears them in unbind. The constructor runs a required, typed lookup for each id in source, so a
 * missing id or a widget of another type makes it throw with the field's name. unbind may run only
 * once, because it clears target first and throws if target is already null.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class MyListenItemRecordBinder$Holder_ViewBinding implements Unbinder {
  private MyListenItemRecordBinder.Holder target;

  public MyListenItemRecordBinder$Holder_ViewBinding(MyListenItemRecordBinder.Holder target,
      View source) {
    this.target = target;

    // The container is the view that the holder attaches its row click listener to.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    // Two pairs of title and author views are bound: one for the single-book layout and one that
    // pairs the title with an anchor and the author with a country. The holder fills both pairs.
    target.tv_title_and_anchor = Utils.findRequiredViewAsType(source, R.id.tv_title_and_anchor, "field 'tv_title_and_anchor'", FontTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_author_and_country = Utils.findRequiredViewAsType(source, R.id.tv_author_and_country, "field 'tv_author_and_country'", FontTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", FontTextView.class);
    target.ly_serial = Utils.findRequiredViewAsType(source, R.id.ly_serial, "field 'ly_serial'", LinearLayout.class);
    target.tv_update_to = Utils.findRequiredViewAsType(source, R.id.tv_update_to, "field 'tv_update_to'", FontTextView.class);
    target.tv_is_end = Utils.findRequiredViewAsType(source, R.id.tv_is_end, "field 'tv_is_end'", FontTextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", FontTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", FontTextView.class);
  }

  @Override
  public void unbind() {
    MyListenItemRecordBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here, so the holder keeps no widget references
    // after unbind.
    target.rl_container = null;
    target.img_face = null;
    target.tv_title_and_anchor = null;
    target.tv_title = null;
    target.tv_author_and_country = null;
    target.tv_author = null;
    target.ly_serial = null;
    target.tv_update_to = null;
    target.tv_is_end = null;
    target.tv_slogan = null;
    target.tv_time = null;
    target.tv_percent = null;
  }
}
