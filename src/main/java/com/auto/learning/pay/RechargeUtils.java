/*
 * Starts a payment for a server-prepared order by handing the order's pay data to the handler for
 * the chosen platform. The caller builds the object with a context, a platform number and the
 * server model, then calls reCharge once.
 */
package com.auto.learning.pay;

import android.content.Context;

import com.auto.learning.net.model.RechargeHuaweiModel;
import com.auto.learning.net.model.RechargeModel;
import com.auto.learning.pay.alipay.AliPay;
import com.auto.learning.pay.wechatpay.WechatPayCommon;

public class RechargeUtils {

    /**
     * 1 selects AliPay and 2 selects WechatPayCommon; any other value makes reCharge do nothing.
     */
    private int platform;
    private Context context;
    private RechargeModel rechargeModel;
    private RechargeHuaweiModel rechargeHuaweiModel;

    /**
     * @param context       注意传入当前 可以操作的 activity。
     * @param platform      选择的支付方式， 1: 支付宝，2: 微信
     * @param rechargeModel 服务端返回的数据
     */
    public RechargeUtils(Context context, int platform, RechargeModel rechargeModel) {
        this.context = context;
        this.platform = platform;
        this.rechargeModel = rechargeModel;
    }

    public RechargeUtils(Context context, int platform, RechargeHuaweiModel rechargeHuaweiModel) {
        this.context = context;
        this.platform = platform;
        this.rechargeHuaweiModel = rechargeHuaweiModel;
    }


    /**
     * 开始充值
     */
    public void reCharge() {
        // Constructing the handler is the whole call, and no reference to it is kept. In both
        // branches the pay data is read from rechargeModel, the model set by the first
        // constructor.
        if (platform == 1) {
            // 支付宝
            new AliPay(context,rechargeModel.getPayData());
        } else if (platform == 2) {
            //微信
            new WechatPayCommon(context,rechargeModel.getPayData());
        }
    }
}
