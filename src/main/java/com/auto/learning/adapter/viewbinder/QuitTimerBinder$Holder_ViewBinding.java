/*
 * Binds the single time label of a quit-timer row into QuitTimerBinder.Holder by resource id and
 * releases it on unbind; calling unbind twice throws IllegalStateException.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class QuitTimerBinder$Holder_ViewBinding implements Unbinder {
  private QuitTimerBinder.Holder target;

  @UiThread
  public QuitTimerBinder$Holder_ViewBinding(QuitTimerBinder.Holder target, View source) {
    this.target = target;

    // Throws if tv_time is missing from the layout or is not a FontTextView.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
  }

  @Override
  public void unbind() {
    QuitTimerBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
  }
}
