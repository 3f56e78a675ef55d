/*
 * Draws a book-list card: total volume count, price, cover image, up to three book titles and a
 * VIP badge. Tapping the card opens the book list through JumpUtil. When the wrapped BookListModel
 * is null nothing is updated, and a reused card keeps whatever it showed last.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSubItemBookListBinder extends ItemViewBinder<HomeSubItemBookListBinder.UIHomeSubItemBookListModel, HomeSubItemBookListBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_home_booklist, viewGroup, false);
        return new HomeSubItemBookListBinder.Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeSubItemBookListBinder.Holder holder, @NonNull HomeSubItemBookListBinder.UIHomeSubItemBookListModel m) {
        holder.setData(m);
    }


    /**
     * Wraps one BookListModel so this binder can be registered for its own item type.
     */
    public static class UIHomeSubItemBookListModel {
        private BookListModel bookListModel;

        public BookListModel getBookListModel() {
            return bookListModel;
        }

        public void setBookListModel(BookListModel bookListModel) {
            this.bookListModel = bookListModel;
        }
    }


    class Holder extends BaseViewHolder<UIHomeSubItemBookListModel> {
        CardView card_container;
        ImageView img_icon;
        FontTextView tv_total;
        FontTextView tv_price;

        FontTextView tv_vip_free;

        List<FontTextView> tvList;


        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * All updates depend on a non-null BookListModel; a null one skips every view.
         */
        @Override
        public void setData(UIHomeSubItemBookListModel data) {
            if (data.getBookListModel() != null) {
                // The count is joined directly with the vol string, e.g. 12 and that resource's
                // text give "12" followed by it.
                tv_total.setText(data.getBookListModel().getSumCount() + getContext().getResources().getString(R.string.vol));
                tv_price.setText(data.getBookListModel().getBuyPrice());
                GlideUtil.loadImage(getContext(), data.getBookListModel().getFaceImg(), img_icon);


                List<BookModel> bookModels = data.getBookListModel().getBookList();
                // All three titles are cleared first, so a list of one book leaves the second and
                // third empty instead of showing old titles.
                for (FontTextView tv : tvList) {
                    tv.setText("");
                }
                if (bookModels != null && bookModels.size() > 0) {
                    // only as many names as there are title views
                    for (int i = 0; i < bookModels.size() && i < tvList.size(); i++) {
                        tvList.get(i).setText(bookModels.get(i).getBookName());
                    }
                }

                card_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.BookListClick(getContext(), data.getBookListModel());
                    }
                });

                // The badge shows only when getIsVipFree returns exactly 2; any other value hides
                // it.
                tv_vip_free.setVisibility(data.getBookListModel().getIsVipFree() == 2 ? View.VISIBLE : View.GONE);

            }


        }
    }
}
