/*
 * Shows a free-VIP promotion card for one BannerModel and routes its taps. setData keeps the
 * banner and fills the count text, card image and button label from the banner's free-VIP info.
 * The value getIsVipInfo() == 2 picks between two variants. onClick uses the same test to choose
 * between sharing the banner's H5 page and running the banner jump. bannerModel is the only state
 * shared between setData and onClick, and it is set only by setData, so the button branch relies
 * on setData having run before any tap.
 */
package com.auto.learning.widget.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.learning.R;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.model.FreeVipInfoModel;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.ShareDialog;

public class FindFreeVIPView extends RelativeLayout {

    private View mView;

    private BannerModel bannerModel;

    @BindView(R.id.tv_remain_count)
    FontTextView tv_remain_count;

    @BindView(R.id.tv_get_vip)
    FontTextView tv_get_vip;

    @BindView(R.id.img_card)
    ImageView img_card;

    public FindFreeVIPView(Context context) {
        super(context);
        initView(context);
    }

    public FindFreeVIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FindFreeVIPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root and attachToRoot true, inflate returns the root, so mView is this
        // view and the layout's children become its children.
        mView = LayoutInflater.from(context).inflate(R.layout.view_find_freevip, this, true);
        // Fills the annotated fields and click handlers by id, so the layout must contain every
        // bound id.
        ButterKnife.bind(this, mView);
    }

    public void setData(BannerModel item) {
        bannerModel = item;
        FreeVipInfoModel freeVipInfoModel = item.getFreeVipInfo();
        // The banner is stored before this check, so taps still work when there is no free-VIP
        // info; only the views are left untouched.
        if (null == freeVipInfoModel) {
            return;
        }
        // 2 selects the share variant (days count, first card, share label); any other value
        // selects the claim variant (remaining count, second card, get label).
        if (freeVipInfoModel.getIsVipInfo() == 2){
            tv_remain_count.setText(String.format(getContext().getString(R.string.find_freevip_days_count), freeVipInfoModel.getReceiveDay()));
            img_card.setImageResource(R.drawable.find_freevip_card1);
            tv_get_vip.setText(getContext().getString(R.string.find_freevip_share));
        }else {
            tv_remain_count.setText(String.format(getContext().getString(R.string.find_freevip_remain_count), freeVipInfoModel.getFreeVipCount()));
            img_card.setImageResource(R.drawable.find_freevip_card2);
            tv_get_vip.setText(getContext().getString(R.string.find_freevip_get));
        }


    }

    @OnClick({R.id.img_bg, R.id.tv_get_vip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bg:
                JumpUtil.BannerClick(getContext(), bannerModel);
                break;
            case R.id.tv_get_vip:
                // Without free-VIP info the button does nothing, unlike img_bg, which always
                // jumps.
                if (null != bannerModel.getFreeVipInfo()) {
                    FreeVipInfoModel freeVipInfoModel = bannerModel.getFreeVipInfo();
                    if (freeVipInfoModel.getIsVipInfo() == 2) {
                        ShareDialog.shareH5(getContext(),bannerModel.getH5Model());
                    } else {
                        JumpUtil.BannerClick(getContext(), bannerModel);
                    }
                }
                break;
        }
    }


}
