/*
 * Assigns BannerView's pager and indicator from its inflated layout and throws if either id is
 * missing. unbind clears both fields and throws if it is called twice.
 */
package com.auto.learning.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  public BannerView_ViewBinding(BannerView target) {
    // The banner view itself is the search root, because view_banner is inflated into it.
    this(target, target);
  }

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewPager, "field 'viewPager'", ViewPager.class);
    target.pagerIndicatorView = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'pagerIndicatorView'", PagerIndicatorView.class);
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerIndicatorView = null;
  }
}
