/*
 * Shows a popup of share, reply and delete actions for one item, which is described by a map. Each
 * showDialog call builds a fresh view and PopupWindow, chooses which actions appear from the map's
 * isSelf value and places the popup at the given offsets from the top of parentView's window. Each
 * action dismisses the popup first and then passes the map to the IPopDialogOnclickInterface set
 * through setOnClickDelete, which must be set before the user taps.
 */
package com.auto.learning.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;

import java.util.Map;

public class MyPopWindowDialog {
    private Map<String, Object> map;
    private Context context;
    private LinearLayout layout;
    private PopupWindow popupWindow;
    private int[] location;
    private View parentView;
    private View view_left, view_right;
    public TextView tv_delete, tv_share, tv_rep;
    private IPopDialogOnclickInterface dialogOnclickInterface;

    public MyPopWindowDialog(Context context, Map<String, Object> map, int[] location, View parentView) {
        this.context = context;
        this.map = map;
        this.location = location;
        this.parentView = parentView;
    }

    public void setOnClickDelete(IPopDialogOnclickInterface dialogOnclickInterface) {
        this.dialogOnclickInterface = dialogOnclickInterface;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        layout = (LinearLayout) view.findViewById(R.id.rel_main);
        view_right = view.findViewById(R.id.view_right);
        view_left = view.findViewById(R.id.view_left);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogOnclickInterface.OnShareClick(map);
            }
        });
        tv_rep = (TextView) view.findViewById(R.id.tv_rep);
        tv_rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogOnclickInterface.OnRepClick(map);
            }
        });
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogOnclickInterface.onDeleteClick(map);
            }
        });
        // isSelf must be present, because toString is called on it. "1" hides delete and its
        // divider and shows reply with its divider. Any other value does the reverse. Share is
        // shown in both cases.
        if (map.get("isSelf").toString().equals("1")) {
            //自己
            tv_delete.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            tv_rep.setVisibility(View.VISIBLE);
            view_left.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.VISIBLE);
            tv_rep.setVisibility(View.GONE);
            view_left.setVisibility(View.GONE);
        }
        // The popup is focusable and touchable outside, and it has a background drawable, so taps
        // outside it and the back key close it.
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // location gives the x and y offsets, measured from the top of the window that holds
        // parentView.
        popupWindow.showAtLocation(parentView, Gravity.TOP, location[0], location[1]);
    }

    public interface IPopDialogOnclickInterface {
        void onDeleteClick(Map<String, Object> map);

        void OnShareClick(Map<String, Object> map);

        void OnRepClick(Map<String, Object> map);
    }
}
