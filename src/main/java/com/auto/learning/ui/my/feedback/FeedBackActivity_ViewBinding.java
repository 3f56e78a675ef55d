/*
 * Binds FeedBackActivity's list, swipe layout, image view and text view from its layout. Clicks on
 * the last two are routed to the activity's click method through debouncing listeners. The two
 * clickable views are also kept in fields of their own, so that unbind can detach their listeners.
 * Unbind then sets the activity's fields to null and lets the base binding unbind.
 */
package com.auto.learning.ui.my.feedback;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  private View viewImgFeedback;

  private View viewTvFeedback;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    View view;
    // The view is found as a plain View first, so the same reference can be cast for the field and
    // also get the listener. If the view is missing, the lookup throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.img_feedback, "field 'img_feedback' and method 'click'");
    target.img_feedback = Utils.castView(view, R.id.img_feedback, "field 'img_feedback'", ImageView.class);
    viewImgFeedback = view;
    // The debouncing listener filters out rapid repeat clicks before it calls click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'click'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", FontTextView.class);
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.img_feedback = null;
    target.tv_feedback = null;

    // Listeners are removed before the saved views are dropped, so the views no longer reach the
    // activity through them.
    viewImgFeedback.setOnClickListener(null);
    viewImgFeedback = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;

    super.unbind();
  }
}
