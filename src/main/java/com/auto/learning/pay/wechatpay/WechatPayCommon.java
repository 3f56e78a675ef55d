/*
 * Builds a WeChat PayReq from the server's JSON order and passes it to the WeChat app through an
 * IWXAPI created with Constants.APP_ID. The String constructor pays at once. The int constructor
 * only prepares the api, so payByWeixin can be called later.
 */
package com.auto.learning.pay.wechatpay;

import android.content.Context;

import com.auto.learning.R;
import com.auto.learning.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the server's WeChat order (payData) to the WeChat client. The outcome comes back to
 * WXPayEntryActivity.
 */
public class WechatPayCommon {
    private Context context;
    private IWXAPI api;

    public WechatPayCommon(Context context, int money) {
        this.context = context;
        // payByWeixin depends on api being set, so every constructor must reach this line.
        api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
    }

    /**
     * Starts the payment of payData at once.
     */
    public WechatPayCommon(Context context, String payData) {
        this(context, 0);
        payByWeixin(payData);
    }

    /**
     * @param payData json with appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public void payByWeixin(String payData) {
        // Without the WeChat app there is nothing to send to, so the user gets a toast and no
        // request is made.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.wechat_no_install));
            return;
        }
        try {
            JSONObject json = new JSONObject(payData);
            PayReq req = new PayReq();
            // getString throws JSONException for any missing key, so an order lacking one of the
            // seven fields ends in the pay_fail toast and nothing is sent.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // Registers the appid taken from the order itself, before sendReq.
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.pay_fail));
        }
    }
}
