/*
 * Hosts the app's main screen, where a bottom tab bar switches among four fragments (home, find,
 * listen and my). Each fragment is added the first time its tab is chosen, under the tag "home"
 * plus its index, and after that it is only hidden or shown. On creation the activity restores the
 * selected tab and asks the presenter to fetch version, renewal and boot-screen data. It then
 * opens a boot-screen or push-message target passed in the intent and starts the first-launch
 * agreement and storage-permission flow. The presenter answers through the view methods, which
 * show update or renewal dialogs and cache boot-screen images.
 */
package com.auto.learning.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.event.EventUserInfoRefrsh;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.VersionInfoModel;
import com.auto.learning.net.model.VipRenewModel;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.permission.PermissionUtils;
import com.auto.learning.permission.request.RequestPermissions;
import com.auto.learning.permission.requestresult.RequestPermissionsResultSetApp;
import com.auto.learning.ui.main.find.FindFragment;
import com.auto.learning.ui.main.home.HomeFragment;
import com.auto.learning.ui.main.my.MyFragment;
import com.auto.learning.ui.main.mylisten.MyListenFragment;
import com.auto.learning.ui.play.PlayTabEntity;
import com.auto.learning.utils.AppUtil;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.UpdateUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.AgreementDialog;
import com.auto.learning.widget.CommomDialog;
import com.auto.learning.widget.FontTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MVPBaseActivity<MainContract.View, MainPresenter> implements MainContract.View {

    /**
     * Intent extra keys for the push-message payload string, the go-home flag and the serialized
     * boot-screen model.
     */
    private static final String JPush_Data = "JPush_Data";
    private static final String GO_HOME = "GO_HOME";
    private static final String Boot_Screen = "Boot_Screen";

    /**
     * Starts the main screen with the go-home flag set, so that an existing instance receiving it
     * in onNewIntent switches to tab 0.
     */
    public static void GoHome(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra(GO_HOME, true);
        context.startActivity(i);
    }

    /**
     * Starts the main screen with optional push data and an optional boot-screen model. initView
     * acts on the boot-screen model first and falls back to the push data only when no model was
     * passed.
     */
    public static void StartActivity(Context context, String JPushData, BootScreenModel bootScreenModel) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra(JPush_Data, JPushData);
        i.putExtra(Boot_Screen, bootScreenModel);
        context.startActivity(i);
    }

    private static final String TAG = "MainActivity";

    RelativeLayout rl_container;
    CommonTabLayout tablayout;
    LinearLayout ly_record_tip;
    FontTextView tv_record_tip;
    /**
     * Static, so the selected tab index outlives this instance and carries over to any later one.
     * It is also saved in the instance state, and it indexes both the tab bar and the fragment
     * tags.
     */
    public static int mFragCurrentIndex = 0;
    private static final int HID_RECORD_TIP = 0x01;
    /**
     * Storage read and write permissions, requested by checkPermission at start and again on later
     * resumes.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Cleared after a denial so that onResume stops re-requesting while the settings prompt is
     * open. It is set again when the user chooses to open settings.
     */
    private boolean isNeedCheckPermission = true;
    /**
     * The titles and the two icon arrays are parallel by index, and every index must match a case
     * in createMainFragment.
     */
    private String[] mTitles = {"首页", "发现", "我听", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.ic_radio_bt_home_nor, R.drawable.ic_radio_bt_find_nor,
            R.drawable.ic_radio_bt_userbook_nor, R.drawable.ic_radio_bt_my_nor};
    private int[] mIconSelectIds = {
            R.drawable.ic_radio_bt_home_press, R.drawable.ic_radio_bt_find_press,
            R.drawable.ic_radio_bt_userbook_press, R.drawable.ic_radio_bt_my_press};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private HomeFragment homeFragment;
    private FindFragment findFragment;
    private MyListenFragment userBookFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    private AgreementDialog agreementDialog;
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        if (savedInstanceState != null) {
            // Restores the tab after the activity is recreated. Without a bundle, the static value
            // left by any earlier instance is kept.
            mFragCurrentIndex = savedInstanceState.getInt("mFragCurrentIndex", 0);
        }

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new PlayTabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        tablayout.setTabData(mTabEntities);
        tablayout.setOnTabSelectListener(onTabSelectedListener);

        // Forced because mFragCurrentIndex already equals the target at this point, so without
        // force switchFragment would return early and add no fragment.
        switchFragment(mFragCurrentIndex, true);
        mPresenter.init();
        hidOrShowMsgTip();
        String jPushData = getIntent().getStringExtra(JPush_Data);
        BootScreenModel bootScreenModel = (BootScreenModel) getIntent().getSerializableExtra(Boot_Screen);
        // A boot-screen click takes priority over push data. With neither present, nothing is
        // opened.
        if (bootScreenModel != null) {
            JumpUtil.BootScreenClick(this, bootScreenModel);
        } else if (!TextUtils.isEmpty(jPushData)) {
            JumpUtil.pushMessageClick(this, jPushData);
        }
        // Runs after the presenter has started, so its network requests are already in flight
        // while the agreement or permission prompt is shown.
        checkIsFirst();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing flag defaults to true, so any intent delivered here switches to tab 0, not
        // only one from GoHome. switchFragment returns early if tab 0 is already current.
        boolean isGoHome = intent.getBooleanExtra(GO_HOME, true);
        if (isGoHome) {
            switchFragment(0, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int currIndex = mFragCurrentIndex;
        // Saved so that initView can restore the same tab after recreation.
        outState.putInt("mFragCurrentIndex", currIndex);
    }

    /**
     * True until the first onResume, which is skipped because initView has already started the
     * agreement or permission check.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        // Skips the request while the first-start agreement is still open, since its confirm
        // requests permissions itself. Also skips it while checks are paused after a denial.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        } else if (!isNeedCheckPermission) {
            return;
        }
        checkPermission();

    }


    private void hmsConnect() {
    }


    private void hmsCheckUpdate() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * On first start, the permission request waits for a confirm in the agreement dialog. If the
     * user declines, nothing is requested here, but a later onResume after the dialog has closed
     * still requests the permissions.
     */
    private void checkIsFirst() {

        if (SharedPreferencesUtils.getIsFirstStart(this)) {
            agreementDialog = new AgreementDialog(this);
            agreementDialog.setOnCloseListener(new AgreementDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        checkPermission();
                    }
                }
            });
            agreementDialog.show();
        } else {
            checkPermission();
        }
    }

    private void checkPermission() {
        RequestPermissions.getInstance().requestPermissions(this, permissions, PermissionUtils.REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Hands the result to the shared handler. A false return pauses the resume re-check and shows
     * the settings prompt. requestCode is not checked, so every permission result takes this path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(this, permissions, grantResults)) {
            //表示没有授权
            isNeedCheckPermission = false;
            showTipsDialog();
            return;
        }
    }

    /**
     * Reselecting the current tab does nothing. Selecting another tab goes through switchFragment.
     */
    private OnTabSelectListener onTabSelectedListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(final int position) {
            switchFragment(position, false);
        }

        @Override
        public void onTabReselect(int position) {
        }
    };


    /**
     * Hides the fragment tagged with the current index, then either shows the target's fragment or
     * adds a new one into rl_container, and finally records the new index. Each step commits its
     * own transaction. Example: on tab 0, selecting 2 hides "home0" and on first visit adds a new
     * MyListenFragment as "home2". Going back to 0 later only shows "home0" again.
     */
    private void switchFragment(final int positionFlag, boolean isForce) {
        // Set before the early return so the bar always shows the requested tab, including calls
        // from onNewIntent.
        tablayout.setCurrentTab(positionFlag);
        if (mFragCurrentIndex == positionFlag && !isForce) return;
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // When forced with an unchanged index, this hides the target itself, and the show below
        // makes it visible again.
        Fragment fragment = fragmentManager.findFragmentByTag("home" + mFragCurrentIndex);
        if (null != fragment) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
        Fragment fragmenttwo = fragmentManager.findFragmentByTag("home" + positionFlag);
        if (fragmenttwo == null) {
            // Only indexes 0 to 3 produce a fragment; for any other index createMainFragment
            // returns null.
            Fragment mframent = createMainFragment(positionFlag);
            fragmentManager.beginTransaction().add(R.id.rl_container, mframent, "home" + positionFlag).commit();
        } else {
            fragmentManager.beginTransaction().show(fragmenttwo).commit();
        }

        mFragCurrentIndex = positionFlag;
    }

    /**
     * Maps a tab index to a new fragment instance: 0 HomeFragment, 1 FindFragment, 2
     * MyListenFragment, 3 MyFragment.
     */
    private Fragment createMainFragment(int type) {
        Fragment frament = null;
        switch (type) {
            case 0:
                frament = new HomeFragment();
                break;
            case 1:
                frament = new FindFragment();
                break;
            case 2:
                frament = new MyListenFragment();
                break;
            case 3:
                frament = new MyFragment();
                break;
        }
        return frament;

    }


    /**
     * 启动应用的设置
     */
    protected void showTipsDialog() {
        // Back and outside touch are both disabled, so the user must pick a button. Confirm opens
        // this app's settings and re-enables the resume check, so returning re-requests the
        // permissions. Cancel clears the activity stack through AutoApplication.
        CommomDialog commomDialog = new CommomDialog(this);
        commomDialog.setCanceledOnTouchOutside(false);
        commomDialog.setCancelable(false);
        commomDialog.setTitle(getResources().getString(R.string.remind))
                .setContent(getResources().getString(R.string.need_perminsion))
                .setCancelString(getResources().getString(R.string.exit_ludu))
                .setConfirmString(getResources().getString(R.string.goto_setting))
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            AppUtil.startAppSettings(MainActivity.this);
                            isNeedCheckPermission = true;
                        } else {
                            AutoApplication.clearStack();
                        }
                    }
                }).show();
    }

    @Override
    public void getVipRenewSuccess(VipRenewModel vipRenew) {
        // A null model, which the presenter sends when the request fails, shows nothing. Confirm
        // starts a VIP purchase through BuyUtil.
        if (vipRenew != null) {
            CommomDialog commomDialog = new CommomDialog(this);
            commomDialog.setContent(vipRenew.getExplain());
            commomDialog.setConfirmString(getResources().getString(R.string.right_now_renew));
            commomDialog.setCancelString(getResources().getString(R.string.remind_next));
            commomDialog.setCanceledOnTouchOutside(false);
            commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        new BuyUtil(MainActivity.this).buyVip(1, null);
                    }
                }
            });
            commomDialog.show();
        }
    }

    @Override
    public void getScreenInfoSuccess(List<BootScreenModel> bootScreenModelList) {
        // Saves the whole list to preferences, then walks it. Each image not yet on disk is
        // downloaded through GlideUtil, and the bitmap is saved later in a callback under a file
        // derived from its src. The loop returns at the first entry whose src is empty or whose
        // file exists or cannot be resolved, so later entries are not checked. Example: if A is
        // missing and B is present, A is fetched and the loop ends at B.
        if (bootScreenModelList != null && bootScreenModelList.size() != 0) {
            SharedPreferencesUtils.saveBootScreenInfo(this, bootScreenModelList);
            for (BootScreenModel screenModel : bootScreenModelList) {
                if (TextUtils.isEmpty(screenModel.getSrc())) {
                    return;
                }
                File f = FileUtil.getBitmapFile(this, screenModel.getSrc());
                if (f != null && !f.exists()) {
                    GlideUtil.loadImageBitmap(this, screenModel.getSrc(), new GlideUtil.GlideUtilBitmapCallback() {
                        @Override
                        public void onGetBitmap(Bitmap bitmap) {
                            FileUtil.saveBitmap(MainActivity.this, screenModel.getSrc(), bitmap);
                        }
                    });
                } else {
                    return;
                }
            }
        }
    }


    @Override
    public void updateNewVersion(VersionInfoModel infoModel) {
        // Update level 1 shows only the confirm button and turns auto-close off. Other levels add
        // a remind-next cancel button. Back and outside touch are disabled in both cases, and
        // confirm downloads the APK from the model's URL.
        if (infoModel != null) {
            CommomDialog commomDialog = new CommomDialog(this);
            commomDialog.setTitle(getResources().getString(R.string.version_update));
            commomDialog.setContent(infoModel.getVerContent());
            commomDialog.setConfirmString(getResources().getString(R.string.right_now_update));
            if (infoModel.getUpdateLevel() == 1) {
                commomDialog.setAloneConfirm();
                commomDialog.setAutoClose(false);
            } else {
                commomDialog.setCancelString(getResources().getString(R.string.remind_next));
            }
            commomDialog.setCancelable(false);
            commomDialog.setCanceledOnTouchOutside(false);
            commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        UpdateUtil.downloadApk(MainActivity.this, infoModel.getApkUrl());
                    }
                }
            });
            commomDialog.show();
        }
    }

    /**
     * Shows a badge on tab 3 when the unread notification and reminder counts add up to more than
     * zero; for example, 2 + 0 shows it. With no user info, or a total of 0, the badge is hidden.
     */
    protected void hidOrShowMsgTip() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            tablayout.hideMsg(3);
            return;
        }
        if (userInfoBean.getNofityUnread() + userInfoBean.getRemindUnread() > 0) {
            tablayout.showMsg(3, 0);
        } else {
            tablayout.hideMsg(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the launcher home screen instead of finishing this activity, so
        // the main screen and its fragments stay in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventUserInfoRefrsh event) {
        hidOrShowMsgTip();

    }


}
