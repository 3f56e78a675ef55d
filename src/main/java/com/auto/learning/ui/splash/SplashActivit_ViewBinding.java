/*
 * Binds the splash activity's image and skip label to its fields and routes their clicks to
 * imgClick and jumpClick. The base activity's bindings are set up first by the superclass.
 * References to both views are kept so their listeners can be removed on unbind.
 */
package com.auto.learning.ui.splash;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class SplashActivit_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivit target;

  private View imgSplashView;
  private View tvJumpView;

  @UiThread
  public SplashActivit_ViewBinding(SplashActivit target) {
    // With no root view given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivit_ViewBinding(final SplashActivit target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_splash, "field 'img_splash' and method 'imgClick'");
    target.img_splash = Utils.castView(view, R.id.img_splash, "field 'img_splash'", ImageView.class);
    imgSplashView = view;
    // The debouncing listener drops a rapid repeat click before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'jumpClick'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", FontTextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpClick();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivit target = this.target;
    // A second unbind is rejected; click listeners are removed so the views no longer hold the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_splash = null;
    target.tv_jump = null;
    imgSplashView.setOnClickListener(null);
    imgSplashView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
