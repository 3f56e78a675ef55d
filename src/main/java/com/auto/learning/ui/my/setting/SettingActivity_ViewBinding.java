/*
 * Attaches the settings screen's views to SettingActivity fields and routes taps on six views to
 * its click method, which tells them apart by id. Seven views get fields; the policy and agreement
 * rows have listeners but no field. unbind drops all seven fields, detaches the six listeners, and
 * can run only once per binding.
 */
package com.auto.learning.ui.my.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.SwitchButton;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View tvLoginOutView;
  private View rlBindPhoneView;
  private View rlClearCacheView;
  private View rlGradeView;
  private View rlPoliceView;
  private View rlAgreementView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the view is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'click'");
    target.tv_login_out = Utils.castView(view, R.id.tv_login_out, "field 'tv_login_out'", FontTextView.class);
    tvLoginOutView = view;
    // Each listener passes the tapped view on, since click switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three views get fields only and take no clicks here.
    target.tv_app_ver = Utils.findRequiredViewAsType(source, R.id.tv_app_ver, "field 'tv_app_ver'", FontTextView.class);
    target.tv_cache_count = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'tv_cache_count'", FontTextView.class);
    target.switch_view = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switch_view'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'rl_bind_phone' and method 'click'");
    target.rl_bind_phone = Utils.castView(view, R.id.rl_bind_phone, "field 'rl_bind_phone'", RelativeLayout.class);
    rlBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rl_clear_cache' and method 'click'");
    target.rl_clear_cache = Utils.castView(view, R.id.rl_clear_cache, "field 'rl_clear_cache'", RelativeLayout.class);
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade, "field 'rl_grade' and method 'click'");
    target.rl_grade = Utils.castView(view, R.id.rl_grade, "field 'rl_grade'", RelativeLayout.class);
    rlGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A listener-only binding: the activity declares no field for this row.
    view = Utils.findRequiredView(source, R.id.rl_police, "method 'click'");
    rlPoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'click'");
    rlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of detaching the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login_out = null;
    target.tv_app_ver = null;
    target.tv_cache_count = null;
    target.switch_view = null;
    target.rl_bind_phone = null;
    target.rl_clear_cache = null;
    target.rl_grade = null;

    // The stored view references are kept so that their listeners can be removed here.
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    rlBindPhoneView.setOnClickListener(null);
    rlBindPhoneView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlGradeView.setOnClickListener(null);
    rlGradeView = null;
    rlPoliceView.setOnClickListener(null);
    rlPoliceView = null;
    rlAgreementView.setOnClickListener(null);
    rlAgreementView = null;

    // The base class bindings are released after this class's own.
    super.unbind();
  }
}
