/*
 * Lets the user view the app version and cache size, toggle auto-play, log out, delete the
 * account, bind a phone, clear the cache, rate the app, and open the policy and agreement pages.
 * Taps on the listed rows all arrive in click, which branches on the view id. Logout and deletion
 * ask for confirmation and then call the presenter, whose success callbacks clear the stored user
 * in memory and in preferences and reset the push alias. The auto-play switch shows the inverse of
 * the stored flag.
 */
package com.auto.learning.ui.my.setting;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.db.DBManager;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.ui.loginAndbind.bind.BindActivity;
import com.auto.learning.utils.AppUtil;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.JPushManger;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.CommomDialog;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.SwitchButton;

import butterknife.BindView;
import butterknife.OnClick;

public class SettingActivity extends MVPBaseActivity<SettingContract.View, SettingPresenter> implements SettingContract.View {

    @BindView(R.id.tv_login_out)
    FontTextView tv_login_out;
    @BindView(R.id.tv_app_ver)
    FontTextView tv_app_ver;
    @BindView(R.id.tv_cache_count)
    FontTextView tv_cache_count;
    @BindView(R.id.switch_view)
    SwitchButton switch_view;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rl_bind_phone;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @BindView(R.id.rl_grade)
    RelativeLayout rl_grade;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.setting));
        // The version text is the fixed string "4.2.2" formatted into the app_ver template.
        tv_app_ver.setText(String.format(getResources().getString(R.string.app_ver), "4.2.2"));
        initCacheSize();
        // The switch is on when auto-play is off. The listener is attached only afterwards, so
        // setting the initial state here cannot reach it.
        switch_view.setChecked(!UserInfoManager.getInstance().isAutoPlay());
        switch_view.setOnCheckedChangeListener(onCheckedChangeListener);
        // A logged-in user sees a grey account-deletion label on the toolbar's right item;
        // rightClick opens the deletion dialog.
        if (UserInfoManager.getInstance().isLogined()) {
            tv_toolbar_right.setText("注销账号");
            tv_toolbar_right.setTextColor(Color.parseColor("#C6CDCC"));
        }
    }

    private void initCacheSize() {
        String cacheSize;
        try {
            cacheSize = FileUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            // If the size cannot be computed, the label is blanked instead of failing the screen.
            cacheSize = "";
            e.printStackTrace();
        }
        tv_cache_count.setText(cacheSize);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the logout button follows login changes made on other screens.
        super.onResume();
        //处理登录状态
        tv_login_out.setVisibility(UserInfoManager.getInstance().isLogined() ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.tv_login_out, R.id.rl_bind_phone, R.id.rl_clear_cache, R.id.rl_grade, R.id.rl_police, R.id.rl_agreement})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_login_out:
                CommomDialog commomDialog = new CommomDialog(this);
                commomDialog.setTitle(getResources().getString(R.string.sure_login_out));
                commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Nothing is sent unless the user confirms; loginOutSuccess clears the
                        // local state once the request succeeds.
                        if (confirm) {
                            mPresenter.loginOut();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.rl_agreement:
                JumpUtil.AgreementClick(this);
                break;
            case R.id.rl_police:
                JumpUtil.PolicyClick(this);
                break;
            case R.id.rl_bind_phone:
                // Phone binding opens only when checkLogin() returns true.
                if (checkLogin())
                    JumpUtil.StartActivity(SettingActivity.this, BindActivity.class);
                break;
            case R.id.rl_grade:
                // The store page is looked up by this package name.
                AppUtil.openAppStore(this, "com.auto.learning", null);
                break;
            case R.id.rl_clear_cache:
                CommomDialog cacheDialog = new CommomDialog(this);
                cacheDialog.setTitle(getResources().getString(R.string.clear_cache_sure)).setContent(getResources().getString(R.string.clear_cache_hint));
                cacheDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            clearCache();
                        }
                    }
                });
                cacheDialog.show();
                break;
        }
    }

    @Override
    public void rightClick() {
        super.rightClick();
        CommomDialog commomDialog = new CommomDialog(this);
        commomDialog.setTitle(getResources().getString(R.string.delete_accounr_sure)).setContent(getResources().getString(R.string.delete_accounr_hint));
        commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The deletion request is sent only after confirmation; deleteAccountSuccess then
                // clears the local state.
                if (confirm)
                    mPresenter.deletAccount();
            }
        });
        commomDialog.show();

    }

    public void clearCache() {
        // Files are cleared first, then the downloaded-book rows, and the size is read again so
        // the label shows what remains.
        FileUtil.clearAllCache(this);
        //清除数据库
        DBManager.get().deleteAllDownBook();
        ToastUtils.showToast(this, getResources().getString(R.string.clear_cache_success));
        initCacheSize();
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The value is inverted again, because checked means auto-play off; it is saved both
            // in memory and in preferences.
            UserInfoManager.getInstance().setAutoPlay(!b);
            SharedPreferencesUtils.saveAutoPlay(SettingActivity.this, !b);
        }
    };

    /**
     * Does the same local sign-out as loginOutSuccess, and also clears the toolbar's deletion
     * label.
     */
    @Override
    public void deleteAccountSuccess() {
        //删除账号成功
        setRightItem("");
        UserInfoManager.getInstance().setUserInfoBean(null);
        SharedPreferencesUtils.saveUserInfo(this, null);
        ToastUtils.showToast(this, getResources().getString(R.string.delet_account_success));
        // INVISIBLE keeps the button's space, unlike the GONE used in onResume.
        tv_login_out.setVisibility(View.INVISIBLE);
        // The push alias and tags are reset after the user has been cleared.
        JPushManger.get().setAliasAndTags(this);
    }

    @Override
    public void loginOutSuccess() {
        // Both the in-memory user and the copy saved in preferences are cleared.
        UserInfoManager.getInstance().setUserInfoBean(null);
        SharedPreferencesUtils.saveUserInfo(this, null);
        ToastUtils.showToast(this, getResources().getString(R.string.login_out_success));
        tv_login_out.setVisibility(View.INVISIBLE);
        JPushManger.get().setAliasAndTags(this);
    }
}
