/*
 * Shows HistoryBookSetsModel values as selectable items and highlights the one whose key equals
 * the key given to the constructor. Tapping any item posts message 88 with that item's key to the
 * Handler. Nothing in this class changes the highlighted key afterwards, so a different selection
 * shows only through a new adapter.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

public class SplitAdapter extends RecyclerView.Adapter<SplitAdapter.SplitItemViewHolder> {

    private Context context;
    private ArrayList<HistoryBookSetsModel> splitBeans;
    private Handler handle;
    /**
     * Key of the item drawn as selected, compared with getKey on every bind.
     */
    private int key=0;

    public SplitAdapter(Context context, ArrayList<HistoryBookSetsModel> splitBeans, int key, Handler handle) {
        this.context = context;
        this.splitBeans = splitBeans;
        this.key = key;
        this.handle = handle;
    }

    @Override
    public SplitItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.split_item, null);
        // Applies the app typeface to the inflated item.
        TypefaceUtil.getInstance(context).replaceFont(view);
        SplitItemViewHolder holder = new SplitItemViewHolder(view);
        holder.tv_Value = (TextView) view.findViewById(R.id.split_value);
        return holder;
    }

    @Override
    public void onBindViewHolder(SplitItemViewHolder holder, int position) {
        final HistoryBookSetsModel item = splitBeans.get(position);
        holder.tv_Value.setText("" + item.getValue());
        // Both branches set color and background because recycled holders keep the previous item's
        // look.
        if (key == item.getKey()) {
            holder.tv_Value.setTextColor(context.getResources().getColor(R.color.white));
            // setBackground exists from API 16, so older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.tv_Value.setBackground(context.getResources().getDrawable(R.drawable.text_sharp_split_item_green));
            } else {
                holder.tv_Value.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_sharp_split_item_green));
            }
        } else {
            holder.tv_Value.setTextColor(context.getResources().getColor(R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.tv_Value.setBackground(context.getResources().getDrawable(R.drawable.text_sharp_split_item_white));
            } else {
                holder.tv_Value.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_sharp_split_item_white));
            }
        }
        holder.tv_Value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 carries the tapped item's key, even when that item is already the selected
                // one.
                handle.obtainMessage(88, item.getKey(), 0).sendToTarget();
            }
        });
    }

    @Override
    public int getItemCount() {
        return splitBeans.size();
    }

    public class SplitItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_Value;

        public SplitItemViewHolder(View itemView) {

            super(itemView);
        }
    }
}
