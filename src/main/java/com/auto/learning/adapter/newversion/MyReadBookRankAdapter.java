/*
 * Shows a reading leaderboard that leaves out the first four entries of the given list, so row 0
 * shows list entry 4. Each row shows the avatar, rank number, user name, listening amount and
 * grade. getItemViewType returns 2 for every row, so every row uses the second layout and hides
 * the current-user rank text. Type 1 selects the other layout and shows that text as a rank
 * phrase.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.BookRankBean;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;

import java.util.ArrayList;

public class MyReadBookRankAdapter extends RecyclerView.Adapter<MyReadBookRankAdapter.ItemViewHolder> {


    /**
     * Holds the whole ranking, including the four leading entries that this adapter does not show.
     */
    private ArrayList<BookRankBean> list;
    private Context context;

    public MyReadBookRankAdapter(ArrayList<BookRankBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Every position reports type 2, which selects the paim_adapter2 branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        return 2;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null if the view type is neither 1 nor 2.
        ItemViewHolder itemViewHolder = null;
        if (i == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.paim_adapter, null);
            itemViewHolder = new ItemViewHolder(itemView);
            itemViewHolder.id_position = (TextView) itemView.findViewById(R.id.id_position);
            itemViewHolder.tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            itemViewHolder.tv_current_user_rank = (TextView) itemView.findViewById(R.id.tv_current_user_rank);
            itemViewHolder.tv_book_num = (TextView) itemView.findViewById(R.id.tv_book_num);
            itemViewHolder.tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            itemViewHolder.fg_me_userpic = (CircleImageView) itemView.findViewById(R.id.fg_me_userpic);
            TypefaceUtil.getInstance(context).replaceFont(itemView);
        } else if (i == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.paim_adapter2, null);
            itemViewHolder = new ItemViewHolder(itemView);
            itemViewHolder.id_position = (TextView) itemView.findViewById(R.id.id_position);
            itemViewHolder.tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            itemViewHolder.tv_current_user_rank = (TextView) itemView.findViewById(R.id.tv_current_user_rank);
            itemViewHolder.tv_book_num = (TextView) itemView.findViewById(R.id.tv_book_num);
            itemViewHolder.tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            itemViewHolder.fg_me_userpic = (CircleImageView) itemView.findViewById(R.id.fg_me_userpic);
            TypefaceUtil.getInstance(context).replaceFont(itemView);
            // Only this layout gives the listening amount the medium typeface.
            TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_book_num);

        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // Adapter positions are offset by four. With a list of 10 entries, position 0 binds
        // list.get(4) and position 5 binds list.get(9).
        BookRankBean bookRankBean = list.get(position + 4);
        GlideImageLoader.loadImageCircleUnSource(context, bookRankBean.getFaceUrl(), viewHolder.fg_me_userpic, R.drawable.icon_unlogin, false);
        viewHolder.id_position.setText("" + (bookRankBean.getRank()));
        viewHolder.tv_username.setText("" + bookRankBean.getUserName());
        viewHolder.tv_book_num.setText("" + bookRankBean.getListenMi());
        viewHolder.tv_grade.setText("" + bookRankBean.getUserGrade());

        // The rank phrase shows only for type 1. Otherwise it is hidden, so a recycled row carries
        // none over.
        if (getItemViewType(position) == 1) {
            viewHolder.tv_current_user_rank.setVisibility(View.VISIBLE);
            viewHolder.tv_current_user_rank.setText("第" + bookRankBean.getRankStr() + "名");
        } else {
            viewHolder.tv_current_user_rank.setVisibility(View.GONE);
        }
    }

    /**
     * 跳过列表前四项后的条目数
     */
    @Override
    public int getItemCount() {
        // For example, a list of 10 gives 6 rows, while a list of 4 or fewer gives 0 rather than a
        // negative count.
        return list.size()>4?list.size()-4:0;
    }





    /**
     * The fields are set per layout in onCreateViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView fg_me_userpic;
        public TextView id_position;
        public TextView tv_book_num;
        public TextView tv_current_user_rank;
        public TextView tv_grade;
        public TextView tv_username;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
