/*
 * Builds a message popup with a row of equal-width text buttons, one per BtnAttriubute, and
 * returns the inflated view for the caller to attach. The class acts as the click listener itself
 * and routes each button by its index to one of the three OnItemClick callbacks. The same listener
 * is placed on the panel and the root, whose resource ids match no case, so taps there are
 * consumed without effect. dismiss detaches the view from its parent.
 */
package com.auto.learning.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.tools.TypefaceUtil;

public class AlertDialog implements View.OnClickListener {

    private Context context;
    View dialogView;
    private String message = "";
    LinearLayout linear_bottom;
    BtnAttriubute[] btnAttriubutes;
    OnItemClick onItemClick;

    int parentWidth;

    /**
     * Only stores the arguments. Nothing is inflated until initView runs, so calling dismiss
     * before that does nothing.
     */
    public AlertDialog(Context context, String message, BtnAttriubute[] btnAttriubutes, OnItemClick onItemClick) {
        this.context = context;
        this.message = message;
        this.btnAttriubutes = btnAttriubutes;
        this.onItemClick = onItemClick;
    }

    public View initView() {

        // The panel takes 80% of the screen width; for example, 1080 px gives 1080 * 8 / 10 = 864.
        parentWidth = context.getResources().getDisplayMetrics().widthPixels * 8 / 10;
        dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_view, null);
        RelativeLayout rel_main = (RelativeLayout) dialogView.findViewById(R.id.rel_main);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel_main.getLayoutParams();
        layoutParams.width = parentWidth;
        rel_main.setLayoutParams(layoutParams);

        TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText("" + message);

        linear_bottom = (LinearLayout) dialogView.findViewById(R.id.linear_bottom);

        rel_main.setOnClickListener(this);
        dialogView.findViewById(R.id.rel_root).setOnClickListener(this);

        if (btnAttriubutes != null && btnAttriubutes.length > 0) {
            for (int i = 0; i < btnAttriubutes.length; i++) {
                // A weight of 1 on each button splits the bottom row evenly; three buttons each
                // get a third of the row.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                TextView tempTextView = new TextView(context);
                tempTextView.setText("" + btnAttriubutes[i].getText());
                // textColor is passed to getColor, so it must be a color resource id, not an ARGB
                // value.
                tempTextView.setTextColor(context.getResources().getColor(btnAttriubutes[i].getTextColor()));
                tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The button's index doubles as its view id, dispatched in onClick
                tempTextView.setId(i);
                tempTextView.setGravity(Gravity.CENTER);
                linear_bottom.addView(tempTextView, layoutParams1);
                // Without a callback the buttons get no listener, so the onClick dispatch is
                // reached only when onItemClick is set.
                if (onItemClick != null) {
                    tempTextView.setOnClickListener(this);
                }
                TypefaceUtil.getInstance(context).setLightTypeface(tempTextView);
            }
        }

        dialogView.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TypefaceUtil.getInstance(context).setLightTypeface(tv_msg);
        return dialogView;
    }

    public void dismiss() {
        if (dialogView != null) {
            ViewParent viewParent = dialogView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup viewGroupParent = (ViewGroup) viewParent;
                viewGroupParent.removeView(dialogView);
                viewGroupParent.invalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only ids 0, 1 and 2 are dispatched, so any button past the third does nothing when
        // tapped.
        switch (v.getId()) {
            case 0:
                onItemClick.clickItem1(this);
                break;
            case 1:
                onItemClick.clickItem2(this);
                break;
            case 2:
                onItemClick.clickItem3(this);
                break;
        }
    }

    public interface OnItemClick {
        void clickItem1(AlertDialog alertDialog);

        void clickItem2(AlertDialog alertDialog);

        void clickItem3(AlertDialog alertDialog);
    }

    /**
     * Holds one button's label and its color resource id.
     */
    public static class BtnAttriubute {
        public String text;
        public int textColor;

        public BtnAttriubute(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
}
