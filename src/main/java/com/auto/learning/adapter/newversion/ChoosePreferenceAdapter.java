/*
 * Shows preference types as colored cards. Each card displays a name, a marker whose visibility
 * depends on the bean's selection flag, and, when both are given, the bean's own background and
 * text colors. A tap on a card does not change anything here. It only posts the type id to the
 * Handler supplied by the caller, which decides what to do with the selection.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.ChoosePreferenceBean;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

public class ChoosePreferenceAdapter extends RecyclerView.Adapter<ChoosePreferenceAdapter.PreferenceViewHolder> {
    private Handler handler;
    private ArrayList<ChoosePreferenceBean> list;
    private Context context;

    public ChoosePreferenceAdapter(ArrayList<ChoosePreferenceBean> list, Context context, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, so the layout's root
        // layout_ attributes are applied within the RecyclerView.
        View viewItem = LayoutInflater.from(context).inflate(R.layout.newversion_choose_preference_adapter_layout, parent, false);
        PreferenceViewHolder preferenceViewHolder = new PreferenceViewHolder(viewItem);
        preferenceViewHolder.rel_main_view = (RelativeLayout) viewItem.findViewById(R.id.rel_main_view);
        preferenceViewHolder.tv_type_name = (TextView) viewItem.findViewById(R.id.tv_type_name);
        preferenceViewHolder.image_select = (ImageView) viewItem.findViewById(R.id.image_select);
        preferenceViewHolder.card_view = (CardView) viewItem.findViewById(R.id.card_view);
        TypefaceUtil.getInstance(context).replaceFont(viewItem);
        return preferenceViewHolder;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, int position) {
        final ChoosePreferenceBean bean = list.get(position);
        // A selection flag of 1 hides image_select, and any other value shows it. Both branches
        // are needed because holders are reused.
        if (bean.getIsSelected() == 1) {
            holder.image_select.setVisibility(View.GONE);
        } else {
            holder.image_select.setVisibility(View.VISIBLE);
        }
        holder.tv_type_name.setText(bean.getTypeName() + "");
        // The colors are applied only when both strings are non-empty. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, for example one that is neither
        // #RRGGBB nor #AARRGGBB.
        if (!TextUtils.isEmpty(bean.getBgColor()) && !TextUtils.isEmpty(bean.getFontColor())) {
            holder.card_view.setCardBackgroundColor(Color.parseColor(bean.getBgColor()));
            holder.tv_type_name.setTextColor(Color.parseColor(bean.getFontColor()));
        }
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is what = 10, with the type id in arg1 and 0 in arg2. The bean was
                // captured at bind time, so the id belongs to the entry this card was last bound
                // to.
                handler.obtainMessage(10, bean.getTypeId(), 0).sendToTarget();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rel_main_view;
        public TextView tv_type_name;
        public ImageView image_select;
        public CardView card_view;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
