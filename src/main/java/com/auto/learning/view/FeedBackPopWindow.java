/*
 * Shows a feedback-success popup with an image and a message. The view and its PopupWindow are
 * built once, in the constructor. setImageUrl and setMessageText fill them in, and show centres
 * the popup over the given view. Tapping the success text calls the optional OnClickLister and
 * then dismisses the popup. The context must be an Activity, because show casts it.
 */
package com.auto.learning.view;

import android.app.Activity;
import android.content.Context;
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

public class FeedBackPopWindow implements PopWindowUtils.PopUtil {
    private Context context;
    private PopupWindow popupWindow;
    private ImageView im_bookimage;
    private TextView tv_message, tv_succeed;
    private OnClickLister onClickLister;

    public void setOnClickLister(OnClickLister onClickLister) {
        this.onClickLister = onClickLister;
    }

    public interface OnClickLister {
        void onClick();
    }

    public FeedBackPopWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_feedback_success,
                null);
        im_bookimage = (ImageView) view.findViewById(R.id.im_bookimage);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_succeed = (TextView) view.findViewById(R.id.tv_succeed);
        tv_succeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, and it is skipped when none is set.
                if (onClickLister != null) {
                    onClickLister.onClick();
                }
                dissmiss();
            }
        });
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.popup_shadow);
        LinearLayout lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout);
        // Returning true consumes every touch on the content block, so those touches are not
        // passed on to its parent views.
        lin_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        popupWindow = PopWindowUtils.getPopupWindow(popupWindow, view);
    }

    public void setImageUrl(String url) {
        GlideImageLoader.loadImageUnDefaultImage(context,url, im_bookimage);
    }

    public void setMessageText(String text) {
        tv_message.setText(text);
    }

    @Override
    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void show(View dropview) {
        // The vertical offset from the centred position is the value CommonMethod.getStatusHeight
        // returns for the Activity.
        int screenHeights = CommonMethod.getStatusHeight((Activity) context);
        popupWindow.showAtLocation(dropview, Gravity.CENTER,
                0, screenHeights);
    }
}
