/*
 * Shows one recommended anchor as a row with a name, a title and a circular avatar. The anchor
 * model is bound straight to the holder without a wrapper. Tapping the avatar opens that anchor
 * through JumpUtil.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @des 推荐主播显示
 */
public class HomeSubItemAnchorBinder extends ItemViewBinder<AnchorModel, HomeSubItemAnchorBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_home_anchor, viewGroup, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AnchorModel m) {
       holder.setData(m);
    }

    /**
     * Text, avatar and listener are all set again on each bind, so a reused holder never shows the
     * previous anchor.
     */
    class Holder extends BaseViewHolder<AnchorModel>{
        ImageView imageView;
        FontTextView tv_name;
        FontTextView tv_des;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AnchorModel data) {
            tv_name.setText(data.getName());
            // A null or empty title clears tv_des; only a non-empty title is shown as the
            // text.
            if (!TextUtils.isEmpty(data.getTitle()))
            tv_des.setText(data.getTitle());
            else
            tv_des.setText("");

            // Loads the avatar cropped to a circle, with ic_def_comment_head as the fallback
            // drawable.
            GlideUtil.loadCircleImage(getContext(),data.getFace(),imageView,R.drawable.ic_def_comment_head);

            // Only the avatar reacts to taps; the click uses the anchor captured in this bind.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.AnchorClick(getContext(),data);
                }
            });
        }
    }
}
