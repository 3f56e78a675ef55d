/*
 * Shows which accounts the user has linked (phone, WeChat, QQ and company) and starts linking or
 * unlinking each one. The screen reads the cached UserInfoBean from UserInfoManager every time it
 * resumes. Clicks go to the matching flow. Unlinking first asks for confirmation, and linking
 * first runs a third-party authorization whose callback hands the tokens to BindPresenter. The
 * presenter updates the cached bean and then calls back here so the labels can be redrawn.
 */
package com.auto.learning.ui.loginAndbind.bind;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.ui.loginAndbind.bindPhone.BindPhoneActivity;
import com.auto.learning.ui.loginAndbind.bindcompany.BindCompanyActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.ThirdAuthorizeUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.CommomDialog;
import com.auto.learning.widget.FontTextView;

public class BindActivity extends MVPBaseActivity<BindContract.View, BindPresenter> implements BindContract.View {

    /**
     * Assigned by BindActivity_ViewBinding. The *_name views show linked account details and the
     * tv_bind_* views act as buttons.
     */
    FontTextView tv_phone_name;
    FontTextView tv_weixin_name;
    FontTextView tv_qq_name;
    FontTextView tv_company_name;
    FontTextView tv_bind_phone;
    FontTextView tv_bind_weixin;
    FontTextView tv_bind_qq;
    FontTextView tv_bind_company;

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.bind));
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        // The phone and company rows change only when there is a value; with an empty value they
        // keep the state the layout or an earlier call gave them.
        if (!TextUtils.isEmpty(userInfoBean.getTel())) {
            tv_phone_name.setVisibility(View.VISIBLE);
            tv_phone_name.setText(userInfoBean.getTel());
            tv_bind_phone.setText(getResources().getString(R.string.change_phone));
        }
        // A flag of 2 means linked, the value BindPresenter stores after a successful bind, so the
        // label offers to unlink.
        if (userInfoBean.getIsBindWeixin() == 2) {
            tv_bind_weixin.setText(getResources().getString(R.string.unbind));
        } else {
            tv_bind_weixin.setText(getResources().getString(R.string.bind));
        }
        if (userInfoBean.getIsBindQq() == 2) {
            tv_bind_qq.setText(getResources().getString(R.string.unbind));
        } else {
            tv_bind_qq.setText(getResources().getString(R.string.bind));
        }
        if (!TextUtils.isEmpty(userInfoBean.getCompanyName())) {
            tv_company_name.setVisibility(View.VISIBLE);
            tv_company_name.setText(userInfoBean.getCompanyName());
            // Once a company is set the button is disabled, and nothing here enables it again.
            tv_bind_company.setEnabled(false);
            tv_bind_company.setText(getResources().getString(R.string.binded));
        }
    }


    /**
     * Not an override; BindActivity_ViewBinding routes clicks on the four tv_bind_* views here,
     * and the view id tells them apart.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_phone:
                JumpUtil.StartActivity(this, BindPhoneActivity.class);
                break;
            case R.id.tv_bind_weixin:
                // The cached flag is read at click time, so a bind or unbind that finished just
                // before is taken into account.
                if (UserInfoManager.getInstance().getUserInfoBean().getIsBindWeixin() == 2) {
                    CommomDialog unbindDailog = new CommomDialog(BindActivity.this);
                    unbindDailog.setTitle(getResources().getString(R.string.remind))
                            .setContent(getResources().getString(R.string.sure_unbind_weixin));
                    unbindDailog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                mPresenter.unBindWeiXin();
                            }
                        }
                    });
                    unbindDailog.show();
                } else {
                    // Linking starts with authorization, and the shared listener field forwards
                    // its outcome to the presenter.
                    new ThirdAuthorizeUtil(BindActivity.this, 1, listener).authorize();
                }
                break;
            case R.id.tv_bind_qq:
                if (UserInfoManager.getInstance().getUserInfoBean().getIsBindQq() == 2) {
                    CommomDialog unbindDailog = new CommomDialog(BindActivity.this);
                    unbindDailog.setTitle(getResources().getString(R.string.remind))
                            .setContent(getResources().getString(R.string.sure_unbind_qq));
                    unbindDailog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                mPresenter.unBindQQ();
                            }
                        }
                    });
                    unbindDailog.show();
                } else {
                    new ThirdAuthorizeUtil(BindActivity.this, 2, listener).authorize();
                }
                break;
            case R.id.tv_bind_company:
                JumpUtil.StartActivity(this, BindCompanyActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindSuccess() {
        // initData rereads the cache, which the presenter has already updated, so the newly linked
        // account's label turns to unbind.
        initData();
        ToastUtils.showToast(this, getResources().getString(R.string.bind_success));
    }

    @Override
    public void unBindQQSuccess() {
        // Only the QQ label is reset here; the presenter already set the cached flag to 1 before
        // calling this.
        ToastUtils.showToast(this, "解绑成功", true);
        tv_bind_qq.setText(getResources().getString(R.string.bind));
    }

    @Override
    public void unBindWeiXinSuccess() {
        ToastUtils.showToast(this, "解绑成功", true);
        tv_bind_weixin.setText(getResources().getString(R.string.bind));
    }

    //授权的回调
    private ThirdAuthorizeUtil.ThirdLoginListener listener = new ThirdAuthorizeUtil.ThirdLoginListener() {
        @Override
        public void authSuccess(int userType, String openId, String access_token, String refresh_token) {
            mPresenter.bind(userType, openId, access_token, refresh_token);
        }

        @Override
        public void authFaile() {
            ToastUtils.showToast(BindActivity.this, getResources().getString(R.string.authorize_fail));
        }
    };
}
