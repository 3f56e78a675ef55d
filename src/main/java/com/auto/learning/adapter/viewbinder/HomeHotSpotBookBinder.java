/*
 * Binds UIHomeHotSpotBookModel to item_home_hotspot_book, whose BookHorizontalView draws the
 * wrapped book. The holder finds that view once, and setData hands it the model.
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

import me.drakeet.multitype.ItemViewBinder;

/**
 * One book of the home page's recent hot spot section, shown as a full-width book row.
 */
public class HomeHotSpotBookBinder extends ItemViewBinder<HomeHotSpotBookBinder.UIHomeHotSpotBookModel, HomeHotSpotBookBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_home_hotspot_book, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeHotSpotBookModel item) {
        holder.setData(item);
    }

    /**
     * A class of its own apart from BookModel, so a MultiTypeAdapter can register this binder for
     * it separately from any BookModel binder.
     */
    public static class UIHomeHotSpotBookModel {
        private BookModel bookModel;

        public BookModel getBookModel() {
            return bookModel;
        }

        public void setBookModel(BookModel bookModel) {
            this.bookModel = bookModel;
        }
    }

    class Holder extends BaseViewHolder<UIHomeHotSpotBookModel> {
        BookHorizontalView bookview;

        Holder(View itemView) {
            super(itemView);
            bookview = itemView.findViewById(R.id.bookview);
        }

        @Override
        public void setData(UIHomeHotSpotBookModel data) {
            // A null book skips the update and leaves the view as it was.
            if (data.getBookModel() != null) {
                bookview.setData(data.getBookModel());
            }
        }
    }
}
