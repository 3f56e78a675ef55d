/*
 * Shows a user's membership state. setData switches between a VIP state, with the expiry text and
 * a type badge, and a non-VIP state that hides both; each state sets its own icon image. Tapping
 * the icon opens the VIP screen through JumpUtil in either state, and that click is wired by the
 * ButterKnife binding.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.learning.R;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.utils.JumpUtil;

public class MeVipInfoView extends RelativeLayout {
    private View mView;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.img_vip_type)
    ImageView img_vip_type;
    @BindView(R.id.tv_vip_days)
    FontTextView tv_vip_days;
    private boolean isVip=false;
    private UserVipInfo userVipInfo;
    public MeVipInfoView(Context context) {
        super(context);
        initView(context);
    }

    public MeVipInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeVipInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.view_vip_info_my, this, true);
        ButterKnife.bind(this, mView);
    }

    public void setData(UserVipInfo userVipInfo) {
        // A null info is handled the same as a non-VIP user.
        if (userVipInfo != null && userVipInfo.isVip()) {
            isVip = true;
            // The vip_remian format string takes getVipExpired as its only argument.
            String day_str = String.format(getResources().getString(R.string.vip_remian), userVipInfo.getVipExpired());
            tv_vip_days.setVisibility(View.VISIBLE);
            img_vip_type.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.ic_wd_btn_ydg);
            tv_vip_days.setText(day_str);
            // Types 1 and 5 get their own badges; 4 and every other value share the ic_wd_vip
            // badge.
            switch (userVipInfo.getVipType()){
                case 1:
                    img_vip_type.setImageResource(R.drawable.ic_wd_nianvip);
                    break;
                case 4:
                    img_vip_type.setImageResource(R.drawable.ic_wd_vip);
                    break;
                case 5:
                    img_vip_type.setImageResource(R.drawable.ic_wd_yuevip);
                    break;
                default:
                    img_vip_type.setImageResource(R.drawable.ic_wd_vip);
                    break;
            }
        } else {
            isVip = false;
            // GONE rather than INVISIBLE lets the layout close up the space of the hidden text and
            // badge.
            tv_vip_days.setVisibility(View.GONE);
            img_vip_type.setVisibility(View.GONE);
            img_icon.setImageResource(R.drawable.ic_wd_btn_czhy);
        }
    }

    @OnClick({R.id.img_icon })
    public void click(View view){
        JumpUtil.StartVipActivity(getContext());
    }
}
