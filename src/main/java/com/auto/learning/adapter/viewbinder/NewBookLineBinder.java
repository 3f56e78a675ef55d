/*
 * Renders a heading row in a MultiType list whose text is one of two string resources, chosen by
 * the boolean in TypeModel. onCreateViewHolder inflates the row layout and wraps it in a Holder,
 * and onBindViewHolder hands each item to that holder's setData.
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

public class NewBookLineBinder extends ItemViewBinder<NewBookLineBinder.TypeModel, NewBookLineBinder.Holder> {

    @NonNull
    @Override
    protected NewBookLineBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_newbook_line, parent, false);
        return new NewBookLineBinder.Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewBookLineBinder.Holder holder, @NonNull NewBookLineBinder.TypeModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<TypeModel> {
        FontTextView tv_name;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(TypeModel model) {

            // isToday true shows the today_update string and false shows recent_update; tv_name
            // must already have been filled by the view binding, or this dereference fails.
            tv_name.setText(getContext().getResources().getString(model.isToday? R.string.today_update : R.string.recent_update));
        }
    }

    public static class TypeModel {
        /**
         * Starts as false, but the only constructor overwrites it with the value passed in.
         */
        private boolean isToday = false;
        public TypeModel(boolean isToday) {
            this.isToday = isToday;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setToday(boolean today) {
            isToday = today;
        }
    }

}
