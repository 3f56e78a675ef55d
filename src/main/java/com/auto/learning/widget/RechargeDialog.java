/*
 * Bottom dialog offering two payment methods. Tapping either one reports its code to the
 * registered OnPayItemClickListener and then dismisses the dialog. The listener is optional, so
 * with none set a tap only closes the dialog. The window layout uses the same bottom, full-width
 * setup as PlaySpeedDialog.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.auto.learning.R;

public class RechargeDialog extends Dialog {

    ImageView img_pay_ali;

    ImageView img_pay_wechat;

    private OnPayItemClickListener onPayItemClickListener;
    public RechargeDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge);
        initView();
    }

    private void initView()
    {
        // Binding runs after setContentView, so the decor-view search finds both pay icons.
        ButterKnife.bind(this);
        WindowManager.LayoutParams wl =getWindow().getAttributes();
        //设置对话框在底部显示
        wl.gravity=Gravity.BOTTOM;
        //设置全屏显示
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing. The
     * codes it receives are 1 from aliPay and 2 from wechatPay.
     */
    public void aliPay(View view){
        if (onPayItemClickListener != null) {
            // 1: Alipay
            onPayItemClickListener.onItemCLick(1);
        }
        dismiss();
    }

    public void wechatPay(View view){
        if (onPayItemClickListener != null) {
            // 2: WeChat Pay
            onPayItemClickListener.onItemCLick(2);
        }
        dismiss();
    }

    /**
     * Replaces any earlier listener. Passing null turns both taps into plain dismissals.
     */
    public void setOnPayItemClickListener(OnPayItemClickListener onPayItemClickListener) {
        this.onPayItemClickListener = onPayItemClickListener;
    }

    /**
     * onItemCLick receives 1 or 2 as id, one code for each pay method.
     */
    public interface OnPayItemClickListener {
        void onItemCLick(int id);
    }
}
