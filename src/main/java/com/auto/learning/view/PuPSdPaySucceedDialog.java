/*
 * Builds a centered pop-up showing a book cover, a message and a confirm button, and implements
 * the show and dismiss contract of PopWindowUtils.PopUtil. Callers set the image and text after
 * construction and then call show. The confirm button and touches on the shaded area both dismiss
 * it.
 */
package com.auto.learning.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.PopWindowUtils;

public class PuPSdPaySucceedDialog implements PopWindowUtils.PopUtil{
    private Context context;
    private ImageView im_bookimage;
    private TextView tv_message, tv_succeed;
    private PopupWindow popupWindow;
    public PuPSdPaySucceedDialog(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pupsdpaysuess,
                null);
        im_bookimage = (ImageView)view.findViewById(R.id.im_bookimage);
        tv_message = (TextView)view.findViewById(R.id.tv_message);
        tv_succeed = (TextView)view.findViewById(R.id.tv_succeed);

        tv_succeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        // Touches on lin_layout are consumed by its listener, so they do not count as dismiss
        // taps; a touch that lands on popup_shadow itself dismisses.
        LinearLayout popup_shadow = (LinearLayout)view.findViewById(R.id.popup_shadow);
        LinearLayout lin_layout  = (LinearLayout)view.findViewById(R.id.lin_layout);
        lin_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        popup_shadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popuptag", "onTouch : ");
                dissmiss();
                // Returning false leaves the event to the shadow view's default handling after the
                // window is dismissed.
                return false;
            }
        });
        // The field is still null at this point, so PopWindowUtils receives null together with the
        // inflated view.
        popupWindow = PopWindowUtils.getPopupWindow(popupWindow,view);
    }

    public void test(){

    }

    public void setImageUrl(String url){
        GlideImageLoader.loadImage(context, url, im_bookimage, R.drawable.book, true);
    }

    public void setMessageText(String str){
        tv_message.setText(str);
    }

    @Override
    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void show(View dropview) {
        // The context must be an Activity here, or the cast throws ClassCastException; the status
        // bar height becomes the vertical offset from center.
        int statusBarHeight = CommonMethod.getStatusHeight((Activity) context);
        popupWindow.showAtLocation(dropview,
                Gravity.CENTER, 0, statusBarHeight);
    }


}
