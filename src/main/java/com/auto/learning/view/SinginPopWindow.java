/*
 * Shows a full-screen sign-in notice straight from its constructor. It fills in the streak,
 * message and total, then weights a progress bar and shifts two markers in proportion to streak
 * days out of the maximum. It dismisses itself after three seconds through the handler. Dismissing
 * cancels pending posts. If the checkbox is ticked, it stores false for automatic sign-in and
 * shows a custom toast, then calls the optional listener.
 */
package com.auto.learning.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.singin.SinginBean;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

/**
 * 签到提示弹框
 */
public class SinginPopWindow extends PopupWindow  implements PopupWindow.OnDismissListener{


    Context context;
    private int total = 20;
    private int currentPosition = 0;
    /**
     * Used only to schedule the delayed dismiss. handleMessage adds nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    CheckBox checkBox;
    boolean isShowCheckBox = true;

    public SinginPopWindow(Context context , View parent, SinginBean signinBean, boolean isShowCheckBox) {

        this.isShowCheckBox = isShowCheckBox;
        this.context = context;
        currentPosition = signinBean.getContSignDays();
        total = signinBean.getMaxDays();
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_singin_layout, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x6E000000));

        TextView textView = (TextView)view.findViewById(R.id.tv_cont_sign_days);
        textView.setText("+"+signinBean.getContSignDays());

        TextView tv_msg = (TextView)view.findViewById(R.id.tv_msg);
        tv_msg.setText(signinBean.getMsg());

        TextView tv_current_date = (TextView)view.findViewById(R.id.tv_current_date);
        tv_current_date.setText(""+String.format(context.getString(R.string.pop_singin_content),""+currentPosition));

        TextView tv_total = (TextView)view.findViewById(R.id.tv_total);
        tv_total.setText(""+total);

        View view_left = view.findViewById(R.id.view_left);

        View view_right = view.findViewById(R.id.view_right);
        LinearLayout.LayoutParams linearParams_left = (LinearLayout.LayoutParams) view_left.getLayoutParams();
        // The left and right weights split the bar by days done and days left. For example, 5 of
        // 20 gives 5:15, so a quarter is filled.
        linearParams_left.weight = currentPosition;
        view_left.setLayoutParams(linearParams_left);


        LinearLayout.LayoutParams linearParams_right = (LinearLayout.LayoutParams) view_right.getLayoutParams();
        linearParams_right.weight = total - currentPosition;
        view_right.setLayoutParams(linearParams_right);




        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Approximates the bar's pixel width as the screen width minus 70 dp.
        int linear_width = wm.getDefaultDisplay().getWidth() - CommonMethod.dip2px(context, 20) * 3 -CommonMethod.dip2px(context, 10);

        // Per-day width uses integer division before multiplying, so it is truncated. With
        // linear_width 1000 and total 20, that gives 50 px per day, and 5 days gives 250 px minus
        // 10 dp. A total of 0 throws ArithmeticException.
        int marginLeft = linear_width/total * currentPosition - CommonMethod.dip2px(context, 10);
        // The day label uses the same position shifted 20 dp left instead of 10 dp.
        int marginLeft_text_view = linear_width/total * currentPosition - CommonMethod.dip2px(context, 20);
        RelativeLayout rel_top_view = (RelativeLayout) view.findViewById(R.id.rel_top_view);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rel_top_view.getLayoutParams(); //取控件当前的布局参数
        linearParams.setMargins(marginLeft,0,0,0); // 设置边距
        rel_top_view.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


        RelativeLayout rel_msg_days = (RelativeLayout) view.findViewById(R.id.rel_msg_days);
        LinearLayout.LayoutParams linearParams_days = (LinearLayout.LayoutParams) rel_msg_days.getLayoutParams(); //取控件当前的布局参数
        linearParams_days.setMargins(marginLeft_text_view,0,0,0); // 设置边距
        rel_msg_days.setLayoutParams(linearParams_days); //使设置好的布局参数应用到控件

        checkBox = (CheckBox) view.findViewById(R.id.cb_choose);
        Drawable drawable = context.getResources().getDrawable(R.drawable.checkbox_unshow_style);
        // setCompoundDrawables uses the bounds as given, so the drawable is fixed at 55 px square.
        drawable.setBounds(0, 0, 55, 55);
        checkBox.setCompoundDrawables(drawable, null, null, null);
        if (isShowCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }


        // The empty listener makes rel_bg clickable, so taps on it are consumed and do nothing.
        view.findViewById(R.id.rel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.setOnDismissListener(this);
        this.setContentView(view);
        // The popup is shown during construction, so parent must already be attached to a window.
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // When parent detaches, pending posts are dropped so the timed dismiss cannot run
        // afterwards. The listener then removes itself.
        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
                v.removeOnAttachStateChangeListener(this);
            }
        });




        // Closes the popup 3000 ms after it is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }


    @Override
    public void onDismiss() {
        // Cancels the timed dismiss when the popup is closed some other way.
        handler.removeCallbacksAndMessages(null);
        if (checkBox != null && checkBox.isChecked()) {

            // Stores false under "auto_singin_by_system" in the "sigin_file_name" preferences.
            SharedPreferencesUtils.setParam(context, "sigin_file_name", "auto_singin_by_system", false);

            View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout_sigin, null);

            TextView title = (TextView) layout.findViewById(R.id.toast_custom_tv);
            title.setText(R.string.pop_singin_toast_content);
            TypefaceUtil.getInstance(context).setLightTypeface(title);

            Toast t = new Toast(context);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.setView(layout);
            t.setDuration(Toast.LENGTH_LONG);
            t.show();
        }

        // Called on every dismissal, whether or not the box was ticked.
        if (onDismissLister != null) {
            onDismissLister.onDismiss();
        }
    }

    public void setOnPOpDismissLister(OnPopDismissLister lister) {
        this.onDismissLister = lister;
    }
    OnPopDismissLister onDismissLister;
    public interface OnPopDismissLister {
        public void onDismiss();
    }
}
