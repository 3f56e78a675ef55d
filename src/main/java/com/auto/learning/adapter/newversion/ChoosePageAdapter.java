/*
 * Shows the BookOptionModel entries as tiles. The image container is sized once, when each holder
 * is created, to a square that is a third of the screen width after four fixed gaps. Binding then
 * fills in the image and texts for the entry at that position. Entries whose typeId is -4 keep
 * only their image and name visible.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

/**
 * Lays out the BookOptionModel entries as tiles with a square image. Clicks are passed by position to
 * the optional listener.
 */
public class ChoosePageAdapter extends RecyclerView.Adapter<ChoosePageAdapter.ChooseBookViewHolder> {
    private Context context;
    private ArrayList<BookOptionModel> list;
    private OnRecyclerClickLister onRecyclerClickLister;

    public ChoosePageAdapter(Context context, ArrayList<BookOptionModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChooseBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.newversion_choose_book_item_layout, null);
        ChooseBookViewHolder viewHolder = new ChooseBookViewHolder(viewItem);
        viewHolder.image_item_face = (ImageView) viewItem.findViewById(R.id.image_item_face);
        viewHolder.tv_item_name = (TextView) viewItem.findViewById(R.id.tv_item_name);
        viewHolder.tv_item_intro = (TextView) viewItem.findViewById(R.id.tv_item_intro);
        viewHolder.tv_book_num = (TextView) viewItem.findViewById(R.id.tv_book_num);
        viewHolder.root_view = (RelativeLayout) viewItem.findViewById(R.id.root_view);
        viewHolder.rel_image_p = (RelativeLayout) viewItem.findViewById(R.id.rel_image_p);
        updateImageHeight(context, viewHolder.rel_image_p);
        TypefaceUtil.getInstance(context).setMediumTypeface(viewHolder.tv_item_name);
        TypefaceUtil.getInstance(context).setLightTypeface(viewHolder.tv_item_intro, viewHolder.tv_book_num);
        return viewHolder;
    }

    /**
     * Sizes the view as a square from the screen width in pixels, minus four 5 dp gaps, divided by
     * 3. If dip2px(context, 5) returns 15 on a 1080 px wide screen, the side is (1080 - 60) / 3 =
     * 340. The view's layout params must be LinearLayout.LayoutParams for the cast to work. Null
     * params leave the view untouched.
     */
    public void updateImageHeight(Context context, View view) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int sWidth = dm.widthPixels;
        // A zero width would give a negative size, so no sizing is done in that case.
        if (sWidth > 0) {
            int imageWidth = (sWidth - CommonMethod.dip2px(context, 5) * 4) / 3;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = imageWidth;
                layoutParams.height = imageWidth;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onBindViewHolder(ChooseBookViewHolder holder, final int position) {
        GlideImageLoader.loadImageRect(context, list.get(position).getFaceImg(), holder.image_item_face);
        holder.tv_item_name.setText(list.get(position).getTypeName() + "");
        holder.tv_item_intro.setText(list.get(position).getMemo() + "");
        holder.tv_book_num.setText(list.get(position).getBookNum() + "");
        // For typeId -4, the intro and book count are made INVISIBLE rather than GONE, so the tile
        // keeps the same height as the other tiles.
        if (list.get(position).getTypeId() == -4) {
            holder.tv_item_intro.setVisibility(View.INVISIBLE);
            holder.tv_book_num.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_item_intro.setVisibility(View.VISIBLE);
            holder.tv_book_num.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time. The listener is checked when the click happens,
        // so clicks before setOnRecyclerClickLister is called are ignored.
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerClickLister != null) {
                    onRecyclerClickLister.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnRecyclerClickLister(OnRecyclerClickLister onRecyclerClickLister) {
        this.onRecyclerClickLister = onRecyclerClickLister;
    }

    class ChooseBookViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_item_face;
        public TextView tv_item_name;
        public TextView tv_item_intro;
        public TextView tv_book_num;
        public RelativeLayout root_view;
        public RelativeLayout rel_image_p;

        public ChooseBookViewHolder(View itemView) {
            super(itemView);
        }
    }
}
