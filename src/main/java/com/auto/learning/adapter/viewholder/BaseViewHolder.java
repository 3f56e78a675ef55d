/*
 * Gives list holders one shape: binding happens in the base constructor, before any subclass
 * constructor body runs, and each bind then pushes one item in through setData.
 */
package com.auto.learning.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder base of the list binders: binds the subclass's views (its _ViewBinding) on creation and
 * shows one item through setData.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data);

    /**
     * Comes from itemView, so it is the context the row was inflated with.
     */
    public Context getContext() {
        return itemView.getContext();
    }
}
