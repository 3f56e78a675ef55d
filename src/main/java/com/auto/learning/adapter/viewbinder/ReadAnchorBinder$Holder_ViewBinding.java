/*
 * Attaches the anchor name and anchor intro text views of a row to ReadAnchorBinder.Holder by
 * resource id. On unbind it drops both references and clears its own target, so a repeated unbind
 * throws.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class ReadAnchorBinder$Holder_ViewBinding implements Unbinder {
  private ReadAnchorBinder.Holder target;

  @UiThread
  public ReadAnchorBinder$Holder_ViewBinding(ReadAnchorBinder.Holder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a FontTextView, makes the constructor throw.
    target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tv_anchor_name'", FontTextView.class);
    target.tv_anchor_intro = Utils.findRequiredViewAsType(source, R.id.tv_anchor_intro, "field 'tv_anchor_intro'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ReadAnchorBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_anchor_name = null;
    target.tv_anchor_intro = null;
  }
}
