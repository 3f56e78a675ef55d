/*
 * Connects BindCompanyActivity's two view fields to views in its layout and sends company-login
 * button clicks to the activity's onClick; unbind undoes all of it.
 */
package com.auto.learning.ui.loginAndbind.bindcompany;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class BindCompanyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindCompanyActivity target;

  private View view2131296854;

  public BindCompanyActivity_ViewBinding(BindCompanyActivity target) {
    // The window's decor view is the root searched for the ids, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindCompanyActivity_ViewBinding(final BindCompanyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups are required, so a layout without either id makes ButterKnife throw instead of
    // leaving the field null.
    target.edit_company_code = Utils.findRequiredViewAsType(source, R.id.edit_company_code, "field 'edit_company_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_company_login, "field 'tv_company_login' and method 'onClick'");
    target.tv_company_login = Utils.castView(view, R.id.tv_company_login, "field 'tv_company_login'", FontTextView.class);
    // Kept only so unbind can detach the click listener from this exact view.
    view2131296854 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // dispatched, which limits duplicate bind requests from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCompanyActivity target = this.target;
    // Because target is nulled just below, a second unbind call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_company_code = null;
    target.tv_company_login = null;

    view2131296854.setOnClickListener(null);
    view2131296854 = null;

    super.unbind();
  }
}
