/*
 * Connects SearchActivity's annotated fields to the views with matching ids under source, and
 * routes the cancel and clear-history clicks to cancle_Click and clear_history. unbind reverses
 * all of this: it nulls each field and detaches both click listeners. A second call to unbind
 * throws.
 */
package com.auto.learning.ui.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.FlowLayout;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; unbind uses that to detect a repeated call.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View tvCancleView;
  private View imgClearHistoryView;

  /**
   * Binds against the activity's decor view, so every id is searched across the whole window.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.rl_search_history_container = Utils.findRequiredViewAsType(source, R.id.rl_search_history_container, "field 'rl_search_history_container'", RelativeLayout.class);
    target.rl_search_like_container = Utils.findRequiredViewAsType(source, R.id.rl_search_like_container, "field 'rl_search_like_container'", RelativeLayout.class);
    target.flow_search_history = Utils.findRequiredViewAsType(source, R.id.flow_search_history, "field 'flow_search_history'", FlowLayout.class);
    target.like_recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_like, "field 'like_recyclerview'", WrapRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'cancle_Click'");
    target.tv_cancle = Utils.castView(view, R.id.tv_cancle, "field 'tv_cancle'", FontTextView.class);
    tvCancleView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls cancle_Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_history, "field 'img_clear_history' and method 'clear_history'");
    target.img_clear_history = Utils.castView(view, R.id.img_clear_history, "field 'img_clear_history'", ImageView.class);
    imgClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear_history();
      }
    });
    target.list_search_hint = Utils.findRequiredViewAsType(source, R.id.list_search_hint, "field 'list_search_hint'", ListView.class);
    target.scroll_history_and_hot = Utils.findRequiredViewAsType(source, R.id.scroll_history_and_hot, "field 'scroll_history_and_hot'", ScrollView.class);
    target.fl_search_result = Utils.findRequiredViewAsType(source, R.id.fl_search_result, "field 'fl_search_result'", FrameLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.toolbar = null;
    target.search_view = null;
    target.rl_search_history_container = null;
    target.rl_search_like_container = null;
    target.flow_search_history = null;
    target.like_recyclerview = null;
    target.tv_cancle = null;
    target.img_clear_history = null;
    target.list_search_hint = null;
    target.scroll_history_and_hot = null;
    target.fl_search_result = null;
    target.empty_view = null;
    target.tabLayout = null;
    target.view_pager = null;

    // Removing the listener drops the view's reference back to target.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    imgClearHistoryView.setOnClickListener(null);
    imgClearHistoryView = null;

    super.unbind();
  }
}
