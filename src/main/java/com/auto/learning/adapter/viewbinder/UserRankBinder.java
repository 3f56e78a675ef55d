/*
 * Builds and fills the rows of the rank list for a multitype adapter. onCreateViewHolder inflates
 * item_user_rank once per recycled view, and onBindViewHolder hands each UserRankModel to
 * Holder.setData, which writes every view of the row. Because holders are reused for other users,
 * setData sets all views on every bind, selection included.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.UserRankModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One row of the listening-time rank: rank, avatar, name, grade and listening time. The user's
 * own row is shown selected.
 */
public class UserRankBinder extends ItemViewBinder<UserRankModel, UserRankBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        View root = inflater.inflate(R.layout.item_user_rank, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UserRankModel item) {
        holder.setData(item);
    }

    /**
     * Non-static, so each Holder keeps a reference to its binder; it looks its views up with
     * findViewById after the base constructor has run.
     */
    public class Holder extends BaseViewHolder<UserRankModel> {
        FontTextView tv_rank;
        ImageView img_head;
        FontTextView tv_name;
        FontTextView tv_grade;
        FontTextView tv_listen_time;

        public Holder(View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_grade = itemView.findViewById(R.id.tv_grade);
            tv_listen_time = itemView.findViewById(R.id.tv_listen_time);
        }

        @Override
        public void setData(UserRankModel model) {
            tv_rank.setText(model.getRankStr());
            GlideUtil.loadCircleImage(getContext(), model.getFaceUrl(), img_head, R.drawable.ic_def_head);
            tv_name.setText(model.getUserName());
            tv_grade.setText(model.getUserGrade());
            tv_listen_time.setText(model.getListenMi());
            // Set to false as well as true on every bind, so a recycled row that showed the user's
            // own entry loses its selected state when it shows someone else.
            itemView.setSelected(model.isMy());
        }
    }
}
