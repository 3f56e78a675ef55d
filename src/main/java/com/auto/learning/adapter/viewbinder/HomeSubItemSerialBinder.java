/*
 * Renders one serial entry on the home screen from the BookListModel held by
 * UIHomeSubItemSerialModel. onCreateViewHolder inflates item_home_serial into a Holder, and
 * onBindViewHolder forwards each item to Holder.setData. setData fills the name, volume count,
 * price, cover and VIP label, and makes the card open the book list through JumpUtil. Compared
 * with the course binder, it shows the name without HtmlUtil, has no author field and loads
 * getFaceImg3 instead of getFaceImg.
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
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSubItemSerialBinder extends ItemViewBinder<HomeSubItemSerialBinder.UIHomeSubItemSerialModel, HomeSubItemSerialBinder.Holder> {

    @Override
    protected  Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_home_serial, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeSubItemSerialModel item) {
        holder.setData(item);
    }

    /**
     * setData makes no changes when bookListModel is null.
     */
    public static class UIHomeSubItemSerialModel {
        private BookListModel bookListModel;

        public BookListModel getBookListModel() {
            return bookListModel;
        }

        public void setBookListModel(BookListModel bookListModel) {
            this.bookListModel = bookListModel;
        }
    }

    class Holder extends BaseViewHolder<UIHomeSubItemSerialModel> {
        CardView card_container;
        ImageView img_icon;
        FontTextView tv_name;
        FontTextView tv_total;
        FontTextView tv_price;
        FontTextView tv_vip_free;

        public Holder(View itemView){
            super(itemView);
        }
        @Override
        public void setData(final UIHomeSubItemSerialModel data) {
            if(data.getBookListModel() != null) {
                // The name is set as it is, with no HtmlUtil conversion.
                tv_name.setText(data.getBookListModel().getName());
                // The count and the R.string.vol text are joined with no separator, so a sum count
                // of 5 shows 5 immediately followed by that string.
                tv_total.setText(data.getBookListModel().getSumCount() + getContext().getResources().getString(R.string.vol));
                tv_price.setText(data.getBookListModel().getBuyPrice());
                // The cover comes from getFaceImg3, a different image field from the one the
                // course row uses.
                GlideUtil.loadImage(getContext(), data.getBookListModel().getFaceImg3(), img_icon);

                // The listener is replaced on every bind and captures the final data, so a
                // recycled row opens the book list it was bound to last.
                card_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.BookListClick(getContext(), data.getBookListModel());
                    }
                });

                //判断是否为vip免费
                tv_vip_free.setVisibility(data.getBookListModel().getIsVipFree()==2?View.VISIBLE:View.GONE);
            }
        }
    }
}
