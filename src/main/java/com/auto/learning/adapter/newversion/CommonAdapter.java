/*
 * RecyclerView counterpart of the list adapter base. onCreateViewHolder always inflates mLayoutId,
 * so there is a single view type, and onBindViewHolder hands convert the item and its position. A
 * null list counts as empty.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.auto.learning.adapter.newversion.base.ViewHolder;

import java.util.List;

/**
 * A recycler adapter whose rows all use one layout; convert fills a row from its item.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mDatas is read at bind time, so changes to the list show once the caller notifies the
        // adapter.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
