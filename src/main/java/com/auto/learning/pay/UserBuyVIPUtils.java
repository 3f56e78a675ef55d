/*
 * Runs the yearly VIP purchase flow. buyVIP checks the login and shows a subscription dialog, and
 * that dialog's pay button calls getData, which requests /pay/buy-year-sum. The shared handler
 * receives each reply by message code: 17 reads the year price and starts the buy request, 1912
 * carries the buy result, and 1913 and 20 carry error text. A buy result code of 0 records the VIP
 * info, marks books in the local database and notifies the host screen. Code -203 opens a payment
 * dialog at the stored price, and -201 offers to bind an account. The yearMoneyYuan field carries
 * the price from the price step to the payment dialog.
 */
package com.auto.learning.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.activity.RegeditActivity;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.ToastEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.H5CallBack;
import com.auto.learning.view.PupDingYueDialog;
import com.auto.learning.view.PupPayDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户购买vip
 *
 */
public class UserBuyVIPUtils {

    /**
     * Host screen. It is cast to Activity for the login check and tested against WebActivity,
     * SubscriptionActivity and MainActivity to choose how a successful purchase is reported.
     */
    private Context context;
    /**
     * Name of the page JavaScript function that receives results. It stays null with the
     * two-argument constructor, and then jSCallBack does nothing.
     */
    private String jsCallBack;
    /**
     * Anchor view passed to show() of both popup dialogs.
     */
    private View parentView;
    /**
     * Year price in yuan as text. Message 17 replaces it, and the -203 branch parses it with
     * Integer.parseInt, so it must be a whole number such as "298".
     */
    private String yearMoneyYuan = "298";

