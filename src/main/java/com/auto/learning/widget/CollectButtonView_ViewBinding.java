/*
 * Attaches the icon, label and container fields of a CollectButtonView by id, using the view as
 * its own search root, and clears them again on unbind.
 */
package com.auto.learning.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class CollectButtonView_ViewBinding implements Unbinder {
  private CollectButtonView target;

  @UiThread
  public CollectButtonView_ViewBinding(CollectButtonView target) {
    this(target, target);
  }

  @UiThread
  public CollectButtonView_ViewBinding(CollectButtonView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception naming the field.
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", FontTextView.class);
    target.ly_container = Utils.findRequiredViewAsType(source, R.id.ly_container, "field 'ly_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectButtonView target = this.target;
    // Nulling target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_state = null;
    target.tv_state = null;
    target.ly_container = null;
  }
}
