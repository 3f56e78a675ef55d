/*
 * Connects MyFragment to the views in its inflated layout, using ButterKnife's helpers. The
 * constructor looks up each view by id, casts it into the matching fragment field and, for every
 * clickable one, installs a DebouncingOnClickListener that forwards to one of the two
 * onViewClicked overloads: header views pass the raw View, and menu rows pass a MyItemView. Each
 * clicked view is also kept in a private field so unbind can detach its listener later. unbind may
 * be called only once, and afterwards all of the fragment's view fields are null.
 */
package com.auto.learning.ui.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.MeVipInfoView;
import com.auto.learning.widget.MyItemView;

/**
 * Holds a strong reference to the fragment and to each clickable view until unbind, so keeping an
 * instance alive also keeps all of them alive.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null also marks the binding as already released.
   */
  private MyFragment target;

  /**
   * Each ClickView field is the view whose listener was set, kept only so unbind can clear that
   * listener without looking the view up again.
   */
  private View imgHeadClickView;

  private View imgSettingClickView;

  private View rlSignInClickView;

  private View tvNameClickView;

  private View vipInfoClickView;

  private View itemMyBalanceClickView;

  private View itemMyLudibiClickView;

  private View itemMyCommentClickView;

  private View itemMyMessageClickView;

  private View itemMyFollowClickView;

  private View itemMyRanklistClickView;

  private View itemMyShareAppClickView;

  private View itemMyHelpClickView;

  private View itemMyTogetherClickView;

  private View itemMyVipcodeClickView;

  /**
   * source is the root to search. Every id looked up here must exist in it, or findRequiredView
   * throws IllegalStateException, using the description string to name the field and method.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in ButterKnife's error message when the id is missing or
    // the type is wrong.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view with this id is not an ImageView.
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    imgHeadClickView = view;
    // The debouncing listener drops further clicks on any bound view until the current click has
    // been handled and the main thread turns clicks back on, so a quick double tap opens one
    // screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Header views go to the View overload of onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'img_setting' and method 'onViewClicked'");
    target.img_setting = Utils.castView(view, R.id.img_setting, "field 'img_setting'", ImageView.class);
    imgSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_in, "field 'rl_sign_in' and method 'onViewClicked'");
    target.rl_sign_in = Utils.castView(view, R.id.rl_sign_in, "field 'rl_sign_in'", RelativeLayout.class);
    rlSignInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIP info view is routed to the same View overload as the header views.
    view = Utils.findRequiredView(source, R.id.vip_info_view, "field 'vip_info_view' and method 'onViewClicked'");
    target.vip_info_view = Utils.castView(view, R.id.vip_info_view, "field 'vip_info_view'", MeVipInfoView.class);
    vipInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, every menu row is bound as MyItemView and its click goes to the MyItemView
    // overload.
    view = Utils.findRequiredView(source, R.id.item_my_balance, "field 'item_my_balance' and method 'onViewClicked'");
    target.item_my_balance = Utils.castView(view, R.id.item_my_balance, "field 'item_my_balance'", MyItemView.class);
    itemMyBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a MyItemView so that Java picks the MyItemView
        // overload; it throws IllegalStateException if the runtime type does not match.
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_ludibi, "field 'item_my_ludibi' and method 'onViewClicked'");
    target.item_my_ludibi = Utils.castView(view, R.id.item_my_ludibi, "field 'item_my_ludibi'", MyItemView.class);
    itemMyLudibiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_comment, "field 'item_my_comment' and method 'onViewClicked'");
    target.item_my_comment = Utils.castView(view, R.id.item_my_comment, "field 'item_my_comment'", MyItemView.class);
    itemMyCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_message, "field 'item_my_message' and method 'onViewClicked'");
    target.item_my_message = Utils.castView(view, R.id.item_my_message, "field 'item_my_message'", MyItemView.class);
    itemMyMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_follow, "field 'item_my_follow' and method 'onViewClicked'");
    target.item_my_follow = Utils.castView(view, R.id.item_my_follow, "field 'item_my_follow'", MyItemView.class);
    itemMyFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_ranklist, "field 'item_my_ranklist' and method 'onViewClicked'");
    target.item_my_ranklist = Utils.castView(view, R.id.item_my_ranklist, "field 'item_my_ranklist'", MyItemView.class);
    itemMyRanklistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_share_app, "field 'item_my_share_app' and method 'onViewClicked'");
    target.item_my_share_app = Utils.castView(view, R.id.item_my_share_app, "field 'item_my_share_app'", MyItemView.class);
    itemMyShareAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_help, "field 'item_my_help' and method 'onViewClicked'");
    target.item_my_help = Utils.castView(view, R.id.item_my_help, "field 'item_my_help'", MyItemView.class);
    itemMyHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_together, "field 'item_my_together' and method 'onViewClicked'");
    target.item_my_together = Utils.castView(view, R.id.item_my_together, "field 'item_my_together'", MyItemView.class);
    itemMyTogetherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    // This is the last clickable binding. A new clickable view needs a field, a block here and a
    // pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.item_my_vipcode, "field 'item_my_vipcode' and method 'onViewClicked'");
    target.item_my_vipcode = Utils.castView(view, R.id.item_my_vipcode, "field 'item_my_vipcode'", MyItemView.class);
    itemMyVipcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.<MyItemView>castParam(p0, "doClick", 0, "onViewClicked", 0, MyItemView.class));
      }
    });
    // The status bar spacer is only looked up, not made clickable, so it has no ClickView field
    // and unbind only nulls the fragment field.
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
  }

  /**
   * Clears everything the constructor set: first the link to the fragment, then the fragment's
   * view fields, then the listeners.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the field is cleared before anything else, a failure later in this method still
    // leaves the binding marked as released.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment itself
    // lives on; MyFragment code that runs after this must not touch them.
    target.img_head = null;
    target.img_setting = null;
    target.rl_sign_in = null;
    target.tv_name = null;
    target.vip_info_view = null;
    target.item_my_balance = null;
    target.item_my_ludibi = null;
    target.item_my_comment = null;
    target.item_my_message = null;
    target.item_my_follow = null;
    target.item_my_ranklist = null;
    target.item_my_share_app = null;
    target.item_my_help = null;
    target.item_my_together = null;
    target.item_my_vipcode = null;
    target.fillStatusBarView = null;

    // Listeners are removed one by one because each anonymous listener captures target, which
    // would otherwise keep the fragment reachable from the views.
    imgHeadClickView.setOnClickListener(null);
    imgHeadClickView = null;
    imgSettingClickView.setOnClickListener(null);
    imgSettingClickView = null;
    rlSignInClickView.setOnClickListener(null);
    rlSignInClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    vipInfoClickView.setOnClickListener(null);
    vipInfoClickView = null;
    itemMyBalanceClickView.setOnClickListener(null);
    itemMyBalanceClickView = null;
    itemMyLudibiClickView.setOnClickListener(null);
    itemMyLudibiClickView = null;
    itemMyCommentClickView.setOnClickListener(null);
    itemMyCommentClickView = null;
    itemMyMessageClickView.setOnClickListener(null);
    itemMyMessageClickView = null;
    itemMyFollowClickView.setOnClickListener(null);
    itemMyFollowClickView = null;
    itemMyRanklistClickView.setOnClickListener(null);
    itemMyRanklistClickView = null;
    itemMyShareAppClickView.setOnClickListener(null);
    itemMyShareAppClickView = null;
    itemMyHelpClickView.setOnClickListener(null);
    itemMyHelpClickView = null;
    itemMyTogetherClickView.setOnClickListener(null);
    itemMyTogetherClickView = null;
    itemMyVipcodeClickView.setOnClickListener(null);
    itemMyVipcodeClickView = null;
  }
}
