/*
 * Shows the user's VIP state: the membership type and remaining time for a member, or an upgrade
 * prompt with a buy label otherwise. setData switches the same inflated views between these two
 * states, and tapping the icon opens the VIP screen through JumpUtil.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.utils.JumpUtil;

public class VipInfoView extends FrameLayout {
    private View mView;

    ImageView img_icon;
    FontTextView tv_vip_type;
    FontTextView tv_vip_days;
    FontTextView tv_buy_vip;

    private boolean isVip = false;

    private UserVipInfo userVipInfo;

    public VipInfoView(Context context) {
        super(context);
        initView(context);
    }

    public VipInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, inflate returns this view itself, so ButterKnife searches
        // the children inflated into it.
        mView = LayoutInflater.from(context).inflate(R.layout.view_vip_info, this, true);
        ButterKnife.bind(this, mView);
    }

    public void setData(UserVipInfo userVipInfo) {
        // A null info is handled the same way as a non-member.
        if (userVipInfo != null && userVipInfo.isVip()) {
            isVip = true;
            String typeStr = "";
            // vip_remian is a format string filled with getVipExpired, and in this branch the days
            // label is shown and the buy label is hidden.
            String dayStr = String.format(getResources().getString(R.string.vip_remian), userVipInfo.getVipExpired());

            tv_vip_days.setVisibility(VISIBLE);
            tv_vip_days.setText(dayStr);
            tv_buy_vip.setVisibility(GONE);
            // Codes 5, 1 and 4 select the month, year and trial labels, and any other code leaves
            // typeStr empty, so the type label goes blank.
            switch (userVipInfo.getVipType()) {
                case 5://月会员
                    typeStr = getResources().getString(R.string.vip_month);
                    ; break;
                case 1://年会员
                    typeStr = getResources().getString(R.string.vip_year);
                    ;
                    break;
                case 4://体验会员
                    typeStr = getResources().getString(R.string.vip_experience);
                    ; break;
            }
            tv_vip_type.setText(typeStr);
        }else {
            isVip = false;
            tv_vip_days.setVisibility(GONE);
            tv_buy_vip.setVisibility(VISIBLE);
            tv_vip_type.setText(getContext().getResources().getString(R.string.open_vip_has_more));
        }
    }

    /**
     * This is the tap target for img_icon, wired up by VipInfoView_ViewBinding.
     */
    public void click(View view) {
        JumpUtil.StartVipActivity(getContext());
    }
}
