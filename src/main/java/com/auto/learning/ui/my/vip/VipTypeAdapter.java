/*
 * Adapts a list of membership types to ListView rows, each with a card image and a buy button.
 * Rows are recycled through a ViewHolder kept in the view's tag, and both click listeners are set
 * again on every bind so they use the row's current position. Taps go to OnVipTypeClickListener as
 * onDetailClick or onBuyClick.
 */
package com.auto.learning.ui.my.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.VipType;
import com.auto.learning.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class VipTypeAdapter extends BaseAdapter {

    private Context context;
    private List<VipType> vipTypes = new ArrayList<>();
    private OnVipTypeClickListener onVipTypeClickListener;

    public VipTypeAdapter(Context context, List<VipType> vipTypes) {
        this.context = context;
        // Keeps the caller's list object, so the owner's later changes show after
        // notifyDataSetChanged.
        this.vipTypes = vipTypes;
    }

    public void setOnVipTypeClickListener(OnVipTypeClickListener onVipTypeClickListener) {
        this.onVipTypeClickListener = onVipTypeClickListener;
    }

    @Override
    public int getCount() {
        return vipTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return vipTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // applied.
            convertView = View.inflate(context, R.layout.item_viptype, null);
            viewHolder = new ViewHolder();
            viewHolder.card_img = convertView.findViewById(R.id.card_img);
            viewHolder.buy_tv = convertView.findViewById(R.id.buy_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image is requested only when the card image URL is not empty.
        if (!TextUtils.isEmpty(vipTypes.get(position).getCardImg())) {
            GlideUtil.loadImage(context, vipTypes.get(position).getCardImg(), viewHolder.card_img);
        }

        viewHolder.card_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners do nothing until setOnVipTypeClickListener has been called.
                if (onVipTypeClickListener != null) {
                    onVipTypeClickListener.onDetailClick(vipTypes.get(position));
                }
            }
        });

        viewHolder.buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVipTypeClickListener != null) {
                    onVipTypeClickListener.onBuyClick(vipTypes.get(position));
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView card_img;
        private TextView buy_tv;
    }

    public interface OnVipTypeClickListener {
        void onBuyClick(VipType vipType);

        void onDetailClick(VipType vipType);
    }
}
