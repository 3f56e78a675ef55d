/*
 * Shows the signed-in user's profile and account settings, and opens the screens that edit them.
 * initView fills the views from the MyUserInfo singleton's UserInfoBean, ties two switches to
 * inverted SharedPreferences flags, and wires each row to a child activity, most of them started
 * for a result. onActivityResult re-reads the singleton when a child reports a change and sets
 * needRefresh, which makes both back paths return 205 to the caller. Logging out goes through a
 * confirmation dialog, HttpRequestHelper.logout and the handle field, whose success branch stores
 * the returned userId and finishes with 204.
 */
package com.auto.learning.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.BindSuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CheckUpdateThread;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的基本信息界面 <br>
 */
public class MyBaseInfo extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    private ImageView image_head;
    private TextView tv_loginname, tv_grade, tv_money, tv_total_time,
            text_renew, tv_date;
    private SwitchButton button_play_cont, button_download;
    private LinearLayout lin_vip;
    private RelativeLayout rel_head, rel_login_name, rel_loginout, rel_mygrade,
            rel_about, rel_bind, rel_mymoney, rel_capter, rel_check_version, rel_sleepmode;
    /**
     * Becomes true once a child screen reports a profile, balance or subscription change. The
     * title-bar back button and onBackPressed then return 205 instead of the default result.
     */
    private boolean needRefresh = false;
    /**
     * Receives the logout response, because it is the handler passed to HttpRequestHelper.logout.
     * A message with what 2 is only logged.
     */
    private Handle handle=new Handle(this) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    Log.d("handleMessagexxss",msg.arg1+"--"+msg.arg2+"--"+msg.obj);
                    break;
                case 17:
                    String result = (String) msg.obj;
                    try {
                        // The response must hold an integer userId. If the key is missing or the
                        // text is not JSON, the JSONException is printed and the screen stays open
                        // with the old user data.
                        int userId = new JSONObject(result).getInt("userId");
                        SharedPreferencesUtils.setParam(MyBaseInfo.this, "userId", userId);
                        // The singleton's bean is replaced by a new one that carries only the
                        // returned userId, so none of the previous profile fields are carried
                        // over.
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setUserId(userId);
                        MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
                        // 204 reports the completed logout to the activity that started this one
                        // for a result.
                        setResult(204);
                        finish();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setViewInLine(R.layout.activity_mybase_info, false);
        initView();
        // Pushed onto the shared activity stack here and removed in onDestroy, so each instance
        // leaves the stack when it is destroyed.
        TemporaryVariable.activities.push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume to the balance text and the logout label.
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_money, findViewById(R.id.tv_logout));
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        TemporaryVariable.activities.removeElement(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hardware back mirrors the title-bar back button: it returns 205 when something changed
        // and otherwise keeps the default back behaviour.
        if (needRefresh) {
            setResult(205);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Null or empty input gives an empty string. Otherwise DateUtil.strConvertDate2 parses the
     * text and the result is rendered as yyyy-MM-dd followed by a trailing space.
     */
    private String parseData(String date) {
        String result = "";
        if (!TextUtils.isEmpty(date)) {
            Date m_date = DateUtil.strConvertDate2(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            result = sdf.format(m_date);
        }
        return result;
    }

    private String getPreviousYear(String date) {
        String result = "";
        String[] temp = date.split("-");
        if (temp.length == 3) {
            try {
                int x = Integer.parseInt(temp[0]) - 1;
                result = x + "-" + temp[1] + "-" + temp[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Used for the VIP expiry text; it only delegates to parseData.
     */
    private String formDate(String date) {
        return parseData(date);
    }

    private void initView() {
        setTitle(getString(R.string.user_info));
        text_renew = (TextView) findViewById(R.id.text_renew);
        tv_total_time = (TextView) findViewById(R.id.tv_total_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        lin_vip = (LinearLayout) findViewById(R.id.lin_vip);

        button_play_cont = (SwitchButton) findViewById(R.id.button_play_cont);
        button_download = (SwitchButton) findViewById(R.id.button_download);
        // Both switches show the opposite of their stored flag. When the keys are unset,
        // continue_play_before defaults to true, so that switch starts unchecked, and
        // download_play_continue defaults to false, so that one starts checked.
        button_play_cont.setChecked(!(Boolean) SharedPreferencesUtils.getParam(
                this, "continue_play_before", true));
        button_download.setChecked(!(Boolean) SharedPreferencesUtils.getParam(
                this, "download_play_continue", false));
        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // state does not trigger onCheckedChanged and write it back.
        button_play_cont.setOnCheckedChangeListener(this);
        button_download.setOnCheckedChangeListener(this);
        rel_capter = (RelativeLayout) findViewById(R.id.rel_capter);
        rel_check_version = (RelativeLayout) findViewById(R.id.rel_check_version);
        rel_bind = (RelativeLayout) findViewById(R.id.rel_bind);
        rel_loginout = (RelativeLayout) findViewById(R.id.rel_loginout);
        rel_about = (RelativeLayout) findViewById(R.id.rel_about);
        rel_mygrade = (RelativeLayout) findViewById(R.id.rel_mygrade);
        rel_head = (RelativeLayout) findViewById(R.id.rel_head);
        rel_sleepmode = (RelativeLayout) findViewById(R.id.rel_sleepmode);

        image_head = (ImageView) findViewById(R.id.image_head);
        tv_loginname = (TextView) findViewById(R.id.tv_loginname);
        tv_grade = 	(TextView) findViewById(R.id.tv_grade);

        rel_login_name = (RelativeLayout) findViewById(R.id.rel_login_name);

        tv_money = (TextView) findViewById(R.id.tv_money);
        rel_mymoney = (RelativeLayout) findViewById(R.id.rel_mymoney);
        // With no user bean, the VIP row is hidden and the other fields keep their layout
        // defaults. With a bean but no VIP info, the VIP row keeps its layout visibility and the
        // balance is not set.
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
        if (userInfoBean != null) {
            GlideImageLoader.loadImageCircle(this, userInfoBean.getFaceUrl(), image_head, R.drawable.icon_unlogin);
            tv_loginname.setText(userInfoBean.getLoginName());
            tv_grade.setText(userInfoBean.getUserGrade());
            tv_total_time.setText("" + userInfoBean.getListenTime());

            if (userInfoBean.getVipInfo() != null) {
                if (!TextUtils.isEmpty(userInfoBean.getVipInfo().getBalanceYuan())) {
                    // Any ￥ sign in the balance string is stripped so only the number shows. An
                    // empty balance leaves the text untouched.
                    tv_money.setText("" + userInfoBean.getVipInfo().getBalanceYuan().replace("￥", ""));
                }
                // Only vipType 1 shows the VIP row with the expiry date and explanation; any other
                // value hides it.
                if (userInfoBean.getVipInfo().getVipType() == 1) {
                    lin_vip.setVisibility(View.VISIBLE);
                    tv_date.setText("" + formDate(userInfoBean.getVipInfo().getVipExpired()));
                    text_renew.setText("" + userInfoBean.getVipInfo().getExplain());
                } else {
                    lin_vip.setVisibility(View.GONE);
                }
            }
        } else {
            lin_vip.setVisibility(View.GONE);
        }
        rel_mymoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBaseInfo.this, MyMoneyActivity.class);
                // With request code 233, onActivityResult refreshes balance and VIP state whatever
                // result the money screen returns.
                startActivityForResult(intent, 233);
            }
        });
        rel_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBaseInfo.this,
                        ChangeUserHead.class);
                // Request code 100 is shared by the avatar, login-name and binding screens.
                // onActivityResult tells them apart only by result code.
                startActivityForResult(intent, 100);
            }
        });
        // Unlike onBackPressed, this always calls finish, and sets 205 first when needRefresh is
        // true.
        activity_base_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (needRefresh) {
                    setResult(205);
                }
                finish();

            }
        });
        rel_login_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBaseInfo.this,
                        ChangeLoginNameActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        rel_mygrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBaseInfo.this,
                        MyGradeActivity.class);
                startActivity(intent);
            }
        });

        rel_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBaseInfo.this,
                        AboutActivity.class);
                startActivity(intent);
            }
        });

        rel_sleepmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sleep_intent =new Intent(MyBaseInfo.this,MySleepModeActivity.class);
                startActivity(sleep_intent);
            }
        });

        rel_loginout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guests have no bean or no session id, so they get a notice instead of the
                // dialog. The bean is captured here so the OK handler can send its session id.
                final UserInfoBean userInfoBean = MyUserInfo.getInstance()
                        .getUserInfoBean();
                if (userInfoBean == null
                        || TextUtils.isEmpty(userInfoBean.getSessionId())) {//游客用户，无法『退出登录』
                    CommonMethod.makeNotice(MyBaseInfo.this,
                            getString(R.string.user_not_logged_in));
                    return;
                }

                final CommonAlertDialog alertDialog = new CommonAlertDialog(
                        MyBaseInfo.this);
                alertDialog.setTextMessage("确认退出当前账号吗？");
                alertDialog.setShowTitle(true);
                String[] a = new String[]{
                        getResources().getString(R.string.app_ok),
                        getResources().getString(R.string.app_cancel)};
                alertDialog.setBtns(
                        new DialogListener() {
                            @Override
                            public void okButtonClick(Dialog dialog) {
                                // The reply comes back through handle, whose what-17 branch
                                // completes the logout. The dialog is dismissed without waiting
                                // for the reply.
                                HttpRequestHelper.logout(MyBaseInfo.this, userInfoBean.getSessionId(), handle);
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void otherButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, a);
                alertDialog.show();
            }
        });
        // A second logout entry with the same guard and dialog flow as rel_loginout. It differs
        // only in the message resource.
        findViewById(R.id.linear_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
                if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getSessionId())) {//游客用户，无法『退出登录』
                    CommonMethod.makeNotice(MyBaseInfo.this, getString(R.string.user_not_logged_in));
                    return;
                }

                final CommonAlertDialog alertDialog = new CommonAlertDialog(MyBaseInfo.this);
                alertDialog.setTextMessage(getString(R.string.login_out));
                alertDialog.setShowTitle(true);
                String[] a = new String[]{
                        getResources().getString(R.string.app_ok),
                        getResources().getString(R.string.app_cancel)};
                alertDialog.setBtns(new DialogListener() {
                    @Override
                    public void okButtonClick(Dialog dialog) {
                        HttpRequestHelper.logout(MyBaseInfo.this, userInfoBean.getSessionId(), handle);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void otherButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, a);
                alertDialog.show();
            }
        });
        rel_check_version.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new CheckUpdateThread(MyBaseInfo.this, 0).execute();
            }
        });

        rel_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bindIntent =new Intent(MyBaseInfo.this,BundingActivity.class);
                // Binding outcomes come back under request code 100 as results 206 or 207 and are
                // rebroadcast rather than shown here.
                startActivityForResult(bindIntent,100);
            }
        });

        rel_capter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.include_layout).setVisibility(View.GONE);
        findViewById(R.id.rel_consume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyBaseInfo.this, AccountListActivity.class);
                startActivity(intent);
            }
        });
        //订阅说明
        findViewById(R.id.rel_dingyueshuoming).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyBaseInfo.this, SubscriptionActivity.class);
                // Request code 300 triggers a refresh only when the subscription screen returns
                // 560.
                startActivityForResult(intent, 300);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 reloads the avatar and login name, while 202 reloads only the login name. Both set
        // needRefresh only when a user bean exists.
        if (requestCode == 100 && resultCode == 201) {
            UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
            if (userInfoBean != null) {
                needRefresh = true;
                GlideImageLoader.loadImageCircle(this, userInfoBean.getFaceUrl(), image_head, R.drawable.icon_unlogin);
                tv_loginname.setText(userInfoBean.getLoginName());
            }
        } else if (requestCode == 100 && resultCode == 202) {
            UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
            if (userInfoBean != null) {
                needRefresh = true;
                tv_loginname.setText(userInfoBean.getLoginName());
            }
        } else if (requestCode == 100 && (resultCode == 206 || resultCode == 207)) {
            // Binding results 206 and 207 are posted with their result code to the
            // bind_success_refresh bus and do not set needRefresh.
            EventBus.getEventBus("bind_success_refresh").post(new BindSuccessEvent(resultCode));
        }
        // Checked independently of the chain above. needRefresh is set even when there is no user
        // bean. This refresh updates balance and expiry but, unlike initView, leaves the renewal
        // explanation text as it was.
        if (requestCode == 233 || (requestCode == 300 && resultCode == 560)) {
            needRefresh = true;
            UserInfoBean userInfoBean = MyUserInfo.getInstance()
                    .getUserInfoBean();
            if (userInfoBean != null) {
                if (userInfoBean.getVipInfo() != null) {
                    if (!TextUtils.isEmpty(userInfoBean.getVipInfo().getBalanceYuan())) {
                        tv_money.setText("" + userInfoBean.getVipInfo().getBalanceYuan().replace("￥", ""));
                    }
                    if (userInfoBean.getVipInfo().getVipType() == 1) {
                        lin_vip.setVisibility(View.VISIBLE);
                        tv_date.setText("" + formDate(userInfoBean.getVipInfo().getVipExpired()));
                    } else {
                        lin_vip.setVisibility(View.GONE);
                    }
                }
            } else {
                lin_vip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.button_play_cont:
                // Stores the negation of the switch state, which keeps the inverted mapping that
                // initView reads. For example, checking button_play_cont writes false to
                // continue_play_before.
                SharedPreferencesUtils.setParam(this,
                        "continue_play_before", !isChecked);
                break;
            case R.id.button_download:
                SharedPreferencesUtils.setParam(this,
                        "download_play_continue", !isChecked);
                break;
        }
    }

}
