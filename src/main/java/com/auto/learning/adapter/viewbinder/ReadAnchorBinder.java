/*
 * Shows a reader description row built from one plain string. onCreateViewHolder inflates the
 * anchor layout, and onBindViewHolder passes the string to Holder.setData, which fills the name
 * and intro views.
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

public class ReadAnchorBinder extends ItemViewBinder<String, ReadAnchorBinder.Holder> {

    @NonNull
    @Override
    protected ReadAnchorBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_anchor_readmodel, parent, false);
        return new ReadAnchorBinder.Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ReadAnchorBinder.Holder holder, @NonNull String desModel) {
        holder.setData(desModel);
    }

    public class Holder extends BaseViewHolder<String> {
        FontTextView tv_anchor_name;

        FontTextView tv_anchor_intro;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final String des) {
            // 主播名取第一个全角逗号之前的部分
            String[] name_intro = des.split("，");
            // If the text has no full-width comma, split returns the whole string, so the name
            // equals the intro text.
            tv_anchor_name.setText(name_intro[0]);
            // The intro shows the full string with the name included, not just the part after the
            // comma.
            tv_anchor_intro.setText(des);
        }
    }

}
