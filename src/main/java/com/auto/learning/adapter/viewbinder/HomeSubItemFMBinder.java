/*
 * Renders a home-screen row of up to three FM entries from a list of BookModel. onCreateViewHolder
 * inflates item_home_fm into a Holder, and onBindViewHolder passes each UIHomeSubItemFMModel to
 * Holder.setData. setData hands the first three books to fm1, fm2 and fm3 in order, and any books
 * after the third are not shown.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.widget.FmItemView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSubItemFMBinder extends ItemViewBinder<HomeSubItemFMBinder.UIHomeSubItemFMModel, HomeSubItemFMBinder.Holder> {

    @Override
    protected  Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_home_fm, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeSubItemFMModel item) {
        holder.setData(item);
    }

    public static class UIHomeSubItemFMModel {
        private List<BookModel> bookList;

        public List<BookModel> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookModel> bookList) {
            this.bookList = bookList;
        }

        /**
         * Creates the list on first use, so a model filled only through addBook never has a null
         * list; duplicate books are kept.
         */
        public void addBook(BookModel model){
            if(bookList == null){
                bookList = new ArrayList<>();
            }
            bookList.add(model);
        }
    }

    class Holder extends BaseViewHolder<UIHomeSubItemFMModel> {
        FmItemView fm1;
        FmItemView fm2;
        FmItemView fm3;

        public Holder(View itemView){
            super(itemView);
        }
        @Override
        public void setData(final UIHomeSubItemFMModel data) {
            // A model with no list leaves all three slots untouched.
            if(data.getBookList() == null){
                return;
            }
            // fm1 gets data here but its visibility is not changed, unlike fm2 and fm3 below.
            if(data.getBookList().size() >= 1){
                fm1.setData(data.getBookList().get(0));
            }
            if(data.getBookList().size() >= 2){
                fm2.setData(data.getBookList().get(1));
                fm2.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the slot's space in the layout. For example, with two books fm1
                // and fm2 are filled and visible, and fm3 is invisible but still takes its space.
                fm2.setVisibility(View.INVISIBLE);
            }
            if(data.getBookList().size() >= 3){
                fm3.setData(data.getBookList().get(2));
                fm3.setVisibility(View.VISIBLE);
            } else {
                fm3.setVisibility(View.INVISIBLE);
            }
        }
    }
}
