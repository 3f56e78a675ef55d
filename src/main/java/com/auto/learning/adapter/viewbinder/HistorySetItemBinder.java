/*
 * Binds HistoryBookSetsModel entries to item_history_set and marks one of them by adapter
 * position. selectIndex is shared by all rows, and the colour is set only while binding, so
 * callers change it and then rebind the rows for the colours to follow.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 历史记录筛选弹窗中的一项，选中项显示为绿色；点击由弹窗的 OnItemClickListener 处理
 */
public class HistorySetItemBinder extends ItemViewBinder<HistoryBookSetsModel, HistorySetItemBinder.Holder> {
    /**
     * Adapter position of the marked row, 0 by default so the first row starts green; a value
     * outside the list marks none.
     */
    private int selectIndex = 0;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_history_set, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HistoryBookSetsModel item) {
        holder.setData(item);
        // getPosition gives the holder's current position. Every row gets a colour on each bind,
        // so the row marked before turns back to black when rebound.
        holder.tv_name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                getPosition(holder) == selectIndex ? R.color.def_text_green_color : R.color.def_title_black_color));
    }

    class Holder extends BaseViewHolder<HistoryBookSetsModel> {
        FontTextView tv_name;

        public Holder(View itemView) {
            super(itemView);
            tv_name = (FontTextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(HistoryBookSetsModel item) {
            tv_name.setText(item.getValue());
        }
    }
}
