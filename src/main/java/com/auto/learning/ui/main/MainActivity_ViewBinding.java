/*
 * Binds MainActivity's four layout fields by view id and fails with an error naming the field if a
 * view is missing or has another type. It sets them back to null on unbind.
 */
package com.auto.learning.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.ly_record_tip = Utils.findRequiredViewAsType(source, R.id.ly_record_tip, "field 'ly_record_tip'", LinearLayout.class);
    target.tv_record_tip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tv_record_tip'", FontTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one. The fields are nulled
    // before the base class clears its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.tablayout = null;
    target.ly_record_tip = null;
    target.tv_record_tip = null;

    super.unbind();
  }
}
