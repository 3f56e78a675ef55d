/*
 * Shows an active-VIP banner row in the home list. The holder loads the banner image, fills in the
 * receive-day text, shows or hides the received-state block, and routes taps on the image to
 * JumpUtil.ActiveVIPClick with the bound model.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.ActiveVipModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class HomeActiveVIPBinder extends ItemViewBinder<ActiveVipModel, HomeActiveVIPBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_active_vip, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(Holder holder, ActiveVipModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<ActiveVipModel> {
        @BindView(R.id.img_vip)
        ImageView img_vip;

        @BindView(R.id.tv_days)
        TextView tv_days;

        @BindView(R.id.ly_has_received)
        LinearLayout ly_has_received;


        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final ActiveVipModel vipModel) {
            GlideUtil.loadAlphaImage(img_vip.getContext(), vipModel.getBannerImg(), img_vip);
            // The block is hidden only when getIsVipInfo is exactly "1"; any other value shows it.
            // A null value throws NullPointerException, because equals is called on it.
            ly_has_received.setVisibility(vipModel.getIsVipInfo().equals("1") ? View.GONE : View.VISIBLE);
            tv_days.setText(vipModel.getReceiveDay());

            // The listener is replaced on each bind and captures the final vipModel, so a recycled
            // holder jumps for the item it now shows.
            img_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.ActiveVIPClick(getContext(), vipModel);
                }
            });
        }
    }
}
