/*
 * Adds a whole-row click callback to the multitype adapter by hooking the RecyclerView it is
 * attached to, not the binders. Each time a row view is attached to the window it gets a new click
 * listener. At click time that listener looks up the row's holder and current adapter position and
 * forwards both to the listener set with setOnItemClickListener.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * multitype 的 MultiTypeAdapter 加上整行点击回调（multitype 3.4.4 没有 OnItemClickListener）。
 * 行视图挂到列表上时设置点击监听，绑定器自己给整行设的点击监听会被替换。
 */
public class MultiTypeAdapter extends me.drakeet.multitype.MultiTypeAdapter {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Read at click time, so it may be set or changed before or after the adapter is attached;
     * while it is null, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public MultiTypeAdapter(List<?> items) {
        super(items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        // getAdapterPosition gives NO_POSITION while the row's item is being
                        // removed or a data change has not been laid out yet; such clicks are
                        // dropped rather than passed an invalid index.
                        if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }
}
