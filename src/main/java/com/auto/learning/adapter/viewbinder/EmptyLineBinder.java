/*
 * Inserts blank spacer rows of a chosen height into a multi-type list. Each EmptyModel carries a
 * height in dp, and the holder resizes its container to that height when bound.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.utils.DensityUtil;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class EmptyLineBinder extends ItemViewBinder<EmptyLineBinder.EmptyModel, EmptyLineBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_empty_line, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(Holder holder, EmptyModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<EmptyModel> {
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;


        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(EmptyModel item) {
            // Edits the container's current layout params and sets them back, which requests a new
            // layout with the changed height. DensityUtil.dp2px first converts the model's dp
            // value to pixels for this context.
            ViewGroup.LayoutParams params = rl_container.getLayoutParams();
            params.height = DensityUtil.dp2px(getContext(), item.getHeight());
            rl_container.setLayoutParams(params);
        }
    }

    public static class EmptyModel {
        /**
         * Defaults to 1, so a model whose height is never set still gives a one-dp line.
         */
        private int height = 1;

        public int getHeight() {  //单位：DP
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
