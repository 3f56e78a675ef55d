/*
 * Builds and at once shows a full-width popup docked at the bottom, with a message and two
 * buttons. The buy-VIP button calls the OnPopWindowClick callback and then dismisses; the other
 * button only dismisses.
 */
package com.auto.learning.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.tools.TypefaceUtil;

/**
 * @Function:定义DialogView
 * @Params:none
 */
public class DialogView {

    private Context context;

    /**
     * Construction alone shows the popup because showRenew runs here; each later showRenew call
     * opens a separate popup.
     */
    public DialogView(Context context,String message,OnPopWindowClick onPopWindowClick) {
        this.context = context;
        showRenew(message,onPopWindowClick);
    }


    public void showRenew(String message,OnPopWindowClick onPopWindowClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dialog_renew_layout, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // The string concatenation makes a null message show as the text null.
        tv_content.setText("" + message);
        TypefaceUtil.getInstance(context).replaceFont(view);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are not set to dismiss it, so the popup closes through its buttons.
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        view.findViewById(R.id.rel_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the popup still dismisses.
                if (onPopWindowClick!=null){
                    onPopWindowClick.buyVip();
                }
                pop.dismiss();
            }
        });

        view.findViewById(R.id.rel_buy_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface OnPopWindowClick{
        void buyVip();
    }

}
