/*
 * Supplies the placeholder row for the empty-comment case: any BookCommentEmptyModel in the list
 * inflates item_book_comment_empty and binds nothing. The model class has no fields and serves
 * only as the type key MultiType uses to pick this binder.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class BookCommentEmptyBinder extends ItemViewBinder<BookCommentEmptyBinder.BookCommentEmptyModel, BookCommentEmptyBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_book_comment_empty, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BookCommentEmptyModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookCommentEmptyModel> {
        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing to bind; the inflated layout is shown as it is.
         */
        @Override
        public void setData(BookCommentEmptyModel item) {
        }
    }
    public static class BookCommentEmptyModel {

    }
}
