/*
 * Binds BookListModel to item_booktype_booklist rows. The holder looks up its views once. setData
 * refills them on every bind, loads the cover through GlideUtil and sets a click listener that
 * passes this row's model to JumpUtil.BookListClick.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Book list row of a book type page (book lists, serials, courses): cover, name, intro, volume
 * count, price and VIP tag; a tap opens the list.
 */
public class BookTypeFragmentBookListBinder extends ItemViewBinder<BookListModel, BookTypeFragmentBookListBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_booktype_booklist, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BookListModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookListModel> {
        ImageView img_icon;
        FontTextView tv_name;
        FontTextView tv_des;
        FontTextView tv_total;
        FontTextView tv_price;
        FontTextView tv_vip_free;

        Holder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_vip_free = itemView.findViewById(R.id.tv_vip_free);
        }

        @Override
        public void setData(final BookListModel data) {
            tv_name.setText(HtmlUtil.getHtmlString(data.getName()));
            tv_des.setText(HtmlUtil.getHtmlString(data.getIntro()));
            // Count followed by the volume word from resources, e.g. a count of 12 then
            // R.string.vol.
            tv_total.setText(data.getSumCount() + getContext().getResources().getString(R.string.vol));
            tv_price.setText(data.getBuyPrice());
            // Only isVipFree 2 shows the tag. Any other value hides it, which also clears a tag
            // left from an earlier bind of a recycled row.
            tv_vip_free.setVisibility(data.getIsVipFree() == 2 ? View.VISIBLE : View.GONE);
            GlideUtil.loadImage(getContext(), data.getFaceImg(), img_icon);
            // The listener is replaced on every bind so a recycled row opens its current list;
            // data is final so the anonymous class can use it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.BookListClick(getContext(), data);
                }
            });
        }
    }
}
