/*
 * Binds recharge option strings to list rows and keeps exactly one row marked as selected. Each
 * row shows its string followed by a fixed resource suffix. Tapping a row moves the shared
 * selectIndex to that row's position and asks the whole adapter to rebind. Every visible row then
 * recomputes its selected state in setData.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class RechargeItemBinder extends ItemViewBinder<String, RechargeItemBinder.Holder> {

    /**
     * Adapter position of the selected row, shared by all holders of this binder. It starts at the
     * first row, and callers read it through getSelectIndex.
     */
    private int selectIndex = 0;

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_recharge, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, String item) {
        holder.setData(item);
    }


    public class Holder extends BaseViewHolder<String> {

        public Holder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.tv_recharge)
        FontTextView tv_recharge;

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;

        @Override
        public void setData(String data) {
            tv_recharge.setText(data+getContext().getResources().getString(R.string.ludubi));
            // The selected state is set in both branches because a recycled row keeps the state
            // from the position it showed before.
            if ((getAdapterPosition() == selectIndex)) {
                rl_container.setSelected(true);
            } else {
                rl_container.setSelected(false);
            }
            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected row does nothing. Otherwise a full rebind is
                    // needed, since both the old row and the new row change their look.
                    if (selectIndex != getAdapterPosition()) {
                        selectIndex = getAdapterPosition();
                        RechargeItemBinder.this.getAdapter().notifyDataSetChanged();
                     }

                }
            });
        }
    }
}
