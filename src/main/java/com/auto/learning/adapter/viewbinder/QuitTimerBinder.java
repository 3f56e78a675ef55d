/*
 * Renders a list of quit-timer options, one per TimerTypeModel, and lets the user pick one. The
 * selection is not stored in the items. Each bind compares the item's type with the type held by
 * the QuitTimer singleton and colours the label green or black accordingly. A tap writes the new
 * type to QuitTimer and redraws the whole list, so the previous choice loses its highlight.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.player.QuitTimer;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class QuitTimerBinder extends ItemViewBinder<QuitTimer.TimerTypeModel, QuitTimerBinder.Holder> {

    @NonNull
    @Override
    protected QuitTimerBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_quit_timer, parent, false);
        return new QuitTimerBinder.Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuitTimerBinder.Holder holder, @NonNull QuitTimer.TimerTypeModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<QuitTimer.TimerTypeModel> {
        FontTextView tv_time;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final QuitTimer.TimerTypeModel model) {
            tv_time.setText(model.getDes());

            if(model.getType() == QuitTimer.get().getTimerType()){
                tv_time.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_green_color));
            }else{
                tv_time.setTextColor(ContextCompat.getColor(getContext(), R.color.def_title_black_color));
            }

            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only QuitTimer's type changes here; notifyDataSetChanged then rebinds every
                    // row, so each row is recoloured against the new type.
                    QuitTimer.get().setTimerType(model.getType());
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

}
