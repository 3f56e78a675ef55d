/*
 * Shows a small popup with like and reply actions for one comment, which is described by a map of
 * its fields. Each showDialog call inflates a fresh view and PopupWindow, labels the like action
 * from the map's isFavour value and drops the popup below parentView. Either action dismisses the
 * popup and then passes the same map to the IPopDialogOnclickInterface set through setOnClick.
 * That interface must be set before the user taps.
 */
package com.auto.learning.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;

import java.util.Map;

public class MyCommentFragmentPopWindowDialog {
    private Map<String, Object> map;
    private Context context;
    private LinearLayout layout;
    private PopupWindow popupWindow;
    private int[] location;
    private View parentView;
    private LinearLayout linear_support, linear_comment;
    private IPopDialogOnclickInterface dialogOnclickInterface;
    private TextView tv_support;

    public MyCommentFragmentPopWindowDialog(Context context, Map<String, Object> map, int[] location, View parentView) {
        this.context = context;
        this.map = map;
        this.location = location;
        this.parentView = parentView;
    }

    public void setOnClick(IPopDialogOnclickInterface dialogOnclickInterface) {
        this.dialogOnclickInterface = dialogOnclickInterface;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_comment, null);
        layout = (LinearLayout) view.findViewById(R.id.rel_main);
        linear_support = (LinearLayout) view.findViewById(R.id.linear_support);
        linear_comment = (LinearLayout) view.findViewById(R.id.linear_comment);
        tv_support= (TextView) view.findViewById(R.id.tv_support);
        // isFavour must be present as an Integer, because the cast unboxes it and a missing entry
        // throws. The value 2 shows the un-like label; any other value shows the like label.
        if(((int)map.get("isFavour")==2)){
            tv_support.setText("取消赞");
        }else {
            tv_support.setText("赞");
        }
        linear_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup even if the callback opens something else or
                // throws.
                popupWindow.dismiss();
                dialogOnclickInterface.OnSupportClick(map);
            }
        });
        linear_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogOnclickInterface.OnRepClick(map);
            }
        });
        // The popup is focusable and touchable outside, and it has a background drawable, so taps
        // outside it and the back key dismiss it.
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // location supplies the x and y offsets from parentView's bottom-left corner.
        popupWindow.showAsDropDown(parentView,location[0],location[1]);
    }

    public interface IPopDialogOnclickInterface {
        void OnSupportClick(Map<String, Object> map);
        void OnRepClick(Map<String, Object> map);
    }
}
