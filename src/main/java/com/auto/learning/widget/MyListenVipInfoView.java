/*
 * Shows the user's VIP state as an icon with a remaining-days line, and opens the VIP screen when
 * the icon is tapped. Every constructor inflates the layout into this frame and binds it through
 * ButterKnife. The binding fills img_icon and tv_vip_days and attaches click to the icon. setData
 * dereferences both fields, so it must only be called once a constructor has finished.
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

public class MyListenVipInfoView  extends FrameLayout {

    private View mView;
    ImageView img_icon;
    FontTextView tv_vip_days;

    private boolean isVip = false;
    private UserVipInfo userVipInfo;
    public MyListenVipInfoView(Context context) {
        super(context);
        initView(context);
    }

    public MyListenVipInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyListenVipInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot set to true returns this frame, so mView is the view itself
        // and the id lookup searches the inflated children.
        mView = inflater.inflate(R.layout.view_vip_info_mylisten,this,true);
        // ButterKnife finds MyListenVipInfoView_ViewBinding by name and runs it against mView.
        ButterKnife.bind(this, mView);
    }

    public void setData(UserVipInfo data){

        // Null data is treated like a non-VIP user. For a VIP, the expiry value is substituted
        // into the vip_remian format string. vipType 1 and 5 each get their own icon, while 4 and
        // any other value share the fallback icon.
        if(data != null  && data.isVip()){
            isVip = true;
            String rem = String.format(getResources().getString(R.string.vip_remian),data.getVipExpired());
            tv_vip_days.setVisibility(View.VISIBLE);
            tv_vip_days.setText(rem);
            switch (data.getVipType()){
                case 1:
                    img_icon.setImageResource(R.drawable.ic_wot_vip_nian);
                    break;
                case 5:
                    img_icon.setImageResource(R.drawable.ic_wot_vip_yue);
                    break;
                case 4:
                default:
                    img_icon.setImageResource(R.drawable.ic_wot_vip_other);
                    break;

            }

        }else {
            isVip = false;
            tv_vip_days.setVisibility(View.GONE);
            img_icon.setImageResource(R.drawable.ic_wot_vip_weikt);
        }
    }

    public void click(View view){
        JumpUtil.StartVipActivity(getContext());
    }
}
