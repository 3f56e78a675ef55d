/*
 * Creates the WeChat API with the app id and passes the launching intent to handleIntent, which
 * calls back onReq or onResp; onNewIntent repeats this when the running screen is relaunched. Only
 * pay responses are acted on. The result text shows success or failure, and an EventRecharge with
 * the success flag goes to the default EventBus for whatever screen waits on the recharge.
 */
package com.auto.learning.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.event.EventRecharge;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.pay.wechatpay.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the outcome of a payment started by WechatPayCommon. It shows the
 * outcome and posts EventRecharge.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    TextView tv_pay_result;
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView(Bundle bundle) {
        setTitle(getResources().getString(R.string.pay_result));
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is paid; -1 failed and -2 cancelled leave the order unpaid.
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            tv_pay_result.setText(getResources().getString(success ? R.string.pay_success : R.string.pay_fail));
            // The event is posted on failure too, so receivers must read its flag.
            EventBus.getDefault().post(new EventRecharge(success));
        }
    }

    @Override
    public boolean showPlayControllview() {
        return false;
    }
}
