/*
 * Shows a BillItemModel as a row with its price, description and time. onCreateViewHolder inflates
 * item_bill, and onBindViewHolder hands the model to Holder.setData. setData copies the model's
 * values into the text views and sets a row tap that passes the model to JumpUtil.BillItemClick.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BillItemModel;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class BillItemBinder extends ItemViewBinder<BillItemModel, BillItemBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bill, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BillItemModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BillItemModel> {
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.tv_bill_price)
        FontTextView tv_bill_price;
        @BindView(R.id.tv_bill_des)
        FontTextView tv_bill_des;
        @BindView(R.id.tv_bill_time)
        FontTextView tv_bill_time;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(BillItemModel model) {
            // Values are shown exactly as the model supplies them; this binder does no formatting.
            tv_bill_price.setText(model.getCostYuan());
            tv_bill_des.setText(model.getDescrible());
            tv_bill_time.setText(model.getDateTime());
            // The tap target is the whole container, and its listener is replaced on each bind, so
            // a recycled row always jumps with its current model.
            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.BillItemClick(getContext(),model);
                }
            });
        }
    }
}
