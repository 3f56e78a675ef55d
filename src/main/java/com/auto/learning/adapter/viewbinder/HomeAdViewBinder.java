/*
 * Displays one BannerModel as an image row. The holder loads the banner image through GlideUtil
 * and, on tap, passes the model's H5 model to JumpUtil.H5Click with the image's context.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class HomeAdViewBinder extends ItemViewBinder<BannerModel, HomeAdViewBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_ad, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(Holder holder, BannerModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BannerModel> {
        @BindView(R.id.img_icon)
        ImageView img_icon;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final BannerModel bannerModel) {
            GlideUtil.loadImage(img_icon.getContext(), bannerModel.getBannerImg(), img_icon);
            // A new listener is set on every bind and captures the final bannerModel, so a
            // recycled holder opens the target of the item it now shows, not an earlier one.
            img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.H5Click(img_icon.getContext(), bannerModel.getH5Model());
                }
            });
        }
    }
}
