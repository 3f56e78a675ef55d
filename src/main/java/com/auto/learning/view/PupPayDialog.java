/*
 * Shows a bottom sheet offering WeChat or Alipay payment for a fixed integer amount, and reports
 * the choice to an OnPayItemClick listener. The amount given to the constructor is captured by
 * both button handlers, while setMoney changes only the displayed text, so callbacks still receive
 * the original value. Either button dismisses the sheet after notifying the listener, if one is
 * set.
 */
package com.auto.learning.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;

public class PupPayDialog {

    private Context context;
    private RelativeLayout pay_wechat, pay_alipay;
    private PopupWindow popupWindow;
    View mainView;
    private TextView tv_money;
    /**
     * Label prefix from R.string.text_pay_info, placed before every amount shown.
     */
    private String str;
    private OnPayItemClick onPayItemClick;

    public PupPayDialog(final Context context, final int money){
        this.context = context;
        str = context.getString(R.string.text_pay_info);
        mainView = LayoutInflater.from(context).inflate(R.layout.pup_pay_dialog, null);
        popupWindow = new PopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.add_new_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x3E000000));
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on mainView that its child views do not handle land here. An ACTION_UP
                // above the top of pop_layout dismisses the sheet: with pop_layout's top at 400, a
                // release at y 250 closes it and one at 500 does not.
                int height = mainView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch on mainView, including the down event, so
                // the later events of the gesture keep arriving here.
                return true;
            }
        });

        pay_wechat = mainView.findViewById(R.id.pay_wechat);
        pay_alipay = mainView.findViewById(R.id.pay_alipay);
        pay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayItemClick != null){
                    onPayItemClick.onWechatPayClick(money);
                }
                dismiss();
            }
        });

        pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayItemClick != null){
                    onPayItemClick.onAliPayClick(money);
                }
                dismiss();
            }
        });

        tv_money = mainView.findViewById(R.id.tv_money);
        tv_money.setText(str + money);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable settings, together with a background, let outside taps
        // dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    public void setMoney(String money) {
        tv_money.setText(str+money);
    }
    public void show(View view) {
        // A null anchor requires the context to be an Activity, whose decor view then anchors the
        // sheet.
        if(view==null)
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        else{
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnPayItemClick(OnPayItemClick onPayItemClick){
        this.onPayItemClick = onPayItemClick;
    }


    public interface OnPayItemClick{
        void onWechatPayClick(int money);

        void onAliPayClick(int money);
    }
}
