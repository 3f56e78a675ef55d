/*
 * Assigns four views of a section row to the PlaySectionBinder.Holder fields by resource id when
 * constructed and sets them to null on unbind. After unbind, the holder's views must not be used
 * until they are bound again.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class PlaySectionBinder$Holder_ViewBinding implements Unbinder {
  private PlaySectionBinder.Holder target;

  @UiThread
  public PlaySectionBinder$Holder_ViewBinding(PlaySectionBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has a different
    // type.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", FontTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
  }

  @Override
  public void unbind() {
    PlaySectionBinder.Holder target = this.target;
    // unbind may run only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.img_gif = null;
    target.tv_number = null;
    target.tv_name = null;
  }
}
