/*
 * Binds a CommentTitleModel to item_book_comment_title. The holder finds the count view once, and
 * setData writes the count in parentheses.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 播放页评论区标题行，显示评论数
 */
public class BookCommentTitleBinder extends ItemViewBinder<BookCommentTitleBinder.CommentTitleModel, BookCommentTitleBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_book_comment_title, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommentTitleModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<CommentTitleModel> {
        FontTextView tv_comment_count;

        public Holder(View itemView) {
            super(itemView);
            tv_comment_count = (FontTextView) itemView.findViewById(R.id.tv_comment_count);
        }

        @Override
        public void setData(CommentTitleModel item) {
            // A null count clears the text; otherwise the value is wrapped as given, e.g. "12"
            // shows as (12) and an empty string as ().
            tv_comment_count.setText(item.getCommentCount() == null ? "" : "(" + item.getCommentCount() + ")");
        }
    }

    public static class CommentTitleModel {
        /**
         * Kept as a string, so it is shown exactly as set, with no number formatting.
         */
        private String commentCount;

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }
}
