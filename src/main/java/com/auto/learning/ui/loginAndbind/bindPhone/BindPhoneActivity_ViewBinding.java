/*
 * Connects BindPhoneActivity to its layout. It looks up the two EditTexts and two FontTextViews by
 * id and stores them in the activity's package-private fields. It routes clicks on the get-code
 * and confirm views to getCode and sureClick through debouncing listeners. unbind reverses this by
 * clearing the fields and listeners, and it can succeed only once.
 */
package com.auto.learning.ui.loginAndbind.bindPhone;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindPhoneActivity target;

  private View tvGetCodeView;

  private View tvSureView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The one-argument form binds against the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'getCode'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", FontTextView.class);
    // Kept so that unbind can detach the click listener later.
    tvGetCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive close behind an earlier one, which
    // limits repeated code requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'sureClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", FontTextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_code = null;
    target.tv_get_code = null;
    target.tv_sure = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    super.unbind();
  }
}
