/*
 * Shows a bottom pop-up offering a one-year VIP subscription, with a message giving the period's
 * start and end dates plus pay and close buttons. The constructor inflates the layout, applies the
 * app typeface, computes the dates from the current user's VIP info and fills in the message.
 * Callers register a PayUtil with setPayOnClick and then call show.
 */
package com.auto.learning.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.tools.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PupDingYueDialog {
    private Context context;
    private TextView tv_message, tv_dimss, tv_pay;
    private PopupWindow popupWindow;
    /**
     * Optional pay callback, set after construction and read only when the pay button is tapped.
     */
    private PayUtil pay;
    View view;

    public PupDingYueDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pup_dinggou,
                null);
        TypefaceUtil.getInstance(context).replaceFont(view);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);

        tv_dimss = (TextView) view.findViewById(R.id.tv_dimss);
        tv_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Date date = new Date();//当前
        Calendar endtime = Calendar.getInstance();
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
        // Only a user whose vip type is 1 extends from the stored expiry; a missing user, missing
        // VIP info or any other type starts from today.
        if (userInfoBean == null || userInfoBean.getVipInfo() == null || userInfoBean.getVipInfo().getVipType() != 1) {
            endtime.setTime(date);
        } else {
            // The expiry value is turned into a string and parsed by DateUtil, and the day after
            // it becomes the start date.
            date = DateUtil.strConvertDate2("" + userInfoBean.getVipInfo().getVipExpired());//VIP过期时间，
            endtime.setTime(date);
            endtime.add(Calendar.DAY_OF_MONTH,
                    1);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = sdf.format(endtime.getTime());

        // The same Calendar is moved on a year after the start string is formatted, so the start
        // must be taken first; a start on the 15th of a month ends on the 15th of that month a
        // year later.
        endtime.add(Calendar.YEAR,
                1);
        Date dt1 = endtime.getTime();
        String reStr = sdf.format(dt1);
        setMessageText(s, reStr);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed whether or not a callback was registered.
                if (pay != null)
                    pay.setpay();
                dissmiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touchable lets taps outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public void setMessageText(String ksdate, String jsdate) {
        tv_message.setText("");
        // Each of the two resource strings is a format pattern taking one date, and the results
        // are joined into a single message.
        String str = String.format(context.getString(R.string.sub_vip_before), ksdate) + String.format(context.getString(R.string.sub_vip_after), jsdate);
        tv_message.setText(str);
    }


    public void setPayOnClick(PayUtil pay) {
        this.pay = pay;
    }

    public interface PayUtil {
        void setpay();
    }

    /**
     * With no anchor, the hosting activity's decor view is passed as the anchor.
     */
    public void show(View dropview) {
        if (dropview != null) {
            popupWindow.showAtLocation(dropview,
                    Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view,
                    Gravity.BOTTOM, 0, 0);
        }
    }
}
