/*
 * Shows the user's reward balance and lets them withdraw it to Alipay or WeChat, bind either
 * account, or exchange it. getData fetches a RewardDetailBean (code 17) that every button relies
 * on; while it is null, each button just refetches. A withdrawal goes through withAccount: it
 * overlays a dialog that either confirms and calls account, or leads to binding. Alipay binding is
 * a child screen that returns code 200. WeChat binding is an authorization whose data reaches
 * handleMessage, which then sends a bind request. Each successful bind or withdrawal ends in
 * another getData, so the shown figures follow the server.
 */
package com.auto.learning.activity.newversion.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.integral.MyIntegralExChangeActivity;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.WeChatData;
import com.auto.learning.bean.newversion.RewardDetailBean;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.share.snslogin.SnsLogin;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.view.AlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:我的奖励金
 */
public class RewardGoldActivity extends BaseActivity implements Handler.Callback {

    /**
     * Latest server snapshot: null until the first code 17 reply, and replaced as a whole on each
     * later one.
     */
    private RewardDetailBean rewardDetailBean;
    private TextView tv_to_wechat;
    private TextView tv_to_ali;
    private TextView tv_current_reward_gold;
    /**
     * These message codes share one switch with the literal 17 and 20 in userHandleMessage, so
     * they must differ from those; duplicate case labels would not compile.
     */
    private static final int ACCOUNT_SUCCESS = 1;
    private static final int ACCOUNT_FAIL = 2;
    private static final int BIND_WX_SUCCESS = 3;
    private static final int BIND_WX_FAIL = 4;
    private TextView tv_reward_total;
    private TextView tv_cur_month_reward;
    private TextView tv_withdrawals;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.reward_gold_activity);
        initView();
        getData();
    }

    public void initView() {
        setTitle(getResources().getString(R.string.reward_bonus));
        // The title-bar button, reached below as activity_base_more, opens the ledger and passes
        // it the cumulative total for its header.
        showClearBtn(getString(R.string.reward_detail), getResources().getColor(R.color.black));
        activity_base_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardDetailBean != null) {
                    Intent intent = new Intent(RewardGoldActivity.this, MyRewardGoldDetailActivity.class);
                    intent.putExtra("total_reward", rewardDetailBean.getAccumulativeYuan());
                    startActivity(intent);
                } else {
                    getData();
                }

            }
        });
        tv_to_wechat = (TextView) findViewById(R.id.tv_to_wechat);
        tv_to_ali = (TextView) findViewById(R.id.tv_to_ali);
        // No null check is needed here, because withAccount itself refetches when the snapshot is
        // missing.
        tv_to_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withAccount(2);
            }
        });

        tv_to_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardDetailBean != null) {
                    withAccount(1);
                } else {
                    getData();
                }
            }
        });

        // Opens the exchange screen with the spendable balance as a string, using request code
        // 100. onActivityResult refetches on result code 101 or 200.
        findViewById(R.id.tv_boun_to_ldb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardDetailBean != null) {
                    Intent mIntent = new Intent(RewardGoldActivity.this, MyIntegralExChangeActivity.class);
                    mIntent.putExtra("value", 1);
                    mIntent.putExtra("type", 1);
                    mIntent.putExtra("exchangeValue", "" + rewardDetailBean.getSurplusYuan());
                    startActivityForResult(mIntent, 100);
                } else {
                    getData();
                }
            }
        });
        tv_current_reward_gold = (TextView) findViewById(R.id.tv_current_reward_gold);
        tv_cur_month_reward = (TextView) findViewById(R.id.tv_cur_month_reward);
        tv_reward_total = (TextView) findViewById(R.id.tv_reward_total);
        tv_withdrawals = (TextView) findViewById(R.id.tv_withdrawals);

    }

    /**
     * Type 1 is Alipay and 2 is WeChat, the same values account sends; any other type does
     * nothing. A bound account gets a two-button dialog: the first button changes the account, the
     * second confirms and withdraws. An unbound account gets a single button that leads to
     * binding.
     */
    public void withAccount(final int type) {
        if (rewardDetailBean != null) {
            if (type == 1) {
                if (rewardDetailBean.isBoundAlipay()) {
                    // The message is the label followed directly by the bound Alipay name, with no
                    // separator added.
                    String message = getString(R.string.text_withdrawal_ali) + rewardDetailBean.getAlipayName();
                    AlertDialog(message, new AlertDialog.BtnAttriubute[]{
                                    new AlertDialog.BtnAttriubute(getString(R.string.text_change_account), R.color.black),
                                    new AlertDialog.BtnAttriubute(getString(R.string.reward_ok), R.color.main_green_color)},
                            new AlertDialog.OnItemClick() {
                                @Override
                                public void clickItem1(AlertDialog dialog) {
                                    startActivityForResult(new Intent(RewardGoldActivity.this, BindAliAccountActivity
                                            .class), 100);
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickItem2(AlertDialog dialog) {
                                    // The overlay is dismissed before the request is sent, so the
                                    // confirm button cannot start a second withdrawal from the
                                    // same dialog.
                                    dialog.dismiss();
                                    account(type);
                                }

                                @Override
                                public void clickItem3(AlertDialog dialog) {

                                }
                            });
                } else {
                    String message = getString(R.string.text_no_bind_account);
                    AlertDialog(message, new AlertDialog.BtnAttriubute[]{
                                    new AlertDialog.BtnAttriubute(getResources().getString(R.string.reward_ok), R.color
                                            .main_green_color)},
                            new AlertDialog.OnItemClick() {
                                @Override
                                public void clickItem1(AlertDialog dialog) {
                                    startActivityForResult(new Intent(RewardGoldActivity.this, BindAliAccountActivity
                                            .class), 100);
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickItem2(AlertDialog dialog) {

                                }

                                @Override
                                public void clickItem3(AlertDialog dialog) {

                                }
                            });
                }
            } else if (type == 2) {
                if (rewardDetailBean.isBoundWeixin()) {
                    String message = getString(R.string.text_withdrawal_wechat) + rewardDetailBean.getWeixinName();
                    AlertDialog(message, new AlertDialog.BtnAttriubute[]{
                                    new AlertDialog.BtnAttriubute(getString(R.string.text_change_account), R.color
                                            .black),
                                    new AlertDialog.BtnAttriubute(getResources().getString(R.string.reward_ok), R
                                            .color.main_green_color)},
                            new AlertDialog.OnItemClick() {
                                @Override
                                public void clickItem1(AlertDialog dialog) {
                                    // WeChat has no bind screen. Binding continues in
                                    // handleMessage case 5 once authorization data arrives, and
                                    // ends in BIND_WX_SUCCESS.
                                    new SnsLogin(RewardGoldActivity.this, RewardGoldActivity.this).authorize(ShareSDK
                                            .getPlatform
                                                    (Wechat
                                                            .NAME));
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickItem2(AlertDialog dialog) {
                                    dialog.dismiss();
                                    account(type);
                                }

                                @Override
                                public void clickItem3(AlertDialog dialog) {

                                }
                            });
                } else {
                    String message = getString(R.string.text_no_bind_account);
                    AlertDialog(message, new AlertDialog.BtnAttriubute[]{
                                    new AlertDialog.BtnAttriubute(getString(R.string.reward_ok), R.color
                                            .main_green_color)},
                            new AlertDialog.OnItemClick() {
                                @Override
                                public void clickItem1(AlertDialog dialog) {
                                    new SnsLogin(RewardGoldActivity.this, RewardGoldActivity.this).authorize(ShareSDK
                                            .getPlatform
                                                    (Wechat
                                                            .NAME));
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickItem2(AlertDialog dialog) {

                                }

                                @Override
                                public void clickItem3(AlertDialog dialog) {

                                }
                            });
                }
            }

        } else {
            getData();
        }
    }

    /**
     * Only the four balance figures are drawn; binding state is read from the snapshot when a
     * dialog opens.
     */
    private void showView() {
        if (rewardDetailBean != null) {
            tv_current_reward_gold.setText("" + rewardDetailBean.getSurplusYuan());
            tv_cur_month_reward.setText("" + rewardDetailBean.getThisMonthIncomeYuan());
            tv_reward_total.setText("" + rewardDetailBean.getAccumulativeYuan());
            tv_withdrawals.setText("" + rewardDetailBean.getRealisableBonusYuan());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is shared by Alipay binding and exchange. Result 200 or 101 refetches; any
        // other result, such as a cancel, leaves the figures unchanged.
        if (requestCode == 100 && resultCode == 200) {
            getData();
        } else if (requestCode == 100 && resultCode == 101) {
            getData();
        }
    }

    /**
     * Not a system dialog: builds the AlertDialog view and adds it on top of the activity's
     * content FrameLayout. If the view has no layout params it is sized to fill that layout.
     */
    private void AlertDialog(String message, AlertDialog.BtnAttriubute[] attr, AlertDialog.OnItemClick listener) {
        FrameLayout main_view = (FrameLayout) findViewById(android.R.id.content);
        AlertDialog dialog = new AlertDialog(this, message, attr, listener);
        View view = dialog.initView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                    .MATCH_PARENT);
        }
        view.setLayoutParams(lp);
        main_view.addView(view);
    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what) {
            case 17: //得到数据
                if (msg.obj != null) {
                    String result = msg.obj.toString();
                    // A JSON null yields null, so showView is skipped. It still overwrites the
                    // previous snapshot, so the buttons go back to refetching.
                    rewardDetailBean = new Gson().fromJson(result, new TypeToken<RewardDetailBean>() {
                    }.getType());
                    if (rewardDetailBean != null) {
                        showView();
                    }
                }
                break;

            // A finished withdrawal lands here and refetches the balance.
            case ACCOUNT_SUCCESS:
                CommonMethod.makeNotice(this, getString(R.string.reward_success));
                getData();
                break;
            case ACCOUNT_FAIL:
                break;
            case BIND_WX_SUCCESS:
                CommonMethod.makeNotice(this, getString(R.string.bind_success));
                getData();
                break;
            // Also receives withdrawal failures, because account registers BIND_WX_FAIL as its
            // failure code; the server's message is shown in both cases.
            case BIND_WX_FAIL:
                if (msg.obj != null) {
                    CommonMethod.makeNotice(this, msg.obj.toString());
                }
                break;
            case 20:
                if (msg.obj != null) {
                    CommonMethod.makeNotice(this, msg.obj.toString());
                }
                break;
        }
    }

    private void getData() {
        HttpRequestHelper.getRewardInfo(this, handler, 17, 20);
    }

    /**
     * Sends the withdrawal request. Success posts ACCOUNT_SUCCESS, which refetches the balance;
     * failure posts BIND_WX_FAIL, which shows the server's message.
     */
    public void account(int type) {
        //type  1.支付宝 2.微信
        HttpRequestHelper.accountMoney(this, handler, type, ACCOUNT_SUCCESS, BIND_WX_FAIL);
    }

    /**
     * Handles the WeChat authorization messages: 1 means WeChat is not installed, and 5 carries a
     * WeChatData once authorization completes. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                CommonMethod.makeNotice(this, getString(R.string.text_wechat_no_install));
            }
            break;
            case 5: {
                // 微信授权完成，绑定微信账户
                WeChatData weChatData = (WeChatData) msg.obj;
                // Type 2 marks a WeChat binding, sending nickname, avatar URL and user id. The
                // reply comes back to userHandleMessage as BIND_WX_SUCCESS or BIND_WX_FAIL.
                Map<String, String> params = new HashMap<>();
                params.put("type", String.valueOf(2));
                params.put("weixinName", weChatData.getNickname());
                params.put("weixinFace", weChatData.getHeadimgurl());
                params.put("weixinOpenid", weChatData.getUserId());
                HttpRequestHelper.bindAccount(this, params, handler, BIND_WX_SUCCESS, BIND_WX_FAIL);
            }
            break;
        }
        return false;
    }
}
