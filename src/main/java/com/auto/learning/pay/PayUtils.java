/*
 * Starts a recharge for a chosen payment platform and amount, then hands the server's result to
 * the matching payment flow. pay shows a loading dialog and posts the session id, platform and
 * amount to the recharge endpoint. The HTTP callback turns each outcome into a Message with a
 * numeric code and sends it to the handler, which closes the dialog and acts on that code on the
 * handler's thread. On success the returned pay data goes to AliPay when platform is 1 or to
 * WechatPayCommon when it is 2. Other outcomes show a notice, a toast event or a binding dialog.
 */
package com.auto.learning.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.auto.learning.R;
import com.auto.learning.activity.RegeditActivity;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.ToastEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.pay.alipay.AliPay;
import com.auto.learning.pay.wechatpay.WechatPayCommon;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.view.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
    private Context context;
    /**
     * Platform code sent to the server and later compared with 1 and 2 to choose the payment flow.
     */
    private int platform;
    /**
     * Amount sent as the num parameter and passed on to the payment classes.
     */
    private int money;
    private MyProgressDialog dialog;
    /**
     * Set only by the four-argument constructor, and passed only to AliPay.
     */
    private String jsCallBack;

    public PayUtils(Context context, int platform, int money) {
        this.context = context;
        this.platform = platform;
        this.money = money;
        // The dialog is created here but is shown only by pay.
        dialog = MyProgressDialog.createLoadingDialog(context);
    }

    public PayUtils(Context context, int platform, int money, String jsCallBack) {
        this(context, platform, money);
        this.jsCallBack = jsCallBack;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message marks the end of a request, so the loading dialog is closed first
            // whatever the code.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 104:
                    EventBus.getEventBus("m_show_toast_self").post(new ToastEvent("提示", "用户验证失败，请重新登录"));
                    break;
                case 101:
                    // arg1 carries the platform value set in pay; any value other than 1 or 2 does
                    // nothing.
                    if (msg.arg1 == 1) {
                        new AliPay(context, msg.obj.toString(), money, jsCallBack);
                    } else if (msg.arg1 == 2) {
                        new WechatPayCommon(context, money).payByWeixin(msg.obj.toString());
                    }
                    break;
                case 102:
                    if (msg.obj != null)
                        CommonMethod.makeNotice(context, msg.obj.toString());
                    break;
                case 103:
                    if (msg.obj != null)
                        CommonMethod.makeNotice(context, msg.obj.toString());
                    break;
                case -200:
                    // The server message becomes the dialog text; the confirm button opens
                    // RegeditActivity with extras type 3 and gotoBunding 1.
                    CommonMethod.showDialog(context, new String[]{"现在绑定", "取消"}, "" + msg.obj.toString(), new DialogListener() {
                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void okButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, RegeditActivity.class);
                            intent.putExtra("type", 3);
                            intent.putExtra("gotoBunding", 1);
                            context.startActivity(intent);
                        }

                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                default:
                    break;
            }
        }
    };

    /**
     * Reads the session id from MyUserInfo's current user info bean, so that bean must be present
     * before calling.
     */
    public void pay() {
        if (dialog != null) {
            dialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", MyUserInfo.getInstance().getUserInfoBean().getSessionId());
        params.put("platform", String.valueOf(platform));
        params.put("num", String.valueOf(money));
        OkHttpUtils.getInstance().post(context, "/pay/recharge", params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are reported as code 102 with a connection-error string
                // resource.
                handler.obtainMessage(102, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                try {
                    // Server result codes map to handler codes: 0 to 101 with the payData string,
                    // 1 to 104, -200 passed through with the message, and anything else to 103
                    // with the message.
                    if (response.getResult().getCode() == 0) {
                        JSONObject resultJsonObject = new JSONObject(response.getData());
                        // Example: platform 2 with payData "x" yields what 101, arg1 2, obj "x",
                        // so "x" reaches WechatPayCommon.
                        handler.obtainMessage(101, platform, 0, resultJsonObject.getString("payData")).sendToTarget();
                    } else if (response.getResult().getCode() == 1) {
                        handler.sendEmptyMessage(104);
                    } else if (response.getResult().getCode() == -200) {
                        // Prefixing with an empty string turns a null message into the text "null"
                        // instead of a null obj.
                        handler.obtainMessage(response.getResult().getCode(), "" + response.getResult().getMsg()).sendToTarget();
                    } else {
                        Message message = new Message();
                        message.what = 103;
                        message.obj = "" + response.getResult().getMsg();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A missing payData field or malformed data lands here, and no message is sent
                    // to the handler.
                    e.printStackTrace();
                }
            }
        });
    }
}
