/*
 * Binds the VIP screen's header views, extend button and WebView into the activity's fields and
 * routes extend-button clicks to its onClick, then undoes both on unbind. The one-argument
 * constructor searches the window's decor view.
 */
package com.auto.learning.ui.my.myvip;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class MyVipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyVipActivity target;

  private View extendTvView;

  public MyVipActivity_ViewBinding(MyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.listenTimeTv = Utils.findRequiredViewAsType(source, R.id.listenTimeTv, "field 'listenTimeTv'", TextView.class);
    target.vipTimeTv = Utils.findRequiredViewAsType(source, R.id.vipTimeTv, "field 'vipTimeTv'", TextView.class);
    // The view is found as a plain View first so the same reference can take both the cast field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.extendTv, "field 'extendTv' and method 'onClick'");
    target.extendTv = Utils.castView(view, R.id.extendTv, "field 'extendTv'", TextView.class);
    // The reference is kept so unbind can remove the listener it installed.
    extendTvView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MyVipActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.nameTv = null;
    target.listenTimeTv = null;
    target.vipTimeTv = null;
    target.extendTv = null;
    target.webView = null;

    // Removing the listener stops clicks from reaching the unbound activity.
    extendTvView.setOnClickListener(null);
    extendTvView = null;

    super.unbind();
  }
}
