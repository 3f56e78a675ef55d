/*
 * Shows the profile tab: avatar, name, VIP status, unread badges and a menu of entries that open
 * other screens. It never draws from the network reply directly. initData always reads the copy
 * held by UserInfoManager, while MyPresenter.getUserInfo fetches fresh data, saves it there and
 * calls refreshUserInfo, which runs initData again. Each refresh therefore paints the cached state
 * at once and repaints when the fetch succeeds. Refreshes happen when the view is created, on
 * every later resume, and when the tab is shown again; the isFirst flag stops the first resume
 * from repeating the initial fetch.
 */
package com.auto.learning.ui.main.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.ui.loginAndbind.bindVipCode.BindVipCodeActivity;
import com.auto.learning.ui.my.HelpActivity;
import com.auto.learning.ui.my.LuduBiActivity;
import com.auto.learning.ui.my.TogetherActivity;
import com.auto.learning.ui.my.comment.CommentActivity;
import com.auto.learning.ui.my.message.MessAgeActivity;
import com.auto.learning.ui.my.myanchorcollect.MyAnchorCollectActivity;
import com.auto.learning.ui.my.recharge.RechargeActivity;
import com.auto.learning.ui.my.setting.SettingActivity;
import com.auto.learning.ui.my.userinfo.UserInfoActivity;
import com.auto.learning.ui.my.userranklist.UserRankListActivity;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.MeVipInfoView;
import com.auto.learning.widget.MyItemView;
import com.auto.learning.widget.ShareDialog;

public class MyFragment extends MVPBaseFragment<MyContract.View, MyPresenter> implements MyContract.View {
    /**
     * These views are assigned by MyFragment_ViewBinding from fragment_my and set back to null by
     * its unbind, so code that touches them must run while the view exists.
     */
    ImageView img_head;
    ImageView img_setting;
    RelativeLayout rl_sign_in;
    FontTextView tv_name;
    MeVipInfoView vip_info_view;
    MyItemView item_my_balance;
    MyItemView item_my_ludibi;
    MyItemView item_my_comment;
    MyItemView item_my_message;
    MyItemView item_my_follow;
    MyItemView item_my_ranklist;
    MyItemView item_my_share_app;
    MyItemView item_my_help;
    MyItemView item_my_together;
    MyItemView item_my_vipcode;
    View fillStatusBarView;
    /**
     * Snapshot taken from UserInfoManager by initData; if it is null or has no session id, the
     * user counts as logged out.
     */
    private UserInfoBean userInfoBean;

    /**
     * True until the first onResume or onHiddenChanged call; initView has already loaded data by
     * then, so that first callback must not load again.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    /**
     * Runs once per view creation: sizes the status bar spacer, paints cached user data at once,
     * then asks the presenter for fresh data, which comes back through refreshUserInfo.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight();
        initData();
        mPresenter.getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on creation initView fetches, and the first onResume sees isFirst true and
        // skips. Returning later from SettingActivity resumes with isFirst false, so the profile
        // is reloaded to reflect changes made there.
        if (!isFirst) {
            initData();
            mPresenter.getUserInfo();
        }
        isFirst = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the tab again triggers a reload; hiding it does nothing. isFirst is cleared
        // here too, so whichever callback comes first uses it up.
        if (!hidden && !isFirst) {
            initData();
            mPresenter.getUserInfo();
        }
        isFirst = false;
    }

    private void setStatusBarHeight() {
        // The cast requires the spacer's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fillStatusBarView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The height equals the system status bar height, so the content below starts just under
        // the status bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        fillStatusBarView.setLayoutParams(layoutParams);
    }

    /**
     * 加载用户数据
     */
    private void initData() {
        // Reads the shared cache rather than a network result, so this also shows data saved by
        // MyPresenter.
        userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        // An empty session id counts as logged out even when a bean exists: the default avatar,
        // the login prompt, no VIP data and zero badges are shown.
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getSessionId())) {
            img_head.setImageResource(R.drawable.ic_def_head);
            vip_info_view.setData(null);
            tv_name.setText(getContext().getResources().getString(R.string.click_login));
            item_my_comment.setTv_point(0);
            item_my_message.setTv_point(0);
            return;
        }
        getUserInfo(userInfoBean);
    }

    /**
     * Paints a logged-in bean; it is separate from the presenter's getUserInfo despite the shared
     * name. The avatar goes through GlideUtil with ic_def_head supplied as the default.
     */
    private void getUserInfo(UserInfoBean userInfoBean) {
        GlideUtil.loadCircleImage(getContext(), userInfoBean.getFaceUrl(), img_head, R.drawable.ic_def_head);
        tv_name.setText(userInfoBean.getLoginName());
        vip_info_view.setData(userInfoBean.getVipInfo());
        // Remind counts feed the comment entry and notify counts feed the message entry; for
        // example, 3 unread reminders puts 3 on the comment row.
        item_my_comment.setTv_point(userInfoBean.getRemindUnread());
        item_my_message.setTv_point(userInfoBean.getNofityUnread());
    }

    /**
     * Called by MyPresenter after the cache is updated; rereading through initData keeps one
     * drawing path for cached data and fresh data.
     */
    @Override
    public void refreshUserInfo() {
        initData();
    }

    /**
     * Handles the header views by id; a click on a view that has no case here does nothing.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.tv_name:
                // Entries that need an account open only when checkLogin() returns true.
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), UserInfoActivity.class);
                }
                break;
            case R.id.img_setting:    //设置
                JumpUtil.StartActivity(getContext(), SettingActivity.class);
                break;

            case R.id.rl_sign_in:
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), LuduBiActivity.class);
                }

                break;
        }
    }

    /**
     * Handles the menu rows; MyFragment_ViewBinding casts the clicked view to MyItemView before
     * calling this overload. Together, share and help open without checkLogin; the other rows need
     * it.
     */
    public void onViewClicked(MyItemView myItemView) {
        switch (myItemView.getId()) {
            case R.id.item_my_balance:    //账户余额
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), RechargeActivity.class);
                }

                break;
            case R.id.item_my_together:
                JumpUtil.StartActivity(getContext(), TogetherActivity.class);
                break;
            case R.id.item_my_ludibi:
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), LuduBiActivity.class);
                }
                break;
            case R.id.item_my_comment:    //我的评论
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), CommentActivity.class);
                }
                break;
            case R.id.item_my_message:    //我的消息
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), MessAgeActivity.class);
                    item_my_comment.setTv_point(0);
                    userInfoBean.setRemindUnread(0);
                }
                break;
            case R.id.item_my_follow:    //我的关注
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), MyAnchorCollectActivity.class);
                }
                break;
            case R.id.item_my_ranklist:    //排行榜
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), UserRankListActivity.class);
                }

                break;
            case R.id.item_my_share_app: //分享app
                // Shows the share dialog in place instead of starting an activity.
                ShareDialog.shareApp(getContext());
                break;
            case R.id.item_my_help:    //帮助中心
                JumpUtil.StartActivity(getContext(), HelpActivity.class);
                break;
            case R.id.item_my_vipcode:    //会员激活码
                if (checkLogin()) {
                    JumpUtil.StartActivity(getContext(), BindVipCodeActivity.class);
                }
                break;
        }
    }
}
