/*
 * Looks up five child views of a playlist book row by resource id and assigns them to the matching
 * PlayListBookBinder.Holder fields. On unbind it sets them all to null, so the holder no longer
 * references the row's views.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class PlayListBookBinder$Holder_ViewBinding implements Unbinder {
  private PlayListBookBinder.Holder target;

  @UiThread
  public PlayListBookBinder$Holder_ViewBinding(PlayListBookBinder.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated layout or the view is
    // not of the given class, so the layout and the holder fields must agree.
    target.ly_container = Utils.findRequiredViewAsType(source, R.id.ly_container, "field 'ly_container'", LinearLayout.class);
    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", FontTextView.class);
  }

  @Override
  public void unbind() {
    PlayListBookBinder.Holder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_container = null;
    target.img_face = null;
    target.img_gif = null;
    target.tv_title = null;
    target.tv_title1 = null;
  }
}
