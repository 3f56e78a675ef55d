/*
 * Renders HomeLinkModel items as rows of a MultiType list. onCreateViewHolder inflates one link
 * row and wraps it in the inner ViewHold. onBindViewHolder passes each item to the holder's
 * setData. That method sets the title, picks a local or remote icon, and installs a click listener
 * that opens the item's link.
 */
package com.auto.learning.widget.homelink;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

import me.drakeet.multitype.ItemViewBinder;

public class HomeLinkBinder extends ItemViewBinder<HomeLinkModel, HomeLinkBinder.ViewHold> {
    @NonNull
    @Override
    protected ViewHold onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_home_link, parent, false);

        return new ViewHold(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHold holder, @NonNull HomeLinkModel item) {
        holder.setData(item);
    }

    public class ViewHold extends BaseViewHolder<HomeLinkModel> {

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.img_icon)
        ImageView img_icon;


        public ViewHold(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(HomeLinkModel item) {
            tv_title.setText(item.getName());
            // A non-zero imgId means a bundled drawable; 0 falls back to loading getNewUrl()
            // through Glide.
            if (item.getImgId() != 0) {
                img_icon.setImageResource(item.getImgId());
            } else {
                GlideUtil.loadAlphaImage(getContext(), item.getNewUrl(), img_icon);
            }
            // A new listener is set on each bind, so a recycled row always opens the item it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.HomeLinkClick(getContext(), item);
                }
            });
        }
    }
}
