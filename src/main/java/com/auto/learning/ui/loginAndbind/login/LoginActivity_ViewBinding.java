/*
 * Binds the login screen's views to fields of a LoginActivity and routes clicks on eleven views to
 * the activity's single login(View) handler, then undoes all of it in unbind. The constructor
 * looks up each view by resource id under the given source view, casts it to the field's declared
 * type and stores it on the activity. Clickable views are also kept in private fields so unbind
 * can detach their listeners later. The base class does its own binding through super first and
 * its own clearing through super last. unbind may run only once per instance, because a second
 * call throws.
 */
package com.auto.learning.ui.loginAndbind.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Setting it to null there doubles as the "already
   * unbound" flag.
   */
  private LoginActivity target;

  /**
   * Each private View field keeps one clicked view only so unbind can remove its listener. They
   * are needed for img_back and view_tranpart, which have no field on the activity.
   */
  private View tvChangeLoginView;

  private View tvGetCodeView;

  private View tvLoginView;

  private View lyHuaweiView;

  private View lyWeixinView;

  private View lyQqView;

  private View lyCompanyView;

  private View lyVipcodeView;

  private View tvCompanyLoginView;

  private View imgBackView;

  private View viewTranpartView;

  /**
   * Binds against the window's decor view, so the whole activity hierarchy is searched. The
   * content view must already be set, or the required-view lookups below fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Base-class bindings are done before this class touches the activity.
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException if the id is not under source. The
    // description string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tv_change_login' and method 'login'");
    // castView throws if the found view is not a FontTextView, so the layout type and the field
    // type must agree.
    target.tv_change_login = Utils.castView(view, R.id.tv_change_login, "field 'tv_change_login'", FontTextView.class);
    tvChangeLoginView = view;
    // The debouncing listener drops a click that follows an earlier one too closely, so a rapid
    // double tap does not call login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to this same method, so LoginActivity.login must tell the views
        // apart itself, for example by v.getId().
        target.login(v);
      }
    });
    // The edit fields only need lookup and cast, because they get no listener and no private
    // reference.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'login'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", FontTextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", FontTextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_huawei, "field 'ly_huawei' and method 'login'");
    target.ly_huawei = Utils.castView(view, R.id.ly_huawei, "field 'ly_huawei'", LinearLayout.class);
    lyHuaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin, "field 'ly_weixin' and method 'login'");
    target.ly_weixin = Utils.castView(view, R.id.ly_weixin, "field 'ly_weixin'", LinearLayout.class);
    lyWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_qq, "field 'ly_qq' and method 'login'");
    target.ly_qq = Utils.castView(view, R.id.ly_qq, "field 'ly_qq'", LinearLayout.class);
    lyQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_company, "field 'ly_company' and method 'login'");
    target.ly_company = Utils.castView(view, R.id.ly_company, "field 'ly_company'", LinearLayout.class);
    lyCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_vipcode, "field 'ly_vipcode' and method 'login'");
    target.ly_vipcode = Utils.castView(view, R.id.ly_vipcode, "field 'ly_vipcode'", LinearLayout.class);
    lyVipcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    // The checkbox, the company-login container and the company code field are display or input
    // only. They get no click handler.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.rl_company_login = Utils.findRequiredViewAsType(source, R.id.rl_company_login, "field 'rl_company_login'", RelativeLayout.class);
    target.edit_company_code = Utils.findRequiredViewAsType(source, R.id.edit_company_code, "field 'edit_company_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_company_login, "field 'tv_company_login' and method 'login'");
    target.tv_company_login = Utils.castView(view, R.id.tv_company_login, "field 'tv_company_login'", FontTextView.class);
    tvCompanyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    // img_back and view_tranpart are click targets only. Nothing is stored on the activity for
    // them, just the private reference.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'login'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tranpart, "method 'login'");
    viewTranpartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on already-nulled
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field so the activity holds no views after unbinding.
    target.tv_change_login = null;
    target.edit_phone = null;
    target.edit_code = null;
    target.tv_get_code = null;
    target.tv_login = null;
    target.ly_huawei = null;
    target.ly_weixin = null;
    target.ly_qq = null;
    target.ly_company = null;
    target.ly_vipcode = null;
    target.checkbox = null;
    target.rl_company_login = null;
    target.edit_company_code = null;
    target.tv_company_login = null;

    // Each anonymous listener captures target. Removing it breaks the view-to-activity reference
    // before the private field is dropped.
    tvChangeLoginView.setOnClickListener(null);
    tvChangeLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    lyHuaweiView.setOnClickListener(null);
    lyHuaweiView = null;
    lyWeixinView.setOnClickListener(null);
    lyWeixinView = null;
    lyQqView.setOnClickListener(null);
    lyQqView = null;
    lyCompanyView.setOnClickListener(null);
    lyCompanyView = null;
    lyVipcodeView.setOnClickListener(null);
    lyVipcodeView = null;
    tvCompanyLoginView.setOnClickListener(null);
    tvCompanyLoginView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    viewTranpartView.setOnClickListener(null);
    viewTranpartView = null;

    // The base class is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