    public UserBuyVIPUtils(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    public UserBuyVIPUtils(Context context, View parentView, String jsCallBack) {
        this(context, parentView);
        this.jsCallBack = jsCallBack;
    }

    /**
     * 打包json返回的数据，传给js
     */
    public void jSCallBack(H5CallBack shareCallBack) {
        // Has an effect only when a function name was given, a payload exists and the host is one
        // of the two screens with loadJS. The payload is serialized with Gson and passed to loadJS
        // with the function name.
        if (!TextUtils.isEmpty(jsCallBack)) {
            if (shareCallBack != null) {
                if (context instanceof WebActivity) {
                    ((WebActivity) context).loadJS(jsCallBack, new Gson().toJson(shareCallBack));
                } else if (context instanceof SubscriptionActivity) {
                    ((SubscriptionActivity) context).loadJS(jsCallBack, new Gson().toJson(shareCallBack));
                }
            }
        }
    }

    public void buyVIP() {
        // The login check gets the prompt text and 1. The dialog is built only when the check
        // returns true, so a logged-out user never sees the purchase dialog.
        if (CommonMethod.checkUserLogin((Activity) context,
                context.getResources().getString(R.string.text_sub_bef_login), 1)) {
            PupDingYueDialog mDialog = new PupDingYueDialog(context);
            mDialog.setPayOnClick(new PupDingYueDialog.PayUtil() {
                @Override
                public void setpay() {
                    // Tapping pay in the subscription dialog starts the price request, not a
                    // payment.
                    getData();
                }
            });
            mDialog.show(parentView);
        }
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map. The handler below treats message 17 as the response text
        // and message 20 as a failure notice.
        OkHttpUtils.getInstance().commonHttpRequest(context, "/pay/buy-year-sum", params, handler, 17, 20);
    }

    /**
     * Made with the no-argument constructor, so it binds to the Looper of the thread that builds
     * this object. That thread must have a Looper, such as the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17: {
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Price fallback chain: the response's yearMoneyYuan key when present,
                            // else the cached user config value, else "0". Example: response {}
                            // with config "198" gives "198", and {"yearMoneyYuan":"298"} gives
                            // "298" whatever the config.
                            String defaultYuan = "0";
                            UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
                            if (userInfoBean != null && userInfoBean.getConfig() != null) {
                                defaultYuan = userInfoBean.getConfig().getYearMoneyYuan();
                            }
                            yearMoneyYuan = jsonObject.optString("yearMoneyYuan", defaultYuan);
                            // An empty price ends the flow silently, but "0" is not empty and
                            // proceeds. This handler is passed as the reply target, so the buy
                            // result returns here as 1912 and error text as 1913.
                            if (!TextUtils.isEmpty(yearMoneyYuan)) {
                                HttpRequestHelper.buy(context, this, 0, 1912, 1913);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1913:
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(context, "" + msg.obj.toString());
                    }
                    break;
                case 1912:
                    ResponeResult buyResult = (ResponeResult) msg.obj;
                    // Branches on the server result code. Codes other than 0, -203 and -201 are
                    // ignored.
                    switch (buyResult.getCode()) {
                        case 0:
                            // The data field is deserialized into UserVipInfo and stored on the
                            // cached user info before the database update and events.
                            UserVipInfo userVipInfo = new Gson().fromJson(buyResult.getData(), new TypeToken<UserVipInfo>() {
                            }.getType());
                            MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                            // Raw SQL sets needBuy to 1 on every row of the book table, since
                            // there is no WHERE clause. A SQLException is only logged, and success
                            // handling continues.
                            String sql = " update book set needBuy = 1 ";
                            try {
                                StaticReference.mutilDBSupport.getDao(BookBean.class).queryRaw(sql);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The success event is posted even when the VIP info parsed to null.
                            // The toast shows the expiry date, needs the info, and is skipped in
                            // that case.
                            EventBus.getEventBus("m_buy_success").post(new BuySuccessEvent(0));
                            if (userVipInfo != null) {
                                EventBus.getEventBus("m_show_toast_self").post(new ToastEvent(context.getString(R.string.text_subscribe_success),
                                        context.getString(R.string.text_subscribe_content) + CommonMethod.formDate(userVipInfo.getVipExpired())));
                            }
                            // Reporting depends on the host. SubscriptionActivity gets the JS
                            // callback, then result 560, then finish. MainActivity has
                            // onActivityResult called directly with request 559 and result 560.
                            // WebActivity gets only the JS callback, and any other host gets no
                            // report.
                            if (context instanceof SubscriptionActivity) {
                                if (jsCallBack != null) {
                                    jSCallBack(new H5CallBack(1, "购买成功"));
                                }
                                ((SubscriptionActivity) context).setResult(560);
                                ((SubscriptionActivity) context).finish();
                            } else if (context instanceof MainActivity) {
                                ((MainActivity) context).onActivityResult(559, 560, null);
                            } else if (context instanceof WebActivity) {
                                if (jsCallBack != null) {
                                    jSCallBack(new H5CallBack(1, "购买成功"));
                                }
                            }
                            break;
                        case -203:
                            // Uses the price stored at message 17, or 298 when the field is empty.
                            // Example: "198" gives money 198.
                            int money = 298;
                            if (!TextUtils.isEmpty(yearMoneyYuan)) {
                                money = Integer.parseInt(yearMoneyYuan);
                            }
                            PupPayDialog pup_Pay_Dialog = new PupPayDialog(context, money);
                            pup_Pay_Dialog.setOnPayItemClick(new PupPayDialog.OnPayItemClick() {
                                @Override
                                public void onWechatPayClick(int money) {
                                    // Type 3 and the callback name are left in the shared
                                    // TemporaryVariable.bookmoney object before paying. PayUtils
                                    // gets channel 2 and money * 100, so 198 becomes 19800.
                                    TemporaryVariable.bookmoney.setType(3);
                                    TemporaryVariable.bookmoney.setJsCallBack(jsCallBack);
                                    new PayUtils(context, 2, money * 100, jsCallBack).pay();
                                }

                                @Override
                                public void onAliPayClick(int money) {
                                    // Same steps as the WeChat branch, except that PayUtils gets
                                    // channel 1.
                                    TemporaryVariable.bookmoney.setType(3);
                                    TemporaryVariable.bookmoney.setJsCallBack(jsCallBack);
                                    new PayUtils(context, 1, money * 100, jsCallBack).pay();
                                }
                            });
                            pup_Pay_Dialog.show(parentView);
                            break;
                        case -201:
                            // Shows the server message on the top activity with a bind button and
                            // a cancel button. Both non-bind callbacks only dismiss the dialog.
                            CommonMethod.showDialog(TemporaryVariable.getTopActivity(), new String[]{"现在绑定", "取消"}, buyResult.getMsg() + "", new DialogListener() {

                                @Override
                                public void okButtonClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // The bind choice starts RegeditActivity from the stored
                                    // context with extras type 3 and gotoBunding 1.
                                    Intent intent = new Intent(context, RegeditActivity.class);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("gotoBunding", 1);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void otherButtonClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void cancelButtonClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                    break;
                case 20:
                    // Shows the failure text from the price request as a notice.
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(context, msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
