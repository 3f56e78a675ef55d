/*
 * Shows label names in a RecyclerView from one of two lists, chosen by the currentType given to
 * the constructor and never changed afterwards. Type 1 counts and binds the LableBeanTable entries
 * in list. Any other type counts unContainLableList, but text is only bound for type 2. A click on
 * an item's root view is passed to the optional listener together with the position it was bound
 * at.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.netlable.NetLableBean;
import com.auto.learning.store.core.table.LableBeanTable;

import java.util.ArrayList;

public class AddLableAdater extends RecyclerView.Adapter<AddLableAdater.LableItemViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<LableBeanTable> list;
    ArrayList<NetLableBean> unContainLableList;
    /**
     * 1 selects list and 2 selects unContainLableList. getItemCount treats every value other than
     * 1 like 2.
     */
    int currentType;

    public AddLableAdater(Context context, ArrayList<LableBeanTable> list, ArrayList<NetLableBean> unContainLableList, int currentType) {
        this.context = context;
        this.list = list;
        this.unContainLableList = unContainLableList;
        this.currentType = currentType;
    }

    @Override
    public LableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lable_item, null);
        LableItemViewHolder lableItemViewHolder = new LableItemViewHolder(view);
        lableItemViewHolder.textView = (TextView) view.findViewById(R.id.tv_lable_name);
        lableItemViewHolder.root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        return lableItemViewHolder;
    }

    @Override
    public int getItemCount() {
        // The count must come from the same list that onBindViewHolder reads, or the bind step
        // would index past the end of the other list.
        if (currentType==1){
            return list.size();
        }else {
            return unContainLableList.size();
        }

    }

    @Override
    public void onBindViewHolder(final LableItemViewHolder holder, final int position) {
        if (currentType ==1){
            // The + "" makes a null name show as the text "null" instead of making setText receive
            // null.
            holder.textView.setText(list.get(position).getLableName() + "");
        }else if (currentType ==2){
            holder.textView.setText(unContainLableList.get(position).getTagName() + "");
        }
        // The listener is read when the click happens, not when the row is bound, so it can be set
        // after rows are already shown. The position is the one captured at bind time.
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callers map the position back into whichever list matches currentType.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class LableItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root_view;
        public TextView textView;

        public LableItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
