/*
 * Draws one BookTypeModel entry: the name, plus, from isSelect, the selected state, green or black
 * text and a white or transparent background. Every state is set on each bind, so a recycled row
 * drops an earlier highlight. The binder only shows selection and never changes it.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookTypeModel;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One entry of the book type list: the type name, marked while it is the selected type.
 */
public class BookTypeTitleBinder extends ItemViewBinder<BookTypeModel, BookTypeTitleBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_booktype_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BookTypeModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookTypeModel> {
        FontTextView tv_title;

        Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(BookTypeModel data) {
            tv_title.setText(data.getTypeName());
            // The selected state also lets state-based drawables in the layout follow the
            // selection.
            tv_title.setSelected(data.isSelect());
            tv_title.setTextColor(getContext().getResources().getColor(data.isSelect() ? R.color.def_text_green_color : R.color.def_text_black_color));
            itemView.setBackgroundResource(data.isSelect() ? R.color.white : R.color.transparent);
        }
    }
}
