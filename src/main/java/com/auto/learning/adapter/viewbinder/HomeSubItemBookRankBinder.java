/*
 * Shows one book inside a ranking as a row with a rank number and a horizontal book view. The
 * number is the row's place in its adapter plus one, and the first three places each get their own
 * text color. In HomeBookRankBinder this adapter holds one ranking at a time, so numbers count
 * within the selected tab.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.widget.BookHorizontalView;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSubItemBookRankBinder extends ItemViewBinder<BookModel, HomeSubItemBookRankBinder.Holder> {


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_home_bookrank_subitem, viewGroup, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BookModel bookModel) {
        holder.setData(bookModel);
    }

    /**
     * The rank is taken from the adapter position when the row is bound, not from BookModel, so it
     * follows list order.
     */
    public class Holder extends BaseViewHolder<BookModel> {
        FontTextView tv_number;
        BookHorizontalView bookview;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(BookModel model) {
            // Adapter position 0 gives rank 1, and position 3 gives rank 4, which uses the default
            // color.
            int rankPosition = getAdapterPosition() + 1;
            tv_number.setText(rankPosition + "");
            if (rankPosition == 1) {
                tv_number.setTextColor(getContext().getResources().getColor(R.color.rank_first_text_color));
            } else if (rankPosition == 2) {
                tv_number.setTextColor(getContext().getResources().getColor(R.color.rank_second_text_color));
            } else if (rankPosition == 3) {
                tv_number.setTextColor(getContext().getResources().getColor(R.color.rank_third_text_color));
            } else {
                tv_number.setTextColor(getContext().getResources().getColor(R.color.rank_def_text_color));
            }

            // The book's own details are drawn by BookHorizontalView from the same model.
            bookview.setData(model);
        }
    }
}
