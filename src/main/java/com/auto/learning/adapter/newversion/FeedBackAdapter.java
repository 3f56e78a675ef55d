/*
 * Shows FeedBackBean messages as a two-sided conversation list. getItemViewType maps askOrReply ==
 * 1 to ASK, which uses the right-hand layout, and every other value to REPLY, which uses the
 * left-hand layout. Both layouts are bound into the same ItemViewHolder fields. Each row shows the
 * message text, or the first image when the text is empty. In ASK rows, tapping the image posts
 * what 28 with the row position as arg1 to the supplied Handle.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.FeedBackBean;
import com.auto.learning.event.Handle;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ItemViewHolder> {

    private  Context context;
    private ArrayList<FeedBackBean> list;
    private  Handle handle;
    /**
     * View type constants. They are also compared in onBindViewHolder to choose how a row is
     * filled.
     */
    private static final  int ASK=1;
    private static final  int REPLY=2;

    public FeedBackAdapter(Context context, ArrayList<FeedBackBean> list, Handle handle) {
        this.list = list;
        this.handle=handle;
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the value 1 means ASK. For example, askOrReply 0, 2 or 3 all give REPLY.
        return list.get(position).getAskOrReply()==1?ASK:REPLY;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only ASK or REPLY, so one branch always assigns the holder and
        // null is not returned for types produced by this adapter.
        ItemViewHolder itemViewHolder = null;
        if (viewType == ASK) {
            // Both branches look up the same four ids, so the holder shape is identical and only
            // the inflated layout differs.
            View view = LayoutInflater.from(context).inflate(R.layout.newversion_feedback_right_item_layout, null);
            itemViewHolder = new FeedBackAdapter.ItemViewHolder(view);
            itemViewHolder.ludu_pic = (CircleImageView) view.findViewById(R.id.ludu_pic);
            itemViewHolder.tv_feed_time = (TextView) view.findViewById(R.id.tv_feed_time);
            itemViewHolder.tv_feedback_message = (TextView) view.findViewById(R.id.tv_feedback_message);
            itemViewHolder.image_pic = (ImageView) view.findViewById(R.id.image_pic);
            TypefaceUtil.getInstance(context).replaceFont(view);
        } else if (viewType == REPLY) {
            View view = LayoutInflater.from(context).inflate(R.layout.newversion_feedback_left_item_layout, null);
            itemViewHolder = new ItemViewHolder(view);
            itemViewHolder.ludu_pic = (CircleImageView) view.findViewById(R.id.ludu_pic);
            itemViewHolder.tv_feed_time = (TextView) view.findViewById(R.id.tv_feed_time);
            itemViewHolder.tv_feedback_message = (TextView) view.findViewById(R.id.tv_feedback_message);
            itemViewHolder.image_pic = (ImageView) view.findViewById(R.id.image_pic);
            TypefaceUtil.getInstance(context).replaceFont(view);
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
      final FeedBackBean feedBackBean=list.get(position);
        // The type is recomputed from the list, which matches the holder's type as long as the
        // list has not changed since the last notify.
        if (getItemViewType(position) == ASK) {
            holder.tv_feed_time.setText("" + feedBackBean.getFormatTime());
            GlideImageLoader.loadImageUnDefaultImage(context, feedBackBean.getUserFaceImg(), holder.ludu_pic, true);
            // Text takes priority: a non-empty message hides the image, and an empty or null one
            // shows image_pic instead. Both visibilities are set because holders are recycled.
            if (!TextUtils.isEmpty(feedBackBean.getMessageContent())) {
                holder.tv_feedback_message.setText("" + feedBackBean.getMessageContent());
                holder.tv_feedback_message.setVisibility(View.VISIBLE);
                holder.image_pic.setVisibility(View.GONE);
            } else {
                holder.tv_feedback_message.setVisibility(View.GONE);
                holder.image_pic.setVisibility(View.VISIBLE);
                if (feedBackBean.getImgList() != null && feedBackBean.getImgList().size() > 0) {
                    // Glide decodes the first image at 200 by 420 pixels. When the image list is
                    // null or empty, nothing is loaded into image_pic.
                    Glide.with(context).load(list.get(position).getImgList().get(0)).override(200, 420).into(holder.image_pic);
                }
                // Only ASK image rows get a click listener. It sends the adapter position captured
                // at bind time as arg1 and 0 as arg2.
                holder.image_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handle.obtainMessage(28,position,0).sendToTarget();
                    }
                });
            }
        } else if (getItemViewType(position) == REPLY) {
            // REPLY rows load no avatar, and their image gets no click listener.
            holder.tv_feed_time.setText("" + list.get(position).getFormatTime());
            holder.tv_feedback_message.setText("" + list.get(position).getMessageContent());
            if (!TextUtils.isEmpty(feedBackBean.getMessageContent())) {
                holder.tv_feedback_message.setText("" + feedBackBean.getMessageContent());
                holder.tv_feedback_message.setVisibility(View.VISIBLE);
                holder.image_pic.setVisibility(View.GONE);
            } else {
                holder.tv_feedback_message.setVisibility(View.GONE);
                holder.image_pic.setVisibility(View.VISIBLE);
                if (feedBackBean.getImgList() != null && feedBackBean.getImgList().size() > 0) {
                    // REPLY images go through GlideImageLoader with no size override, unlike the
                    // ASK branch.
                    GlideImageLoader.loadImageUnDefaultImage(context, list.get(position).getImgList().get(0), holder.image_pic);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ludu_pic;
        public TextView tv_feed_time;
        public TextView tv_feedback_message;
        public ImageView image_pic;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
