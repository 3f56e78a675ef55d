/*
 * Fills a HomeLinkBinder.ViewHold's title and icon fields from views found by id under the given
 * row view. unbind nulls both fields and throws if called again. There is no one-argument
 * constructor because the holder is not itself a View, so the caller must pass the row's root as
 * source.
 */
package com.auto.learning.widget.homelink;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class HomeLinkBinder$ViewHold_ViewBinding implements Unbinder {
  private HomeLinkBinder.ViewHold target;

  @UiThread
  public HomeLinkBinder$ViewHold_ViewBinding(HomeLinkBinder.ViewHold target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeLinkBinder.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above.
    this.target = null;

    target.tv_title = null;
    target.img_icon = null;
  }
}
