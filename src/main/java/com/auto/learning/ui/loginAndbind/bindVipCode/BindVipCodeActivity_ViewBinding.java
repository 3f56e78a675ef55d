/*
 * Links BindVipCodeActivity to its layout. It finds the code EditText and the submit FontTextView
 * by id and stores them in the activity's fields. It forwards debounced clicks on the submit view
 * to onClick along with the clicked view. unbind clears those fields and the listener, and it
 * throws if called twice.
 */
package com.auto.learning.ui.loginAndbind.bindVipCode;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class BindVipCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindVipCodeActivity target;

  private View tvVipcodeLoginView;

  public BindVipCodeActivity_ViewBinding(BindVipCodeActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BindVipCodeActivity_ViewBinding(final BindVipCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_vip_code = Utils.findRequiredViewAsType(source, R.id.edit_vip_code, "field 'edit_vip_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_vipcode_login, "field 'tv_vipcode_login' and method 'onClick'");
    target.tv_vipcode_login = Utils.castView(view, R.id.tv_vipcode_login, "field 'tv_vipcode_login'", FontTextView.class);
    tvVipcodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, although onClick does not use it.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindVipCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_vip_code = null;
    target.tv_vipcode_login = null;

    // Removing the listener drops its reference to the activity.
    tvVipcodeLoginView.setOnClickListener(null);
    tvVipcodeLoginView = null;

    super.unbind();
  }
}
