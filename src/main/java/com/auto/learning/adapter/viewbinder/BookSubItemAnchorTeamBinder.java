/*
 * Renders one anchor team member row in a multi-type list. onCreateViewHolder inflates
 * item_anchorteam, and onBindViewHolder hands each AnchorTeamModel to the holder, which fills a
 * circular avatar, the name and the role text.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.AnchorTeamModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 书籍组件-主播团队模块
 */
public class BookSubItemAnchorTeamBinder extends ItemViewBinder<AnchorTeamModel, BookSubItemAnchorTeamBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_anchorteam, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(Holder holder, AnchorTeamModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<AnchorTeamModel> {

        @BindView(R.id.img_head)
        ImageView img_head;
        @BindView(R.id.tv_name)
        FontTextView tv_name;
        @BindView(R.id.tv_des)
        FontTextView tv_des;
        @BindView(R.id.img_arrow)
        ImageView img_arrow;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AnchorTeamModel item) {
            GlideUtil.loadCircleImage(getContext(), item.getFace(), img_head, R.drawable.ic_def_comment_head);
            tv_name.setText(item.getName());
            tv_des.setText(item.getRoleStyleName());

            // The arrow is hidden only on the row at the last adapter position. For example, with
            // 3 items the row at position 2 hides it, while rows 0 and 1 show it. The count covers
            // the whole adapter, so other item types in the same list change which row is last.
            // Both branches set visibility because a recycled holder may carry the other state.
            if (getAdapterPosition() == BookSubItemAnchorTeamBinder.this.getAdapter().getItemCount() - 1) {
                img_arrow.setVisibility(View.GONE);
            } else {
                img_arrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
