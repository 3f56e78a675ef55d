/*
 * Renders one entry of a message-type list as a row with a round avatar, name, latest message,
 * time and an unread badge. The binder inflates the row and hands each model to its holder, whose
 * setData fills the views and installs a click handler. A click opens the entry through JumpUtil,
 * takes the entry's unread count off the logged-in user's total and clears the badge.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.MessAgeTypeModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class MessageTypeBinder extends ItemViewBinder<MessAgeTypeModel, MessageTypeBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_message, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageTypeBinder.Holder holder, @NonNull MessAgeTypeModel item) {
        holder.setData(item);
    }

    /**
     * Its view fields are assigned by the MessageTypeBinder$Holder_ViewBinding constructor from
     * the ids found in the inflated row.
     */
    class Holder extends BaseViewHolder<MessAgeTypeModel> {

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.img_head)
        ImageView img_head;
        @BindView(R.id.tv_name)
        FontTextView tv_name;
        @BindView(R.id.tv_time)
        FontTextView tv_time;
        @BindView(R.id.tv_content)
        FontTextView tv_content;
        @BindView(R.id.tv_count)
        FontTextView tv_count;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(MessAgeTypeModel model) {
            GlideUtil.loadCircleImage(getContext(), model.getMessageImg(), img_head);
            tv_name.setText(model.getMessageName());
            tv_content.setText(model.getNewMessage());
            // A count of zero or less hides the badge. The number is concatenated with an empty
            // string so that the view receives text rather than a number.
            if (model.getNofityUnread()>0){
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(""+model.getNofityUnread());
            }else {
                tv_count.setVisibility(View.GONE);
            }
            tv_time.setText(model.getLatestTime());
            // The listener is replaced on every bind, so it always acts on the model last bound to
            // this recycled row.
            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoBean userInfoBean=UserInfoManager.getInstance().getUserInfoBean();
                    if (userInfoBean!=null&&model.getNofityUnread()>0){
                        // The global total is reduced only when it covers the entry's count, so it
                        // never drops below zero. With a total of 5 and an entry count of 3 it
                        // becomes 2; with a total of 2 it stays 2.
                        if (userInfoBean.getNofityUnread()>=model.getNofityUnread()){
                            userInfoBean.setNofityUnread(userInfoBean.getNofityUnread()-model.getNofityUnread());
                        }
                    }
                    JumpUtil.MessageTypeClick(getContext(),model);
                    // Zeroing the model keeps the badge hidden if this row is bound again later.
                    model.setNofityUnread(0);
                    tv_count.setText("");
                    tv_count.setVisibility(View.GONE);
                }
            });
        }
    }
}
