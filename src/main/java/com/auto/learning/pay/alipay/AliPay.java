/*
 * Starts an Alipay payment from its constructor: a worker thread runs PayTask.payV2 on the order
 * string and hands the result map to a Handler. The Handler then shows a success or failure toast
 * and posts an EventRecharge on EventBus. It uses the looper of the thread that builds the object,
 * so construction must happen on a thread with a Looper, normally the main thread.
 */
package com.auto.learning.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.auto.learning.R;
import com.auto.learning.event.EventRecharge;
import com.auto.learning.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays the server's Alipay order (payData, a signed order string) through the Alipay SDK as soon
 * as it is created, and posts EventRecharge with the outcome.
 */
public class AliPay {
    /**
     * Tag of the one message type the Handler accepts; any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // 9000 is Alipay's "paid"; every other status leaves the order unpaid.
            boolean success = result != null && "9000".equals(result.get("resultStatus"));
            // The toast uses the stored context, so that context must still be usable when Alipay
            // answers.
            ToastUtils.showToast(context, context.getResources().getString(success ? R.string.pay_success : R.string.pay_fail));
            EventBus.getDefault().post(new EventRecharge(success));
        }
    };

    public AliPay(Context context, String payData) {
        this.context = context;
        pay(payData);
    }

    /**
     * The older callers' form; the outcome goes out as EventRecharge all the same.
     */
    public AliPay(Context context, String payData, int money, String jsCallBack) {
        this(context, payData);
    }

    private void pay(final String payData) {
        // PayTask blocks until Alipay answers, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException unless the context passed in is an Activity.
                PayTask payTask = new PayTask((Activity) context);
                // Blocks until the user finishes or leaves the payment; the returned map carries
                // the resultStatus the Handler reads.
                Map<String, String> result = payTask.payV2(payData, true);
                // sendToTarget delivers on the Handler's thread, so the toast and event happen
                // there, not on this worker.
                handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }
}
